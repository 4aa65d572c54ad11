/*
 * Abstract base activity for detail screens that sets up the toolbar, a Realm instance and the
 * list view, and on tablets sizes its window as a fraction of the screen. Playing a trailer shows
 * a loading overlay, asks NetworkCenter for a video URL, and reacts to the
 * VideoURLRequestCompletedEvent delivered through EventBus while the activity is started. The
 * loadingVideoURL and showingVideo flags decide whether back cancels the request, whether state is
 * saved, and when the overlay is removed. Subclasses override the protected hooks, whose defaults
 * here turn sharing and favourites off, and the share action builds a chooser with an intent
 * tailored to each app.
 */
package com.calvivio.mnetapp.detail;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.custom.AlertDialogFragment;
import com.calvivio.mnetapp.detail.dataprovider.IHeaderImageDataProvider;
import com.calvivio.mnetapp.home.detail.WebViewActivity;
import com.calvivio.mnetapp.home.network.VideoURLRequestCompletedEvent;
import com.calvivio.mnetapp.network.NetworkCenter;
import com.calvivio.mnetapp.network.SpiceActivity;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.FileUtils;
import com.calvivio.mnetapp.util.UIUtils;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public abstract class DetailActivity extends SpiceActivity implements IHeaderImageDataProvider
{
	/**
	 * Used both as the dialog's identifier and as its fragment manager tag.
	 */
	private static final String VIDEO_ERROR_DIALOG = "DetailActivityVideoErrorDialog";
	/**
	 * Saved-state key marking that a URL request was in flight, so onCreate can restart it after
	 * recreation.
	 */
	private static final String SHOWING_LOADING_MESSAGE = "ShowingLoadingMessage";
	
	public static final String ID = "ID";
	/**
	 * Returned by the default getID, so a subclass that doesn't override it requests the trailer
	 * with this value.
	 */
	public static final int INVALID_ID = -1;
	
	protected Realm realm;
	protected ListView listView;
	
	private View videoLoadingMessageView;
	/**
	 * Set by onClickPlayTrailer and cleared when the event arrives or back cancels the request.
	 */
	private boolean loadingVideoURL = false;
	/**
	 * Set once a player activity has been started, so onStop can take the overlay down while the
	 * player covers this screen.
	 */
	private boolean showingVideo = false;
	
	
	@Override
	public void onBackPressed()
	{
		// While a request is pending, back cancels it and removes the overlay instead of leaving
		// the activity.
		if (loadingVideoURL)
		{
			this.loadingVideoURL = false;
			
			NetworkCenter.getInstance(this).stopLoadingVideoURL(this.getID(), this);
			
			this.hideLoadingMessage();
		}
		else 
		{
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Phones are locked to portrait and given the detail theme before super.onCreate, ahead of
		// any view creation, because a theme set after setContentView does not restyle views
		// already built.
		if (!UIUtils.isTablet(this))
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			this.setTheme(R.style.DetailTheme);
		}
		
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_detail);
		
		Toolbar toolbar = (Toolbar)this.findViewById(R.id.tool_bar);
		
		this.setSupportActionBar(toolbar);
		
		ActionBar actionBar = this.getSupportActionBar();
		
		if (actionBar != null) 
		{
			actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);		
		}
		
		this.realm = Database.getInstance(this);
		// With auto refresh off, this instance does not update itself on this thread as other
		// writes happen.
		this.realm.setAutoRefresh(false);
		
		this.listView = (ListView)this.findViewById(R.id.detail_listview);
		
		// Runs after setContentView so the tablet window gets its fractional size from the start.
		this.resize();
		
		// The overlay view is not kept across recreation, so a pending request is restarted here,
		// which shows a new overlay and asks again for the URL.
		if (savedInstanceState != null && savedInstanceState.getBoolean(SHOWING_LOADING_MESSAGE, false))
		{
			this.onClickPlayTrailer(null);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Closes the instance opened in onCreate; realm is null only if onCreate did not reach
		// that step.
		if (this.realm != null)
		{
			this.realm.close();
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		
		// Registered only between onStart and onStop, so an event posted while the activity is
		// stopped does not reach it.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		
		EventBus.getDefault().unregister(this);
		
		// Returning from the player reaches onStop first, and the overlay is removed here so the
		// detail screen is clean when it is shown again.
		if (this.showingVideo)
		{
			this.showingVideo = false;
			
			this.hideLoadingMessage();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		
		// Only the loading flag is saved; showingVideo is not restored.
		if (this.loadingVideoURL)
		{
			savedInstanceState.putBoolean(SHOWING_LOADING_MESSAGE, true);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		boolean result;
		
		// When canShare is false the menu was never inflated, so findItem would return null and
		// the items are not touched.
		if (!this.canShare())
		{
			result = super.onPrepareOptionsMenu(menu);
		}
		else 
		{
			MenuItem favouritesItem = menu.findItem(R.id.menu_item_favourite);
			
			// Favourite is visible only when allowed; both items are disabled together when
			// isSharingEnabled returns false.
			favouritesItem.setVisible(this.canFavourite());
			
			if (this.canFavourite()) 
			{
				favouritesItem.setIcon(this.isFavourite() ? R.drawable.favourite_menu_item_selected : R.drawable.favourite_menu_item_norm);
			}
			
			favouritesItem.setEnabled(this.isSharingEnabled());
			
			MenuItem shareItem = menu.findItem(R.id.menu_item_share);
			
			shareItem.setEnabled(this.isSharingEnabled());
			
			result = super.onPrepareOptionsMenu(menu);			
		}
		
		
		return result;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result;
		
		final int itemId = item.getItemId();
		
		switch (itemId) 
		{
			case R.id.menu_item_favourite:
			{
				this.toggleFavourite();
				
				// Makes onPrepareOptionsMenu run again so the icon matches the toggled state.
				this.invalidateOptionsMenu();
				
				result = true;
			}
			break;
				
			case R.id.menu_item_share:
			{
				this.onShareAction();
				
				result = true;
			}
			break;
			
			default:
			{
				result = super.onOptionsItemSelected(item);
			}
			break;
		}
		
		
		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		if (this.canShare())
		{
			this.getMenuInflater().inflate(R.menu.detail, menu);
			
			menu.findItem(R.id.menu_item_favourite).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			menu.findItem(R.id.menu_item_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * view is not used, and onCreate passes null when restarting a request.
	 */
	public void onClickPlayTrailer(View view)
	{
		this.showVideoLoadingMessage();
		
		this.loadingVideoURL = true;
		
		NetworkCenter.getInstance(this).loadVideoURL(this.getID(), this);
	}
	
	public void onEvent(VideoURLRequestCompletedEvent event)
	{
		this.loadingVideoURL = false;
		
		final String videoURL = event.getVideoURL();
		
		// A null or empty URL counts as a failed request.
		if (TextUtils.isEmpty(videoURL))
		{
			this.hideLoadingMessage();
			this.showVideoErrorDialog();
		}
		else
		{
			Intent playTrailerIntent;
			
			// RTSP URLs are sent with no MIME type, while other URLs are typed as video/mp4 so
			// that video players match the intent.
			if (videoURL.startsWith("rtsp://"))
			{
				playTrailerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoURL));
			}
			else 
			{
				playTrailerIntent = new Intent(Intent.ACTION_VIEW);
				
				playTrailerIntent.setDataAndType(Uri.parse(videoURL), "video/mp4");	
			}
			
			// A null result means no installed app can play the URL; calling startActivity anyway
			// would throw ActivityNotFoundException.
			if (playTrailerIntent.resolveActivity(this.getPackageManager()) != null)
			{
				this.startActivity(playTrailerIntent);
				
				// The overlay stays up until onStop removes it.
				this.showingVideo = true;
			}
			else 
			{
				this.hideLoadingMessage();
				this.showVideoErrorDialog();
			}
		}
	}
	
	@Override
	public String getPlaceholderImageURL()
	{
		return null;
	}

	@Override
	public String getHeaderImageURL()
	{
		return null;
	}

	@Override
	public int getHeaderImageResource()
	{
		// Default header layout; the two URL methods above return null unless overridden.
		return R.layout.detail_section_header;
	}

	protected void toggleFavourite()
	{
		
	}
	
	protected boolean isFavourite()
	{
		return false;
	}
	
	/**
	 * Defaults below keep favourites and sharing off and return INVALID_ID until a subclass
	 * overrides them.
	 */
	protected boolean isSharingEnabled()
	{
		return true;
	}
	
	protected boolean canFavourite()
	{
		return false;
	}
	
	protected boolean canShare()
	{
		return false;
	}
	
	protected String getShareString()
	{
		return null;
	}
	
	protected String getEmailString()
	{
		return null;
	}
	
	protected Bitmap getShareBitmap()
	{
		return null;
	}
	
	protected int getID()
	{
		return INVALID_ID;
	}

	/**
	 * parent is passed through as an extra for WebViewActivity to read.
	 */
	protected final void showWebView(String url, String title, int parent)
	{
		Intent intent = new Intent(this, WebViewActivity.class);
		
		intent.putExtra(WebViewActivity.URL, url);
		intent.putExtra(WebViewActivity.TITLE, title);
		intent.putExtra(WebViewActivity.PARENT, parent);
		
		this.startActivity(intent);
	}
	
	/**
	 * Writes the share bitmap, if any, to a share folder in the external cache, then opens a
	 * chooser built around an email-type intent plus one labeled intent for each app that handles
	 * plain-text sends.
	 */
	private void onShareAction()
	{
		File imageFile = null;
		
		final Bitmap image = this.getShareBitmap();
		
		if (image != null)
		{
			DateTime now = DateTime.now();
			
			int timeFileMinute = now.getMinuteOfDay();
			int timeFileDay = now.getDayOfYear();
			int timeFileYear = now.getYear();
			
			String fileName = timeFileMinute + timeFileDay + timeFileYear + Build.SERIAL + "_M-Net.jpg";
			
			File dir = this.getExternalCacheDir();
			
			// getExternalCacheDir returns null when external storage is unavailable, and the share
			// then goes out with no image.
			if(dir != null)
			{
				dir = new File(dir + "/share");
				
				if (dir.exists() || dir.mkdir())
				{
		            FileUtils.delete(dir, true);
		            
		            imageFile = new File(dir, fileName);
		            
					// The stream is closed in every case, and an image not written whole is not
					// attached.
					try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile))
					{
						if (!image.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream))
						{
							imageFile = null;
						}
						
			            fileOutputStream.flush();
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
						imageFile = null;
					}
				}	
			}
		}
		
		// This intent is the chooser's main target; its text is the email string and its subject
		// is empty.
		Intent gmail = new Intent();
		gmail.setAction(Intent.ACTION_SEND);
		gmail.putExtra(Intent.EXTRA_TEXT, this.getEmailString());
		gmail.putExtra(Intent.EXTRA_SUBJECT, "");
		gmail.setType("message/rfc822");
		
		PackageManager pm = this.getPackageManager();
		
		// Used only to query which apps accept a plain-text send.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		
		Intent openInChooser = Intent.createChooser(gmail, "Share");
		
		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		
		// Build a tailored share intent for each app that can send text
		for (int i = 0; i < resInfo.size(); i++)
		{
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			
			// Apps are matched by substrings of the package name; an email app is not given its
			// own labeled intent but becomes the main intent's package.
			if (packageName.contains("android.email")) 
			{
				gmail.setPackage(packageName);
			}
			else 
			{
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND);
				// The wildcard type stays only when putFile attaches an image, and putFile narrows
				// it to text/plain otherwise.
				intent.setType("*/*");
				
				if (packageName.contains("twitter")) 
				{
					intent.putExtra(Intent.EXTRA_TEXT, this.getShareString());
					
					this.putFile(intent, imageFile);
				} 
				else if (packageName.contains("facebook")) 
				{
					// This branch sends text only and never attaches the image.
					intent.setType("text/plain");
					
					intent.putExtra(Intent.EXTRA_TEXT, this.getShareString());
				}
				else if (packageName.contains("mms")) 
				{
					intent.putExtra(Intent.EXTRA_TEXT, this.getShareString());
				} 
				else if (packageName.contains("android.gm")) 
				{
					intent.putExtra(Intent.EXTRA_TEXT, this.getEmailString());
					
					this.putFile(intent, imageFile);
					
					// Set after putFile so the email type wins over putFile's text/plain fallback.
					intent.setType("message/rfc822");
				}
				else 
				{
					intent.putExtra(Intent.EXTRA_TEXT, this.getShareString());
					
					this.putFile(intent, imageFile);
				}

				// Label and icon come from the resolved app so each entry looks like a normal
				// chooser row.
				intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
			}
		}

		LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);

		// The labeled intents are offered in the chooser alongside the targets of the main intent.
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		
		this.startActivity(openInChooser);
	}
	
	/**
	 * Attaches the file as a file URI stream extra, and with no file switches the type to
	 * text/plain so the intent stays a text share.
	 */
	private void putFile(Intent intent, File file)
	{
		if(file != null)
		{
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file));
		}
		else 
		{
			intent.setType("text/plain");
		}
	}
	
	private void showVideoLoadingMessage()
	{
		if (UIUtils.isTablet(this))
		{
			// On tablets the window is widened to full size so the overlay covers the screen, and
			// hideLoadingMessage restores the fractional size through resize.
			this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		
		ViewGroup parentView = (ViewGroup)this.findViewById(android.R.id.content);
		
		// Inflated against the content view for its layout params but not attached there; the
		// setter first removes any earlier overlay, so at most one is attached.
		this.setVideoLoadingMessageView(this.getLayoutInflater().inflate(R.layout.hud_loading_video, parentView, false));
		
		parentView.addView(this.videoLoadingMessageView);
		
		ActionBar actionBar = this.getSupportActionBar();
		
		if (actionBar != null)
		{
			// The background is cleared and the bar hidden; hideLoadingMessage puts back the
			// detail background and shows the bar.
			actionBar.setBackgroundDrawable(null);
			actionBar.hide();
		}
	}
	
	private void hideLoadingMessage()
	{
		ActionBar actionBar = this.getSupportActionBar();
		
		if (actionBar != null)
		{
			actionBar.setBackgroundDrawable(ResourcesCompat.getDrawable(this.getResources(), R.drawable.detail_actionbar_background, this.getTheme()));
			actionBar.show();
		}
		
		this.resize();
		
		this.setVideoLoadingMessageView(null);
	}
	
	private void setVideoLoadingMessageView(View videoLoadingMessageView)
	{
		// Detaches the current overlay from the parent it was added to before the field is
		// replaced, including when the new value is null.
		if (this.videoLoadingMessageView != null)
		{
			((ViewGroup)this.videoLoadingMessageView.getParent()).removeView(this.videoLoadingMessageView);
		}
		
		this.videoLoadingMessageView = videoLoadingMessageView;
	}
	
	private void showVideoErrorDialog()
	{
		Resources resources = this.getResources();
		
		String title = resources.getString(R.string.detail_video_error_alert_title);
		String message = resources.getString(R.string.detail_video_error_alert_message);
		String positiveButtonTitle = resources.getString(R.string.detail_video_error_alert_button);
		
		// The dialog has a title, a message and only a positive button.
		AlertDialogFragment dialog = AlertDialogFragment.newInstance(VIDEO_ERROR_DIALOG, title, message, null, null, positiveButtonTitle);
		
		dialog.show(this.getSupportFragmentManager(), VIDEO_ERROR_DIALOG);
	}
	
	private void resize()
	{
		// Phones keep the window size from the theme; tablets use the landscape or portrait
		// fractions, picked by comparing width with height. For example, a 1280 by 800 display is
		// landscape, and a width fraction of 0.75 would give a 960 pixel wide window.
		if (UIUtils.isTablet(this))
		{
			final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
			
			boolean isLandscape = displayMetrics.widthPixels > displayMetrics.heightPixels;
			
			final float screenWidth = displayMetrics.widthPixels;
			final float widthFraction = isLandscape ? this.getResources().getFraction(R.fraction.detail_activity_width_landscape, 1, 1) : this.getResources().getFraction(R.fraction.detail_activity_width_portrait, 1, 1);
			
			final float screenHeight = displayMetrics.heightPixels;
			final float heightFraction = isLandscape ? this.getResources().getFraction(R.fraction.detail_activity_height_landscape, 1, 1) : this.getResources().getFraction(R.fraction.detail_activity_height_portrait, 1, 1);
			
			final int windowWidth = (int)(screenWidth * widthFraction);
			final int windowHeight = (int)(screenHeight * heightFraction);
			
			this.getWindow().setLayout(windowWidth, windowHeight);
		}
	}
}
