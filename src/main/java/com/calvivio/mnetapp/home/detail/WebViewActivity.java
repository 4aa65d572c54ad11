/*
 * Shows a web page from the intent's URL in a WebView kept in a static field, with toolbar buttons
 * for back, forward and refresh-or-stop. onCreate reuses that WebView when the activity is
 * recreated and the field still holds it, first detaching it from its old parent; otherwise it
 * builds and loads a new one. It then tints the buttons, attaches new WebViewClient and
 * WebChromeClient callbacks bound to this instance's views, and inserts the WebView as the root's
 * first child. Page progress moves the state field between LOADING and IDLE, which changes the
 * title, the refresh icon and what the refresh button does. Reconnection events from EventBus
 * reload the page while the activity is resumed, load errors raise one of two dialogs, and an int
 * extra picks the Up target.
 */
package com.calvivio.mnetapp.home.detail;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.custom.AlertDialogFragment;
import com.calvivio.mnetapp.network.NetworkCenter;
import com.calvivio.mnetapp.util.UIUtils;

import de.greenrobot.event.EventBus;

public class WebViewActivity extends AppCompatActivity {

    /**
     * Intent extra keys: TITLE is the idle action bar title, URL is the first page loaded, and
     * PARENT is an int that picks the Up target.
     */
    public static final String TITLE = "WebViewActivityTitle";
    public static final String URL = "WebViewActivityURL";
    public static final String PARENT = "WebViewActivityParent";
    /**
     * Allowed values of the PARENT extra; any other value, or a missing extra, is treated as
     * SHOW_DETAIL_ACTIVITY.
     */
    public static final int SHOW_DETAIL_ACTIVITY = 0;
    public static final int MOVIE_DETAIL_ACTIVITY = 1;

    /**
     * Bundle key under which the current State is saved and then read back in onCreate.
     */
    private static final String STATE = "WebViewActivityState";

    /**
     * LOADING holds from the first progress report below 100 until progress reaches 100; IDLE
     * holds otherwise.
     */
    private enum State {
        LOADING, IDLE
    }

    /**
     * Static so the same WebView, with its history and page, outlives the activity across
     * recreation in the same process. Each new activity must detach it from the previous parent
     * before adding it; a finished activity destroys it.
     */
    private static WebView webView = null;

    /**
     * Starts as IDLE in every new instance, changes only through setStateLoading and setStateIdle,
     * and is saved in onSaveInstanceState.
     */
    private State state = State.IDLE;

    /**
     * Null until onCreate looks it up, which is why setStateLoading and setStateIdle check it
     * before swapping its icon.
     */
    private ImageButton refreshButton;

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history; it leaves the activity only when there is no
        // earlier page or no WebView.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The support and framework variants both delegate to one helper, so Up reaches the same
     * parent whichever path asks for it.
     */
    @Override
    public Intent getSupportParentActivityIntent() {
        return getParentActivityIntentImpl();
    }

    @Override
    public Intent getParentActivityIntent() {
        return getParentActivityIntentImpl();
    }

    /**
     * Called through EventBus only while this activity is registered, between onResume and
     * onPause. Events other than CONNECTED are ignored.
     */
    public void onEvent(NetworkCenter.ConnectionEvent connectionEvent) {
        if (connectionEvent == NetworkCenter.ConnectionEvent.CONNECTED) {
            // Load content.
            webView.reload();
        }
    }

