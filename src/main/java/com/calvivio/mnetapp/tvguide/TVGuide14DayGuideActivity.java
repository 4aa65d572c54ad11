/*
 * Shows the 14-day guide list and handles taps on the app entries it contains. onCreate binds a
 * TVGuide14DayGuideAdapter to the list and then sizes the window. A tap either launches the tagged
 * app or opens its store page. On tablets the window shrinks to a fraction of the display; on
 * phones it stays full size and is locked to portrait.
 */
package com.calvivio.mnetapp.tvguide;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.dstvapps.adapter.DStvAppsAdapter;
import com.calvivio.mnetapp.tvguide.adapter.TVGuide14DayGuideAdapter;
import com.calvivio.mnetapp.util.UIUtils;

public class TVGuide14DayGuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must run before super.onCreate so the theme applies before any view is
        // inflated.
        if (!UIUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_14_day_guide);
        ListView listView = (ListView) findViewById(R.id.tv_guide_14_day_guide_listview);
        listView.setAdapter(new TVGuide14DayGuideAdapter(this));

        // Runs after setContentView so the resized window already holds the inflated layout.
        resize();
    }

    /**
     * The view's tag must hold a DStvAppsAdapter.DStvApp. Only DStvNow maps to the first
     * package-name resource, and any other value maps to the second.
     */
    public void onClickApp(View view) {
        DStvAppsAdapter.DStvApp appEnum = (DStvAppsAdapter.DStvApp) view.getTag();
        String selectedAppPackageName = this.getResources().getString(
                appEnum == DStvAppsAdapter.DStvApp.DStvNow ?
                        R.string.dstv_now_package_name : R.string.dstv_self_service_package_name);

        if (UIUtils.isAppInstalled(this, selectedAppPackageName)) {
            launchApp(selectedAppPackageName);
        } else {
            showStorePage(selectedAppPackageName);
        }
    }

    /**
     * Tries the first store URL resource plus the package name. If no activity handles that URI,
     * it retries with the second store URL resource.
     */
    private void showStorePage(String appPackageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(this.getResources().getString(R.string.market_url) + appPackageName)
            ));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(this.getResources().getString(R.string.play_store_url) + appPackageName)));
        }
    }

    /**
     * If the launch fails with ActivityNotFoundException, the tap simply does nothing.
     */
    private void launchApp(String appPackageName) {
        try {
            Intent appIntent = this.getPackageManager().getLaunchIntentForPackage(appPackageName);
            startActivity(appIntent);
        } catch (ActivityNotFoundException anfe) {
            //no activity available to launch the app
        }
    }

    /**
     * getFraction(id, 1, 1) returns the resource's fraction times a base of 1. On a 1280×800
     * display, landscape is true, and a width fraction of 0.5 would give sizeX = 640.
     */
    private void resize() {
        if(!UIUtils.isTablet(this)) {
            return;
        }

        DisplayMetrics displaymetrics = this.getResources().getDisplayMetrics();
        boolean landscape = displaymetrics.widthPixels > displaymetrics.heightPixels;
        int sizeX = (int) (displaymetrics.widthPixels * (landscape ? getResources().getFraction(R.fraction.detail_activity_width_landscape, 1, 1) : getResources().getFraction(R.fraction.detail_activity_width_portrait, 1, 1)));
        int sizeY = (int) (displaymetrics.heightPixels * (landscape ? getResources().getFraction(R.fraction.detail_activity_height_landscape, 1, 1) : getResources().getFraction(R.fraction.detail_activity_height_portrait, 1, 1)));

        this.getWindow().setLayout(sizeX, sizeY);
    }
}
