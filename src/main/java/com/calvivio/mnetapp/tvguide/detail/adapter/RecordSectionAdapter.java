/*
 * Drives the single row of the record section. configureView inflates or reuses the row, keeps its
 * view holder, and applies the provider's current button state. updateButtonState can be called
 * again later to redraw that same row. The default state shows the button and hides the loading
 * indicator; either of the other two states hides the button and shows the indicator with a label
 * naming the step in progress.
 */
package com.calvivio.mnetapp.tvguide.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.detail.adapter.DetailSectionAdapter;
import com.calvivio.mnetapp.tvguide.detail.IRecordSectionDataProvider;

/**
 * Section adapter for recording detail ui section
 */

public class RecordSectionAdapter extends DetailSectionAdapter {

    private IRecordSectionDataProvider dataProvider;
    /**
     * Holder of the most recently configured row; updateButtonState reads it without a null check,
     * so it relies on configureView having run first.
     */
    private ViewHolder recordButton;

    public RecordSectionAdapter(IRecordSectionDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public void updateButtonState(Context context) {
        IRecordSectionDataProvider.ButtonState buttonState = dataProvider.getButtonState();

        // The default state shows only the button; LoadingDecoders and SettingRecording both show
        // only the loading indicator.
        if (buttonState == IRecordSectionDataProvider.ButtonState.DefaultButtonState) {
            recordButton.loadingIndicator.setVisibility(View.GONE);
            recordButton.button.setVisibility(View.VISIBLE);
        }
        else {
            recordButton.loadingIndicator.setVisibility(View.VISIBLE);
            recordButton.button.setVisibility(View.GONE);
        }

        // The label text is changed only in the two busy states; in the default state it is left
        // as it was, since the indicator is hidden.
        if (buttonState == IRecordSectionDataProvider.ButtonState.LoadingDecodersButtonState) {
            recordButton.loadingIndicatorLabel.setText(context.getResources().getString(R.string.remote_recording_loading_decoders_button_text));
        }
        else if (buttonState == IRecordSectionDataProvider.ButtonState.SettingRecordingButtonState) {
            recordButton.loadingIndicatorLabel.setText(context.getResources().getString(R.string.remote_recording_setting_recording_button_text));
        }

    }

    @Override
    public View configureView(LayoutInflater inflater, View view, ViewGroup parent, int row, Integer viewIdentifier) {
        ViewHolder vh;
        // A null view means there is no row to reuse, so the layout is inflated and its child
        // views are kept in a holder stored as the view's tag.
        if (view == null) {
            view = inflater.inflate(viewIdentifier, parent, false);
            vh = new ViewHolder();
            vh.loadingIndicator = view.findViewById(R.id.detail_section_record_loading_indicator);
            vh.loadingIndicatorLabel = (TextView) view.findViewById(R.id.detail_section_record_loading_text);
            vh.button = view.findViewById(R.id.detail_section_record_button);
            view.setTag(vh);
        }
        else {
            vh = (ViewHolder) view.getTag();
        }
        // Remembering the holder lets later state changes update this row without rebinding the
        // list.
        recordButton = vh;

        updateButtonState(view.getContext());

        return view;
    }

    @Override
    public View configureHeader(LayoutInflater inflater, View view, ViewGroup parent, Integer viewIdentifier) {
        // Header and footer are returned unchanged, so this section adds nothing of its own around
        // its row.
        return view;
    }

    @Override
    public View configureFooter(LayoutInflater inflater, View view, ViewGroup parent, Integer viewIdentifier) {
        return view;
    }

    private class ViewHolder {

        View loadingIndicator;
        TextView loadingIndicatorLabel;
        View button;

    }

}
