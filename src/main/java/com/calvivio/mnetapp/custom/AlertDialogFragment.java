package com.calvivio.mnetapp.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvivio.mnetapp.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * When you invoke the newInstance methods you have to pass in a 'String Type' param. It basically
 * has two uses:
 *
 * It identifies this dialog fragment and as such you can have multiple instances of alert dialogs
 * without them clashing.
 *
 * It gets passed back when the DismissedEvent event is posted thus letting the
 * interested listeners to this event know what alert dismissed itself and what alert to cancel
 * if desired.
 * <p/>
 * The event thrown on dismissal is called DismissedEvent and is of type
 * AlertDialogFragment.DismissedEvent
 */
public class AlertDialogFragment extends DialogFragment {
	/**
	 * Posted as the type on a cancel event in place of the caller's type, so listeners can tell a
	 * cancel apart from a button press on any dialog.
	 */
	public static final String DISMISSED_TYPE = "SUPERCAMPERFRAGALICIOUSXPALLYOURBASEAREBELONGTOUS";

	// Param keys
	private static final String TYPE = "Type";
	private static final String HEADER_TEXT = "HeaderText";
	private static final String MESSAGE_TEXT = "MessageText";
	private static final String LIST_ITEMS = "ListItems";
	private static final String SELECTED_POSITION = "SelectedPosition";
	private static final String NEGATIVE_BUTTON_TEXT = "NegativeButtonText";
	private static final String NEUTRAL_BUTTON_TEXT = "NeutralButtonText";
	private static final String POSITIVE_BUTTON_TEXT = "PositiveButtonText";

	private AlertDialogListAdapter adapter;
	/**
	 * Set before dismiss() in each button handler so onCancel can tell a button dismissal from a
	 * back press or outside touch and not post a second event.
	 */
	private boolean dismissedByButton = false; // If a button gets pressed, then cancel won't be called


	/**
	 * If this method is called then the list and radio button aspects of the alertview will be
	 * hidden
	 */
	public static AlertDialogFragment newInstance(String type, String headerText, String messageText,
												  String negativeBtnText, String neutralBtnText, String positiveBtnText) {
		Bundle args = new Bundle();
		args.putString(TYPE, type);
		args.putString(HEADER_TEXT, headerText);
		args.putString(MESSAGE_TEXT, messageText);
		args.putString(NEGATIVE_BUTTON_TEXT, negativeBtnText);
		args.putString(NEUTRAL_BUTTON_TEXT, neutralBtnText);
		args.putString(POSITIVE_BUTTON_TEXT, positiveBtnText);
		AlertDialogFragment fragment = new AlertDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}


	/**
	 * If this method is called then the normal alert message will be hidden
	 */
	public static AlertDialogFragment newInstance(String type, String headerText, ArrayList<String> listItems,
												  int selectedPosition, String negativeBtnText, String neutralBtnText, String positiveBtnText) {
		Bundle args = new Bundle();
		args.putString(TYPE, type);
		args.putString(HEADER_TEXT, headerText);
		args.putStringArrayList(LIST_ITEMS, listItems);
		args.putInt(SELECTED_POSITION, selectedPosition);
		args.putString(NEGATIVE_BUTTON_TEXT, negativeBtnText);
		args.putString(NEUTRAL_BUTTON_TEXT, neutralBtnText);
		args.putString(POSITIVE_BUTTON_TEXT, positiveBtnText);
		AlertDialogFragment fragment = new AlertDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}


	// What button was clicked
	public enum ClickedButtonType {
		Anything, Negative, Neutral, Positive
	}


	/**
	 * This gets populated depending on which button was pressed
	 */
	public static class DismissedEvent {
		private String type;
		private ClickedButtonType clickedButtonType;
		private int selectedPosition;


		public DismissedEvent(String type, ClickedButtonType clickedButtonType) {
			// Minus one means no list position applies, as for negative and neutral presses.
			this(type, clickedButtonType, -1);
		}


		public DismissedEvent(String type, ClickedButtonType clickedButtonType, int selectedPosition) {
			this.type = type;
			this.clickedButtonType = clickedButtonType;
			this.selectedPosition = selectedPosition;
		}


		public String getType() {
			return type;
		}


		public ClickedButtonType getClickedButtonType() {
			return clickedButtonType;
		}


