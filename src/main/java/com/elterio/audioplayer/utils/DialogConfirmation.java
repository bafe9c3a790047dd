/*
 * Shows a dialog with no window title that cannot be cancelled. It binds a title, message and two
 * button labels into the update_app_alert_dialog layout and reports the choice to a
 * DialogResponse. show stores the callback in a static field, packs the four strings into the
 * fragment arguments and adds the fragment under the tag "AlertDialog". Because the field is
 * static, a later show call replaces the callback of any dialog still open. onClick dismisses the
 * dialog, then calls onYesClicked or onNoClicked.
 */
package com.elterio.audioplayer.utils;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elterio.audioplayer.R;
import com.elterio.audioplayer.interfaces.DialogResponse;

public class DialogConfirmation extends DialogFragment implements View.OnClickListener {
	private String title;
	private String message;
	private String yesText;
	private String noText;
	private static DialogResponse response;

	public DialogConfirmation() {
	}

	public static void show(Activity activity, DialogResponse dialogResponse, String title, String message, String yesText, String noText) {
		response = dialogResponse;
		DialogConfirmation alert = new DialogConfirmation();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putString("yesText", yesText);
		args.putString("noText", noText);
		alert.setArguments(args);
		alert.show(activity.getFragmentManager(), "AlertDialog");

	}

	@Override
	public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This removes the window's own title bar. The visible title is the layout's TextView,
		// filled from the arguments below.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		final View view = inflater.inflate(R.layout.update_app_alert_dialog, null, false);
		title = getArguments().getString("title");
		message = getArguments().getString("message");
		yesText = getArguments().getString("yesText");
		noText = getArguments().getString("noText");

		Button yesButton = view.findViewById(R.id.continueButton);
		Button cancelButton = view.findViewById(R.id.cancelButton);
		TextView titleTV = view.findViewById(R.id.title);
		TextView messageTxt = view.findViewById(R.id.message);
		titleTV.setText(title);
		messageTxt.setText(message);
		yesButton.setText(yesText);
		cancelButton.setText(noText);

		yesButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Views other than the two buttons match no case and are ignored. The dialog closes before
		// the callback runs.
		switch (v.getId()) {
			case R.id.continueButton:
				dismiss();
				response.onYesClicked();
				break;
			case R.id.cancelButton:
				dismiss();
				response.onNoClicked();
				break;
		}
	}
}
