/*
 * Checks that a fully filled SetupFunnelData, with a GetWifaceResponse nested in it, and a nearly
 * empty one both come back unchanged after a Parcel write and read. Both objects go into one
 * Parcel, one after the other. Each read must therefore consume exactly what its write produced,
 * or the second object would come back wrong. The values helper flattens the ten scalar fields
 * into a list in a fixed order, so each object is checked with a single assertion.
 */
package com.torsarix.gramofonsetup;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.torsarix.gramofonsetup.services.ConnectionMode;
import com.torsarix.gramofonsetup.services.model.GetWifaceResponse;
import com.torsarix.gramofonsetup.ui.model.SetupFunnelData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The setup funnel (jobs 9 to 11) travels between the screens as a Parcelable with its wiface inside. */
@RunWith(RobolectricTestRunner.class)
public class SetupFunnelDataParcelTest {

  @Test public void funnelSurvivesParcel() {
    GetWifaceResponse wiface = new GetWifaceResponse();
    wiface.setMode("ap");
    wiface.setEncryption("psk2");
    wiface.setDevice("radio0");
    wiface.setSsid("Gramofon-C0FFEE");
    wiface.setMacaddr("AC:DE:48:C0:FF:EF");
    wiface.setKey("gramofon-c0ffee");
    wiface.setNetwork("lan");
    wiface.setBssid("AC:DE:48:C0:FF:EE");
    wiface.setDisabled(true);
    SetupFunnelData data = new SetupFunnelData();
    data.setSsid("HomeNetwork");
    data.setHomeSsid("home-secret");
    data.setBssid("02:00:00:00:01:01");
    data.setKey("Kitchen");
    data.setEncryption("psk2");
    data.setGramofonName("Gramofon");
    data.setCloneMode(true);
    data.setConnectionType(ConnectionMode.CLONE_MODE);
    data.setSkipped(true);
    data.setWifaceResponse(wiface);
    SetupFunnelData empty = new SetupFunnelData();
    // Only gramofonFound is set here, so the round trip must keep nulls, false booleans and a null
    // wiface as well as this one true flag.
    empty.setGramofonFound(true);

    Parcel parcel = Parcel.obtain();
    parcel.writeParcelable(data, 0);
    parcel.writeParcelable(empty, 0);
    // Rewinds to the start, because after the writes the position sits at the end and a read would
    // find nothing.
    parcel.setDataPosition(0);
    // The class loader lets readParcelable find SetupFunnelData's CREATOR, and the reads must come
    // in the same order as the writes.
    SetupFunnelData read = parcel.readParcelable(SetupFunnelData.class.getClassLoader());
    SetupFunnelData readEmpty = parcel.readParcelable(SetupFunnelData.class.getClassLoader());
    parcel.recycle();

    assertEquals(Arrays.asList("HomeNetwork", "home-secret", "02:00:00:00:01:01", "Kitchen", "psk2", "Gramofon",
        true, false, ConnectionMode.CLONE_MODE, true), values(read));
    GetWifaceResponse readWiface = read.getWifaceResponse();
    assertEquals(Arrays.asList("ap", "psk2", "radio0", "Gramofon-C0FFEE", "AC:DE:48:C0:FF:EF", "gramofon-c0ffee", "lan",
        "AC:DE:48:C0:FF:EE", true), Arrays.asList(readWiface.getMode(), readWiface.getEncryption(), readWiface.getDevice(),
        readWiface.getSsid(), readWiface.getMacaddr(), readWiface.getKey(), readWiface.getNetwork(), readWiface.getBssid(),
        readWiface.isDisabled()));
    assertEquals(Arrays.asList(null, null, null, null, null, null, false, true, null, false), values(readEmpty));
    assertEquals(null, readEmpty.getWifaceResponse());
  }

  /**
   * The order here must match the expected lists above, ssid through skipped, with cloneMode and
   * gramofonFound as the seventh and eighth entries.
   */
  private static List<Object> values(SetupFunnelData data) {
    return Arrays.asList(data.getSsid(), data.getHomeSsid(), data.getBssid(), data.getKey(),
        data.getEncryption(), data.getGramofonName(), data.isCloneMode(), data.isGramofonFound(), data.getConnectionType(),
        data.isSkipped());
  }
}