		public int getSelectedPosition() {
			return selectedPosition;
		}
	}


	@Override
	@NonNull
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog, null);
		builder.setView(view);

		// Fetch the params
		String headerText = getArguments().getString(HEADER_TEXT);
		String messageText = getArguments().getString(MESSAGE_TEXT);
		ArrayList<String> listItems = getArguments().getStringArrayList(LIST_ITEMS);
		String negativeBtnText = getArguments().getString(NEGATIVE_BUTTON_TEXT);
		String neutralBtnText = getArguments().getString(NEUTRAL_BUTTON_TEXT);
		String positiveBtnText = getArguments().getString(POSITIVE_BUTTON_TEXT);

		TextView headerLabel = (TextView) view.findViewById(R.id.alert_dialog_header);
		TextView messageLabel = (TextView) view.findViewById(R.id.alert_dialog_message);
		ListView listView = (ListView) view.findViewById(R.id.alert_dialog_listview);
		TextView negativeButton = (TextView) view.findViewById(R.id.alert_dialog_button_negative);
		TextView neutralButton = (TextView) view.findViewById(R.id.alert_dialog_button_neutral);
		TextView positiveButton = (TextView) view.findViewById(R.id.alert_dialog_button_positive);

		// Set up the view. If any of the params are null then hide that view
		if (headerText != null) {
			headerLabel.setText(headerText);
		} else {
			headerLabel.setVisibility(View.GONE);
		}

		if (messageText != null) {
			messageLabel.setText(messageText);
		} else {
			messageLabel.setVisibility(View.GONE);
		}

		if (listItems != null) {
			// Falls back to row 0 when no position was stored; a negative stored position leaves
			// nothing selected.
			adapter = new AlertDialogListAdapter(listItems, getArguments().getInt(SELECTED_POSITION, 0), listView);
			listView.setAdapter(adapter);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Only the selection is tracked here; the dialog stays open until a button is
					// pressed.
					adapter.setSelectedPosition(position);
				}
			});
		} else {
			listView.setVisibility(View.GONE);
		}

		if (negativeBtnText != null) {
			negativeButton.setText(negativeBtnText);
			negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissedByButton = true;
					// Dismiss runs before the post, so a listener that opens another dialog does
					// not find this one still showing.
					getDialog().dismiss();
					EventBus.getDefault().post(new DismissedEvent(getArguments().getString(TYPE),
							ClickedButtonType.Negative));
				}
			});
		} else {
			negativeButton.setVisibility(View.GONE);
		}

		if (neutralBtnText != null) {
			neutralButton.setText(neutralBtnText);
			neutralButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissedByButton = true;
					getDialog().dismiss();
					EventBus.getDefault().post(new DismissedEvent(getArguments().getString(TYPE),
							ClickedButtonType.Neutral));
				}
			});
		} else {
			neutralButton.setVisibility(View.GONE);
		}

		if (positiveBtnText != null) {
			positiveButton.setText(positiveBtnText);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissedByButton = true;
					getDialog().dismiss();
					EventBus.getDefault().post(new DismissedEvent(getArguments().getString(TYPE),
							ClickedButtonType.Positive, adapter != null ? adapter.getSelectedPosition() : -1));
				}
			});
		} else {
			positiveButton.setVisibility(View.GONE);
		}

		builder.setCancelable(true);
		AlertDialog dialog = builder.create();
		// Back press and outside touches both end in onCancel, which posts the Anything event.
		dialog.setCanceledOnTouchOutside(true);

		// Are we coming back from a rotation?
		if (savedInstanceState != null && adapter != null) {
			adapter.setSelectedPosition(savedInstanceState.getInt(SELECTED_POSITION, adapter.getSelectedPosition()));
		}

		return dialog;
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Minus one is not saved, so the restored dialog falls back to the argument position.
		if (adapter != null && adapter.getSelectedPosition() != -1) {
			outState.putInt(SELECTED_POSITION, adapter.getSelectedPosition());
		}
	}


	@Override
	public void onCancel(DialogInterface dialog) {
		// Posts the dialog's own type, so a listener can tell which cancelled dialog this was.
		if (!dismissedByButton) {
			// Notify the client who ever is listening to this event
			EventBus.getDefault().post(new DismissedEvent(getArguments().getString(TYPE),
					ClickedButtonType.Anything));
		}
	}
}
