/*
 * Shows the remote-recording info screen after a sign-in, hosting a WizardREMFragment that is
 * given a done-button label and a subtitle from string resources. Phones are held in portrait
 * while tablets may rotate, and the done handler closes the screen with a slide-out animation.
 */
package com.calvivio.mnetapp.sso;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.util.UIUtils;
import com.calvivio.mnetapp.wizard.WizardREMFragment;

public class REMInfoActivity extends FragmentActivity  {

    ///////////////////////////////////////////////////////////////////////////
    // Activity
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!UIUtils.isTablet(this)) {
            // Only phones are locked, so a tablet can still rotate and recreate the activity,
            // which is why the fragment add below is guarded.
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_rem_info);

        // After a configuration change the restored manager already holds the fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager ()
                    .beginTransaction ()
                    .add(R.id.rem_info_container,
                            WizardREMFragment.newInstance(
                                    getResources ().getString(R.string.remote_recording_info_modal_done_button_text),
                                    getResources ().getString(R.string.remote_recording_info_modal_subtitle_text)))
                    .commit ();
        }
    }

    /**
     * Public and taking a View so a layout onClick attribute can call it.
     */
    public void onTapSwitchToHomeScreen(View view) {
        finish();
        // Must run right after finish(): 0 means no enter animation for the screen beneath, while
        // this one leaves with pull_out_bottom.
        overridePendingTransition(0, R.animator.pull_out_bottom);
    }

}
