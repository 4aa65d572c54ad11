/*
 * Builds an AlertDialog with the favourite-information title and message and one positive button.
 * Its null listener means a tap only dismisses the dialog.
 */
package com.calvivio.mnetapp.home.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.calvivio.mnetapp.R;

/**
 * Explains, the first time a show is made a favourite, that favourites bring notifications.
 */
public class FavouriteInformationDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.favourite_information_dialog_header)
                .setMessage(R.string.favourite_information_dialog_message)
                .setPositiveButton(R.string.favourite_information_dialog_button, null)
                .create();
    }
}
