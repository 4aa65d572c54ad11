/*
 * A wizard screen for remote recording whose button opens a fixed web page in whatever app handles
 * the view intent. The newInstance overload that takes arguments stores a finish-button label and
 * a subtitle in the fragment's arguments. onCreateView applies them over the layout's default
 * text, and any argument left null keeps the layout's text.
 */
package com.calvivio.mnetapp.wizard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calvivio.mnetapp.R;

public class WizardREMFragment extends Fragment {

    /**
     * Bundle keys under which the optional finish label and subtitle are stored.
     */
    private static final String FINISH_BUTTON_NAME = "FinishButtonName";
    private static final String SUBTITLE_TEXT = "SubtitleText";

    /**
     * Sets no arguments, so the layout's own button label and subtitle are shown.
     */
    public static WizardREMFragment newInstance() {
        return new WizardREMFragment();
    }

    /**
     * Arguments survive the fragment being recreated by the system, unlike constructor parameters
     * would.
     */
    public static WizardREMFragment newInstance(String finishButtonName, String subtitleText) {
        Bundle bundle = new Bundle();
        bundle.putString(FINISH_BUTTON_NAME, finishButtonName);
        bundle.putString(SUBTITLE_TEXT, subtitleText);

        WizardREMFragment fragment = new WizardREMFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wizard_rem, container, false);

        view.findViewById(R.id.wizard_rem_open_browser_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTapOpenBrowserButton();
            }
        });

        // Arguments are null when the no-argument factory was used.
        if (getArguments() != null) {
            String finishButtonName = getArguments().getString(FINISH_BUTTON_NAME);
            // A null value means this text was not given, and the layout's text stays.
            if (finishButtonName != null) {
                Button finishButton = (Button)view.findViewById(R.id.wizard_rem_finish_button);
                finishButton.setText(finishButtonName);
            }

            String subtitleText = getArguments().getString(SUBTITLE_TEXT);
            if (subtitleText != null) {
                TextView subtitleTextView = (TextView)view.findViewById(R.id.wizard_rem_subtitle);
                subtitleTextView.setText(subtitleText);
            }
        }

        return view;
    }

    private void onTapOpenBrowserButton() {
        // ACTION_VIEW with an http URI is resolved by the system, normally to a browser;
        // startActivity throws ActivityNotFoundException if no app can handle it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://selfservice.example/self-service/decoders/explora/remote-recordings/"));
        startActivity(browserIntent);
    }
}
