/*
 * Shows a drawer screen listing two companion apps, and on a tap opens the chosen app or its store
 * page. onCreate inflates the screen layout into the drawer's content frame and attaches a
 * DStvAppsAdapter. onResume asks the adapter to rebuild, so each row's Open or Install label
 * matches what is installed now, for example after returning from the store. onClickApp maps the
 * tapped row's enum tag to a package name and branches on whether that package is installed.
 */
package com.calvivio.mnetapp.dstvapps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.calvivio.mnetapp.NavigationDrawerActivity;
import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.dstvapps.adapter.DStvAppsAdapter;
import com.calvivio.mnetapp.util.UIUtils;

public class DStvAppsActivity extends NavigationDrawerActivity {

  // Child views
  private BaseAdapter adapter;

  // Activity LifeCycle
  // ==============================================================
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    FrameLayout contentFrame = (FrameLayout) findViewById(R.id.activity_content_frame);
    View content =
        getLayoutInflater().inflate(R.layout.activity_dstv_apps, contentFrame, false);
    contentFrame.addView(content);

    // Kept in a field so onResume can refresh it, which means onCreate must run first.
    adapter = new DStvAppsAdapter(this);

    ListView listView = (ListView) findViewById(R.id.dstv_apps_listview);
    listView.setAdapter(adapter);
  }

  @Override protected void onResume() {
    super.onResume();

    // The adapter's override clears and re-adds its section before redrawing, so the rows check
    // installation again.
    adapter.notifyDataSetChanged();
  }


  // NavigationDrawerActivity
  // ==============================================================
  @Override
  protected int getNavigationPosition() {
    return 3;
  }

  @Override
  protected CharSequence getScreenTitle() {
    return getResources().getString(R.string.activity_dstv_apps_name);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // Only logs, and the new intent is not passed to setIntent.
    Log.d("Meh", "onNewIntent");
  }


  // Navigation
  // ==============================================================
  public void onClickApp(View view) {
    // The tag is the DStvApp the adapter set on the button view, and any value other than DStvNow,
    // null included, resolves to the self-service package.
    DStvAppsAdapter.DStvApp app = (DStvAppsAdapter.DStvApp) view.getTag();
    String packageName;

    if (app == DStvAppsAdapter.DStvApp.DStvNow) {
      packageName = getResources().getString(R.string.dstv_now_package_name);
    } else {
      packageName = getResources().getString(R.string.dstv_self_service_package_name);
    }

    if (UIUtils.isAppInstalled(this, packageName)) {
      launchApp(packageName);
    } else {
      showStorePage(packageName);
    }
  }

  private void showStorePage(String appPackageName) {
    UIUtils.showStorePage(this, appPackageName);
  }

  private void launchApp(String appPackageName) {
    try {
      // An app without a launcher activity has no launch intent, and then nothing opens.
      Intent launchIntent = getPackageManager().getLaunchIntentForPackage(appPackageName);
      if (launchIntent != null) {
        startActivity(launchIntent);
      }
    } catch (ActivityNotFoundException e) {
      // Do nothing.
    }
  }
}
