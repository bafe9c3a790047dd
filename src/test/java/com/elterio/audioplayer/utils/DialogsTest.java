/*
 * Robolectric tests that show DialogConfirmation and DialogQualitySelection over a bare activity,
 * read the texts placed in their layouts and click one button to check which DialogResponse method
 * runs. Presses are recorded as "yes" or "no", so the list assertion also catches a second or
 * wrong call.
 */
package com.elterio.audioplayer.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.elterio.audioplayer.R;
import com.elterio.audioplayer.interfaces.DialogResponse;
import com.elterio.audioplayer.popups.DialogQualitySelection;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> pressed = new ArrayList<>();
    private final DialogResponse response = new DialogResponse() {
        public void onYesClicked() { pressed.add("yes"); }
        public void onNoClicked() { pressed.add("no"); }
    };

    private View shownView() {
        // Showing a DialogFragment commits a transaction that runs later; executing it now creates
        // the fragment and its view, and both dialogs are expected under the tag AlertDialog.
        activity.getFragmentManager().executePendingTransactions();
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag("AlertDialog")).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmationShowsItsTextsAndReportsYes() {
        DialogConfirmation.show(activity, response, "Update", "Version 9 is out", "Update now", "Later");
        View view = shownView();
        // Joining the texts with | checks all four in one assertion, in title, message, continue,
        // cancel order.
        assertEquals("Update|Version 9 is out|Update now|Later", text(view, R.id.title) + "|" + text(view, R.id.message)
                + "|" + text(view, R.id.continueButton) + "|" + text(view, R.id.cancelButton));
        view.findViewById(R.id.continueButton).performClick();
        assertEquals(List.of("yes"), pressed);
    }

    @Test
    public void qualitySelectionShowsItsTextsAndReportsNo() {
        // Only the message and button texts are checked here; the cancel button must report a
        // single no.
        DialogQualitySelection.show(activity, response, "Only SD is available", "Play SD", "Cancel");
        View view = shownView();
        assertEquals("Only SD is available|Play SD|Cancel", text(view, R.id.message) + "|" + text(view, R.id.continueButton)
                + "|" + text(view, R.id.cancelButton));
        view.findViewById(R.id.cancelButton).performClick();
        assertEquals(List.of("no"), pressed);
    }
}
