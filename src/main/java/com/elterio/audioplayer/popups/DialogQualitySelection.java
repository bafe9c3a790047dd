/*
 * Shows a titleless two-button dialog that cannot be cancelled. Its message and button labels
 * arrive through the fragment arguments, and the user's choice goes to a DialogResponse. The
 * static show call stores the callback in a static field before it creates the fragment, so a
 * later show call replaces the callback for any dialog still on screen. onCreateView reads the
 * arguments back and wires both buttons to onClick. onClick dismisses the dialog and then calls
 * the matching callback method.
 */
package com.elterio.audioplayer.popups;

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

public class DialogQualitySelection extends DialogFragment implements View.OnClickListener {
	private String message;
	private String yesText;
	private String noText;
	private static DialogResponse response;

	public DialogQualitySelection() {
	}

	public static void show(Activity activity, DialogResponse dialogResponse, String message, String yesText, String noText) {
		response = dialogResponse;
		DialogQualitySelection alert = new DialogQualitySelection();
		Bundle args = new Bundle();
		args.putString("message", message);
		args.putString("yesText", yesText);
		args.putString("noText", noText);
		alert.setArguments(args);
		alert.show(activity.getFragmentManager(), "AlertDialog");

	}

	@Override
	public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Back presses and taps outside the dialog do not close it, so one of the two buttons is
		// the only way out.
		setCancelable(false);
		final View view = inflater.inflate(R.layout.quality_alert_dialog, null, false);

		// These values come from the Bundle that show attached with setArguments.
		message = getArguments().getString("message");
		yesText = getArguments().getString("yesText");
		noText = getArguments().getString("noText");

		Button yesButton = view.findViewById(R.id.continueButton);
		Button cancelButton = view.findViewById(R.id.cancelButton);
		TextView messageTxt = view.findViewById(R.id.message);

		messageTxt.setText(message);
		yesButton.setText(yesText);
		cancelButton.setText(noText);

		yesButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Taps on any other view match neither case and do nothing. In both cases dismiss runs
		// before the callback.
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
