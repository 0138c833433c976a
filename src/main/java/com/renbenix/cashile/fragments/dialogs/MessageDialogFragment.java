/*
 * Shows a message taken from the fragment arguments under "message_key", with one OK button that
 * only closes the dialog.
 */
package com.renbenix.cashile.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.renbenix.cashile.R;

public class MessageDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

	private TextView mMessageTextview;
	private String mMessage;

	public MessageDialogFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Arguments must be set before the fragment is created; without them args is null and this
		// throws, and a missing key leaves the message null.
		mMessage = args.getString("message_key");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder adb = new AlertDialog.Builder(getActivity(), R.style.CashileDialogue);

		View view = View.inflate(getActivity(), R.layout.fragment_dialog_message, null);
		adb.setView(view);

		mMessageTextview = (TextView) view.findViewById(R.id.dialog_message);
		mMessageTextview.setText(mMessage);

		// OK is placed on the negative slot; onClick does nothing for it and the alert dialog
		// dismisses itself.
		adb.setNegativeButton(R.string.button_ok, this);

		return adb.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case Dialog.BUTTON_NEGATIVE:
			break;
		}
	}

}
