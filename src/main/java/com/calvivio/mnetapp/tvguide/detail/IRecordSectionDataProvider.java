package com.calvivio.mnetapp.tvguide.detail;

/**
 * Provides data in order for the RecordSectionAdapter to populate the UI elements.
 */

public interface IRecordSectionDataProvider {

    /**
     * DefaultButtonState shows the record button; either other state hides it behind the loading
     * indicator and picks the label text.
     */
    enum ButtonState {
        DefaultButtonState,
        LoadingDecodersButtonState,
        SettingRecordingButtonState
    }

    /**
     * @return value indicating current button state as defined in above enum.
     */
    ButtonState getButtonState();

}
