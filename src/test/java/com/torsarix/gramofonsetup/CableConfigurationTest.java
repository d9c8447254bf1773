/*
 * Checks the cable setup screen. Started with a funnel that marks the speaker as found, it
 * prefills the SSID field and refuses an empty SSID and a short password with one dialog each.
 * Only valid input starts WifiConfirmationActivity, with the typed SSID and key added to the
 * funnel. The next helper finds the Next button as the last child of the password field's parent,
 * so the test depends on that layout order.
 */
package com.torsarix.gramofonsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torsarix.gramofonsetup.ui.activities.CableConfigurationActivity;
import com.torsarix.gramofonsetup.ui.activities.WifiConfirmationActivity;
import com.torsarix.gramofonsetup.ui.model.SetupFunnelData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: CableConfigurationActivity prefills and checks the speaker's Wi-Fi, then goes on to confirmation. */
public class CableConfigurationTest extends SpeakerTest {

  /** Types the SSID and password and taps Next. */
  private void next(CableConfigurationActivity activity, String ssid, String password) {
    ((EditText) activity.findViewById(R.id.ssid_edit)).setText(ssid);
    EditText passwordEdit = (EditText) activity.findViewById(R.id.password_edit);
    passwordEdit.setText(password);
    ViewGroup form = (ViewGroup) passwordEdit.getParent();
    // Next is reached by position, not by id, so it must stay the last child of the same parent as
    // password_edit.
    form.getChildAt(form.getChildCount() - 1).performClick();
  }

  private String refusal() {
    // Dismissing the newest dialog lets the next refusal open a fresh one; the message is read
    // afterwards from the same dialog object.
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    dialog.dismiss();
    return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
  }

  @Test public void ssidIsPrefilledCheckedAndPassedOn() {
    SetupFunnelData funnel = new SetupFunnelData();
    funnel.setGramofonFound(true);
    funnel.setGramofonName("Gramofon");
    CableConfigurationActivity activity = start(CableConfigurationActivity.class,
        new Intent(context, CableConfigurationActivity.class).putExtra(SetupFunnelData.CLASS_NAME, funnel));
    EditText ssid = (EditText) activity.findViewById(R.id.ssid_edit);
    // The prefill arrives asynchronously from the speaker, so the test polls instead of reading
    // the field once.
    waitFor(() -> ssid.getText().toString().equals("Gramofon-C0FFEE"));

    next(activity, "", "party-secret");
    assertEquals(activity.getString(R.string.err_ssid_length), refusal());
    next(activity, "Party", "short");
    assertEquals(activity.getString(R.string.err_pass_length), refusal());
    // Neither refusal starts a screen, so the queue of started activities is still empty.
    assertNull(shadowOf(activity).peekNextStartedActivity());

    next(activity, "Party", "party-secret");
    Intent confirmation = shadowOf(activity).getNextStartedActivity();
    assertEquals(WifiConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
    SetupFunnelData passed = confirmation.getParcelableExtra(SetupFunnelData.CLASS_NAME);
    assertEquals("Party", passed.getSsid());
    assertEquals("party-secret", passed.getKey());
    // The name set in the starting funnel is carried to the confirmation screen along with the new
    // SSID and key.
    assertEquals("Gramofon", passed.getGramofonName());
  }
}