    /**
     * These toolbar handlers do nothing when the WebView has no history in that direction.
     */
    public void onClickBackToolbarButton(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void onClickForwardToolbarButton(View view) {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    /**
     * The same button stops a load in progress and reloads otherwise; setStateLoading and
     * setStateIdle swap its icon to match.
     */
    public void onClickRefreshToolbarButton(View view) {
        if (state == State.LOADING) {
            webView.stopLoading();
        } else {
            webView.reload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On phones the orientation is locked to portrait; tablets keep their default behavior.
        if (!UIUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setTitle(getIntent().getStringExtra(TITLE));
        }

        // The static WebView is gone if the process was recreated, so build a new one then.
        if (savedInstanceState != null && webView != null) {
            // Re-attach the WebView.
            ((ViewGroup) webView.getParent()).removeView(webView);

            // The restored state sets the title and state field here; refreshButton is still null,
            // so its icon is swapped once it is looked up below.
            if (savedInstanceState.getSerializable(STATE) == State.LOADING) {
                // In a recreated instance the field starts as IDLE, so the saved value decides
                // which state to enter again.
                setStateLoading();
            } else {
                setStateIdle();
            }
        } else {
            // Build WebView.
            webView = new WebView(this);
            // Every newly built WebView runs JavaScript, and clearCache(true) also removes its
            // disk cache before the first load.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.clearCache(true);

            // Load content.
            webView.loadUrl(getIntent().getStringExtra(URL));

        }

        // Each toolbar button's own drawable is tinted with the same color state list, and its
        // enabled flag starts from the WebView's current history.
        final ImageButton backButton = (ImageButton) findViewById(R.id.activity_web_view_toolbar_back_button);
        backButton.setImageDrawable(UIUtils.tintDrawable(getResources(), backButton.getDrawable(), getResources().getColorStateList(R.color.action_bar_menu_item_color)));
        backButton.setEnabled(webView.canGoBack());

        final ImageButton forwardButton = (ImageButton) findViewById(R.id.activity_web_view_toolbar_forward_button);
        forwardButton.setImageDrawable(UIUtils.tintDrawable(getResources(), forwardButton.getDrawable(), getResources().getColorStateList(R.color.action_bar_menu_item_color)));
        forwardButton.setEnabled(webView.canGoForward());

        refreshButton = (ImageButton) findViewById(R.id.activity_web_view_toolbar_refresh_button);
        refreshButton.setImageDrawable(UIUtils.tintDrawable(getResources(), refreshButton.getDrawable(), getResources().getColorStateList(R.color.action_bar_menu_item_color)));
        // The loading icon is set again here because setStateLoading ran earlier, while
        // refreshButton was still null. In the idle case the button keeps the tinted drawable from
        // the layout.
        if (state == State.LOADING) {
            setStateLoading();
        }

        // The clients are set anew on each creation, so a reused WebView reports to this
        // instance's buttons and progress bar rather than to those of the destroyed activity.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Load all URLs into this WebView.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The back and forward buttons are refreshed only when a page finishes, not at
                // each navigation step.
                backButton.setEnabled(webView.canGoBack());
                forwardButton.setEnabled(webView.canGoForward());
            }

            // The online check decides which dialog is shown: the connection dialog when offline,
            // the generic one otherwise.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // An error has occurred.
                if (!NetworkCenter.isOnline(WebViewActivity.this)) {
                    // Connection is unavailable.
                    showConnectionErrorDialog();
                } else {
                    // Generic error.
                    showGenericErrorDialog();
                }
            }
        });

