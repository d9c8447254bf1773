/*
 * Checks GramofonNameActivity. It fetches the speaker's name into the field and shows a dialog for
 * names of bad length without leaving the screen. With a valid name, it sets the name on the
 * speaker and starts WiFiNetworksListActivity. refusal types a name, taps Set, dismisses the
 * newest dialog and returns its message.
 */
package com.torsarix.gramofonsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.ui.activities.GramofonNameActivity;
import com.torsarix.gramofonsetup.ui.activities.WiFiNetworksListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: GramofonNameActivity shows the current name, refuses bad ones and sets a valid one. */
public class NameSpeakerTest extends SpeakerTest {

  private String refusal(GramofonNameActivity activity, String name) {
    ((EditText) activity.findViewById(R.id.gramofonName)).setText(name);
    activity.findViewById(R.id.buttonSetName).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    dialog.dismiss();
    return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
  }

  @Test public void nameIsFetchedCheckedAndSet() throws Exception {
    GramofonNameActivity activity = start(GramofonNameActivity.class, new Intent());
    EditText name = (EditText) activity.findViewById(R.id.gramofonName);
    // The name is fetched asynchronously, so the test polls until the field shows it.
    waitFor(() -> name.getText().toString().equals("Gramofon"));

    String lengthError = activity.getString(R.string.err_device_name_length);
    assertEquals(lengthError, refusal(activity, ""));
    // Both the empty name and 64 a characters fail the length check. The 64-character string is
    // built by replacing the NUL chars of a new 64-char array.
    assertEquals(lengthError, refusal(activity, new String(new char[64]).replace('\0', 'a')));
    // Refused names start no screen, so the queue of started activities stays empty.
    assertNull(shadowOf(activity).peekNextStartedActivity());

    name.setText("Kitchen");
    activity.findViewById(R.id.buttonSetName).performClick();
    waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    assertEquals(WiFiNetworksListActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertEquals("Kitchen", new FoneraManager(context).getGramofonName());
  }
}
