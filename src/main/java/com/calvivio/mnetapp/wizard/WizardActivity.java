/*
 * Hosts the welcome wizard, swapping each screen's fragment into one content frame. Taps call the
 * public onTap methods: start, then location only when no country code is saved, then
 * notifications, then the remote recording screen for countries REMController accepts, then home.
 * Finishing records that the wizard has run and bumps the stored version. A user who has already
 * run it, in a valid country, starts straight at the remote recording screen, and leaving by back
 * takes two presses within three seconds.
 */
package com.calvivio.mnetapp.wizard;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.calvivio.mnetapp.MainActivity;
import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.ServiceLocator;
import com.calvivio.mnetapp.remoterecording.REMController;
import com.calvivio.mnetapp.util.Preferences;
import com.calvivio.mnetapp.util.UIUtils;
import com.calvivio.mnetapp.util.VersionChecker;

import de.greenrobot.event.EventBus;

public class WizardActivity extends FragmentActivity {

  /**
   * The first back press sets this, and a runnable posted with it clears it three seconds later.
   */
  private Boolean exit = false;
  @Override
  public void onBackPressed() {
    if (exit) {
      // A second press inside that window posts an application-closed event and brings
      // MainActivity to the top with an EXIT extra, clearing the activities above it.
      EventBus.getDefault().post(new MainActivity.ApplicationClosedEvent());
      Intent intent = new Intent(this, MainActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("EXIT", true);
      startActivity(intent);
    } else {
      Toast.makeText(this, getResources().getString(R.string.back_button_text), Toast.LENGTH_SHORT).show();
      exit = true;

      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          exit = false;
        }
      }, 3 * 1000);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Phones are locked to portrait; tablets keep free rotation.
    if(!UIUtils.isTablet(this))
    {setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}
    setContentView(R.layout.activity_wizard);

    // Only on first creation; after recreation the fragment manager restores the current screen,
    // so a rotation does not restart the wizard.
    if (savedInstanceState == null) {
      addStartFragment();
    }
  }

  protected void addStartFragment() {
    switchToScreen(shouldShowREMScreen() ? WizardREMFragment.newInstance() : WizardStartFragment.newInstance());
  }

  public void onTapSwitchToLocationsScreen(View view) {

    String isoCode = Preferences.getCountryCode(this);
    // A saved country code skips the location screen and goes straight to notifications.
    if (isoCode == null) {
      switchToScreen(WizardLocationFragment.newInstance());
    } else {
      onTapSwitchToNotificationsScreen(view);
    }
  }

  public void onTapSwitchToNotificationsScreen(View view) {
    switchToScreen(WizardNotificationsFragment.newInstance());
  }

  public void onTapSwitchToHomeScreen(View view) {
    // Completion is recorded before home is launched; REORDER_TO_FRONT brings an existing home
    // activity forward instead of stacking a new one.
    completeWizard();
    Intent homePage = new Intent(this, UIUtils.getHomeActivityClass(this));
    homePage.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    startActivity(homePage);
    // No enter animation; the wizard slides out to the bottom.
    overridePendingTransition(0, R.animator.pull_out_bottom);
  }

  public void onTapNotificationsNextButton(View view) {
    // Analytics is logged before the branch, so it runs whether or not the remote recording screen
    // follows.
    logNotificationSubscriptionEvents();
    if (REMController.isValidREMCountry(Preferences.getCountryCode(this))) {
      switchToScreen(WizardREMFragment.newInstance());
    } else {
      onTapSwitchToHomeScreen(view);
    }
  }

  private void switchToScreen(Fragment fragment) {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager()
        .beginTransaction();
    // Every screen change uses the same slide from right to left.
    fragmentTransaction.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left);
    fragmentTransaction.replace(R.id.wizard_content_frame, fragment);
    fragmentTransaction.commit();
  }

  private void completeWizard() {
    Preferences.getInstance(this).setHasRunWelcomeWizard(true);
    VersionChecker.bumpVersion(this, Preferences.getInstance(this));
  }

  private boolean shouldShowREMScreen() {
    // Both conditions must hold: the wizard has run before and the saved country is one
    // REMController accepts.
    return Preferences.getInstance(this).hasRunWelcomeWizard() && REMController.isValidREMCountry(Preferences.getCountryCode(this));
  }

  private void logNotificationSubscriptionEvents(){
    // Logs a subscription event for each built-in notification channel that is enabled, always
    // with true; disabled channels log nothing.
    if(Preferences.getSundayNightMovieNotification(this)){
      ServiceLocator.getAnalyticsController().logNotificationSubscriptionEvent(Preferences.NotificationBuiltInChannelNames.TheSundayNightMovie, true);
    }
    if(Preferences.getMovieFestivalsNotification(this)){
      ServiceLocator.getAnalyticsController().logNotificationSubscriptionEvent(Preferences.NotificationBuiltInChannelNames.MovieFestivals, true);
    }
    if(Preferences.getShowPremieresNotification(this)){
      ServiceLocator.getAnalyticsController().logNotificationSubscriptionEvent(Preferences.NotificationBuiltInChannelNames.ShowPremieres, true);
    }
    if(Preferences.getBingeWeekendsNotification(this)){
      ServiceLocator.getAnalyticsController().logNotificationSubscriptionEvent(Preferences.NotificationBuiltInChannelNames.BingeWeekends, true);
    }
    if(Preferences.getExclusiveInformationNotification(this)){
      ServiceLocator.getAnalyticsController().logNotificationSubscriptionEvent(Preferences.NotificationBuiltInChannelNames.FavouritesNotifications, true);
    }
  }
}