        // Shown while a page loads and hidden once progress reaches 100.
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.activity_web_view_progressbar);

        // For example, a report of 10 shows the bar and enters LOADING, and a later 50 only moves
        // the bar because the state is already LOADING. A report of 100 hides the bar, enters IDLE
        // and restores the title.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Update progress bar.
                progressBar.setProgress(progress);

                // Switch between loading and idle as the page progresses.
                if (progress < 100 && state != State.LOADING) {
                    progressBar.setVisibility(View.VISIBLE);
                    setStateLoading();
                } else if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                    setStateIdle();
                }
            }
        });

        // Add as the first child of the root view.
        ((ViewGroup) findViewById(R.id.activity_web_view_root)).addView(webView, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Register and unregister are paired across onResume and onPause, so a paused activity
        // gets no events and is never registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Kept only for a recreated activity; once this screen is left, the WebView it shows goes
        // with it.
        if (isFinishing() && webView != null && webView.getParent() == findViewById(R.id.activity_web_view_root)) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            // The WebView is destroyed only after it is removed from its parent, and the field is
            // cleared so the next onCreate builds a new one.
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The enum value is stored as a Serializable; onCreate compares it with State.LOADING to
        // choose the state to restore.
        super.onSaveInstanceState(outState);

        // Save the loading state.
        outState.putSerializable(STATE, state);
    }

    /**
     * Example: PARENT 1 gives HomeMovieDetailActivity. A missing PARENT reads as 0, and it, like
     * any other value such as 7, gives HomeShowDetailActivity.
     */
    private Intent getParentActivityIntentImpl() {
        int desiredParent = getIntent().getIntExtra(PARENT, SHOW_DETAIL_ACTIVITY);
        Intent intent;
        switch (desiredParent) {
            case MOVIE_DETAIL_ACTIVITY:
                intent = new Intent(this, HomeMovieDetailActivity.class);
                break;
            case SHOW_DETAIL_ACTIVITY:
            default:
                intent = new Intent(this, HomeShowDetailActivity.class);
                break;
        }
        return intent;
    }

    /**
     * The two error dialogs differ only in their string resources and in the tag, which is used
     * both as the dialog's id and as the fragment tag.
     */
    private void showConnectionErrorDialog() {
        Resources resources = getResources();
        String title = resources.getString(R.string.web_view_connection_error_dialog_header);
        String message = resources.getString(R.string.web_view_connection_error_dialog_message);
        String positiveButtonTitle = resources.getString(R.string.web_view_connection_error_dialog_positive_button);

        AlertDialogFragment dialog = AlertDialogFragment.newInstance("WebViewConnectionErrorDialog", title, message, null, null, positiveButtonTitle);
        // An error can arrive after the state was saved, while the screen is in the background.
        getSupportFragmentManager().beginTransaction().add(dialog, "WebViewConnectionErrorDialog").commitAllowingStateLoss();
    }

    private void showGenericErrorDialog() {
        Resources resources = getResources();
        String title = resources.getString(R.string.web_view_generic_error_dialog_header);
        String message = resources.getString(R.string.web_view_generic_error_dialog_message);
        String positiveButtonTitle = resources.getString(R.string.web_view_generic_error_dialog_positive_button);

        AlertDialogFragment dialog = AlertDialogFragment.newInstance("WebViewGenericErrorDialog", title, message, null, null, positiveButtonTitle);
        // An error can arrive after the state was saved, while the screen is in the background.
        getSupportFragmentManager().beginTransaction().add(dialog, "WebViewGenericErrorDialog").commitAllowingStateLoss();
    }

    /**
     * While loading, the title shows the loading text and the refresh button shows a close icon,
     * matching its stop action.
     */
    private void setStateLoading() {
        state = State.LOADING;

        setActionBarTitle(getResources().getString(R.string.web_view_loading_text));

        if (refreshButton != null) {
            refreshButton.setImageDrawable(UIUtils.tintDrawable(getResources(), ResourcesCompat.getDrawable(getResources(), R.drawable.ic_close_black_32dp, getTheme()), getResources().getColorStateList(R.color.action_bar_menu_item_color)));
        }
    }

    /**
     * Idle restores the intent's TITLE and the refresh icon, so the button reloads again.
     */
    private void setStateIdle() {
        state = State.IDLE;

        setActionBarTitle(getIntent().getStringExtra(TITLE));

        if (refreshButton != null) {
            refreshButton.setImageDrawable(UIUtils.tintDrawable(getResources(), ResourcesCompat.getDrawable(getResources(), R.drawable.ic_refresh_black_21dp, getTheme()), getResources().getColorStateList(R.color.action_bar_menu_item_color)));
        }
    }

    /**
     * Does nothing when the activity has no action bar.
     */
    private void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

}
