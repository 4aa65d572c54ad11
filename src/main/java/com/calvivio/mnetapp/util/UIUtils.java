/*
 * Static Android helpers for screen-size checks, dp and pixel conversion, bar heights, home grid
 * sizing, navigation target classes, installed-package checks, store links, temporary view
 * disabling and drawable tinting. Tablet detection feeds the status bar height, which in turn
 * feeds the page height calculation in dummyHeight. The class ends with a set of fixed string
 * keys.
 */
package com.calvivio.mnetapp.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.dstvapps.DStvAppsActivity;
import com.calvivio.mnetapp.home.HomeActivity;
import com.calvivio.mnetapp.myprofile.MyProfileActivity;
import com.calvivio.mnetapp.myprofile.settings.SettingsActivity;
import com.calvivio.mnetapp.tvguide.TVGuideActivity;

import java.util.List;

public class UIUtils {

    public static boolean isTablet(Context context) {
        // The smallest width does not change with rotation, so a device counts as a tablet in both
        // orientations.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTabletLandscape(Context context) {
        // screenWidthDp is the current width, so the answer can change when the device rotates.
        return context.getResources().getConfiguration().screenWidthDp >= 900;
    }

    public static Class getHomeActivityClass(Context context) {
        return HomeActivity.class;
    }

    public static Class getSettingsActivityClass(Context context) {
        return SettingsActivity.class;
    }

    public static Class getTVGuideActivityClass(Context context) {
        return TVGuideActivity.class;
    }

    public static Class getMyProfileActivityClass(Context context) {
        return MyProfileActivity.class;
    }

    public static Class getDStvAppsActivityClass(Context context) {
return DStvAppsActivity.class;
    }

    public static View getActionBarView(AppCompatActivity activity) {
        Window window = activity.getWindow();
        View v = window.getDecorView();
        // The id is looked up by name in the platform package; getIdentifier returns 0 when no
        // such id exists.
        int resId = activity.getResources().getIdentifier("action_bar_container", "id", "android");
        return v.findViewById(resId);
    }

    public static int getActionBarHeight(Context context) {
        // The height comes from the theme's actionBarSize attribute.
        final TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);
        // complexToDimensionPixelSize turns the resolved dimension into whole pixels for this
        // display's density.
        return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;

        // Tablets always report 0 here, so callers subtract no status bar on them.
        if (isTablet(context)) {
            result = 0;
        } else {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // A missing resource gives id 0, which leaves the height at 0.
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    public static int pxFromDp(int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // which becomes 5. The system resources give the device density, whatever the context.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpFromPx(int px) {
        // Truncates instead of rounding: 5px at density 1.5 is 3.33, which becomes 3dp.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Checks if an app is installed on the device
     * @param ctx applications{@link Context}
     * @param packageName of the app being looked for
     * @return boolean value if installed (true) or not installed (false)
     */

    public static boolean isAppInstalled(Context ctx, String packageName) {
        boolean appInstalled;
        PackageManager pm  = ctx.getPackageManager();


        try
        {
            // Only the exception says the package is missing; any successful lookup counts as
            // installed.
            pm.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            appInstalled = false;
        }
        return appInstalled;
    }

    public static void getInstalledApps(Context ctx) {

        List<PackageInfo> packs = ctx.getPackageManager().getInstalledPackages(0);

        // Logs the name of each installed package that has a version name, skipping those without
        // one; nothing is returned.
        for (PackageInfo p:packs) {

            if (p.versionName == null) {
                continue;
            } else {
                Log.d("INSTALLED APPS", p.packageName);
            }
        }
    }

    public static int dummyHeight(Activity activity) {

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int windowHeight = size.y;
        Resources resources = activity.getResources();

        int tabHeight = resources.getDimensionPixelSize(R.dimen.home_pager_tab_strip_height);
        int segmentedHeight = resources.getDimensionPixelSize(R.dimen.home_segmented_control_height);
        int actionBarSize = resources.getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        int statusBarHeight = getStatusBarHeight(activity);
        // The status bar counts one pixel short. With window 1920, tab 96, segmented 120, action
        // bar 112 and status 72, grid is 399 and the result is 1521.
        int grid = tabHeight + segmentedHeight + actionBarSize + (statusBarHeight - 1);

        return windowHeight - grid;
    }

    public static int homeCardHeight(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int numColumns = resources.getInteger(R.integer.home_num_columns);
        // The margin is doubled because each card has it on both sides.
        int cardMargin = 2 * resources.getDimensionPixelSize(R.dimen.home_card_horizontal_margin);
        int totalMargin = cardMargin * numColumns;

        // Column width after removing all margins: a 1080px screen, 2 columns and an 8px margin
        // give total 32 and card width 524.
        int cardWidth = Math.round(((float) screenWidth - totalMargin) / numColumns);
        // Height divides the width by the aspect ratio fraction; at a ratio of 1.5 a 524px card
        // gets 349px, and the text area height is added after.
        int coverHeight = Math.round(cardWidth / resources.getFraction(R.fraction.card_aspect_ratio, 1, 1));
        int textHeight = resources.getDimensionPixelSize(R.dimen.home_card_height);

        return coverHeight + textHeight;

    }

    public static void showStorePage(Context context, String appPackageName) {

        try {
            // Tries the market URL first; if no activity can handle it, the catch opens the store
            // web URL instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.market_url) + appPackageName)));

        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.play_store_url) + appPackageName)));
        }

    }

    public static void disableView(final View view, long durationInMilliseconds) {
        // The view stays disabled until the runnable posted to its queue runs after the given
        // delay.
        view.setEnabled(false);

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }}, durationInMilliseconds);
    }

    public static Drawable tintDrawable(Resources resources, Drawable drawable, ColorStateList colorStateList) {
        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        // The tint goes on the wrapper, so callers must use the returned drawable rather than the
        // one passed in.
        DrawableCompat.setTintList(wrapDrawable, colorStateList);

        return wrapDrawable;
    }

    public static final String MOVIES_HERO_CONTENT = "movies-hero-content";
    public static final String SHOWS_HERO_CONTENT = "shows-hero-content";
    public static final String EXPRESS_FROM_THE_US = "express-from-the-us";
    public static final String LOCAL_PRODUCTIONS = "local-productions";
    public static final String FIRST_TIME_ON_TV = "first-time-on-tv";
}
