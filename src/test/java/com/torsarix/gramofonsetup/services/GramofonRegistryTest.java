/*
 * Exercises both lists of GramofonRegistry end to end. Three speakers are saved first. The
 * registry is then refreshed with Wi-Fi off, given an mDNS resolution for the test speaker before
 * and again after that speaker is set up, and finally asked to remove one speaker. The listener
 * only records the latest online and offline lists, and waitFor polls them because the registry
 * reports asynchronously. Labels are read through getFirmwareVersion, and storedNames reads the
 * store afresh each time, so every check sees what was persisted.
 */
package com.torsarix.gramofonsetup.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.torsarix.gramofonsetup.SpeakerTest;
import com.torsarix.gramofonsetup.persist.GramofonStore;
import com.torsarix.gramofonsetup.persist.SharedPrefsGramofonStore;
import com.torsarix.gramofonsetup.ui.model.GramofonInfo;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Rules of the list of speakers (job 2): GramofonRegistry sorts stored and discovered speakers into
 * the online (ready to set up) and offline (set up) lists, and stores the set-up ones.
 */
public class GramofonRegistryTest extends SpeakerTest {
  private static final String SERVICE = "Gramofon HTTPD-RPC";
  private static final String MAC = "AC:DE:48:C0:FF:EE";

  private List<GramofonInfo> online;
  private List<GramofonInfo> offline;

  @Test public void listsStoredAndDiscoveredSpeakers() throws Exception {
    GramofonInfo livingRoom = new GramofonInfo(ADDRESS, 80, SERVICE);
    // livingRoom shares ADDRESS and MAC with the speaker that onServiceResolved reports later, so
    // it is the stored entry that discovery matches.
    livingRoom.setAddress(MAC);
    livingRoom.setFirmwareVersion("Living room");
    GramofonInfo attic = new GramofonInfo("127.0.0.99", 80, "attic HTTPD-RPC");
    attic.setAddress("02:00:00:00:00:99");
    attic.setFirmwareVersion("attic");
    // as WifiConfirmationActivity stores a speaker it has set up
    GramofonInfo study = new GramofonInfo("Gramofon-5D0D1E", "02:00:00:00:00:98");
    // Built with the two-argument constructor and given no reachable address; it stays in the
    // offline list, but the store check below shows it is not kept.
    study.setFirmwareVersion("Study");
    GramofonStore store = new SharedPrefsGramofonStore(context);
    store.saveGramofons(new HashSet<>(Arrays.asList(livingRoom, attic, study)));

    GramofonRegistry registry = new GramofonRegistry(context, store);
    registry.setListener((gramofons, gramofonsOffline) -> {
      online = gramofons;
      offline = gramofonsOffline;
    });
    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    // Wi-Fi off: refresh shows the stored speakers without starting discovery
    wifi.setWifiEnabled(false);
    registry.refresh();
    wifi.setWifiEnabled(true);
    waitFor(() -> offline != null);
    // The order is by label regardless of case: "attic" comes before "Living room", although an
    // ordinal comparison would put the capital L first.
    assertEquals(Arrays.asList("attic", "Living room", "Study"), names(offline));
    assertTrue(online.isEmpty() && offline.stream().allMatch(GramofonInfo::isSelected));

    // This resolution takes Living room out of offline and lists the speaker online as a new entry
    // labelled Gramofon.
    registry.onServiceResolved(ADDRESS, 80, SERVICE);
    waitFor(() -> !online.isEmpty());
    GramofonInfo found = online.get(0);
    // The found entry holds the IP it answered on as its ssid and the MAC as its host name, with
    // signal strength 1, connected and not selected.
    assertEquals(Arrays.asList("Gramofon", ADDRESS, MAC, 1, true, false), Arrays.asList(found.getFirmwareVersion(),
        found.getSsid(), found.getHostName(), found.getSignalStrength(), found.isConnected(), found.isSelected()));
    assertEquals(Arrays.asList("attic", "Study"), names(offline));
    // only speakers with an address to reach (ssid) are stored
    assertEquals(new HashSet<>(Arrays.asList("attic")), storedNames());

    // the speaker is set up (cable), so discovery reports it as set up
    Thread setup = new Thread(() -> {
      try {
        new FoneraManager(context).setupRoutedDhcp();
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    });
    setup.start();
    // The resolution below must come after setupRoutedDhcp has finished, so the test polls until
    // the setup thread has ended.
    waitFor(() -> !setup.isAlive());
    registry.onServiceResolved(ADDRESS, 80, SERVICE);
    waitFor(() -> online.isEmpty());
    // The newly set-up speaker is listed ahead of the stored ones, which keep their label order,
    // and it alone is not selected.
    assertEquals(Arrays.asList("Gramofon", "attic", "Study"), names(offline));
    assertEquals(Arrays.asList(false, true, true), offline.stream().map(GramofonInfo::isSelected).collect(Collectors.toList()));
    // The stored copy is found by MAC; its ssid holds ADDRESS and its password the service name.
    GramofonInfo kept = new SharedPrefsGramofonStore(context).getGramofons().stream()
        .filter(g -> MAC.equals(g.getAddress())).findFirst().get();
    assertEquals(Arrays.asList(ADDRESS, SERVICE, "Gramofon", MAC), Arrays.asList(kept.getSsid(), kept.getPassword(),
        kept.getFirmwareVersion(), kept.getHostName()));

    // offline.get(1) is attic. Removing it drops it from the list and from the store, which leaves
    // only the set-up speaker stored.
    registry.removeGramofon(offline.get(1));
    waitFor(() -> offline.size() == 2);
    assertEquals(Arrays.asList("Gramofon", "Study"), names(offline));
    assertEquals(new HashSet<>(Arrays.asList("Gramofon")), storedNames());
  }

  private static List<String> names(List<GramofonInfo> gramofons) {
    return gramofons.stream().map(GramofonInfo::getFirmwareVersion).collect(Collectors.toList());
  }

  private Set<String> storedNames() {
    return new SharedPrefsGramofonStore(context).getGramofons().stream().map(GramofonInfo::getFirmwareVersion)
        .collect(Collectors.toSet());
  }
}
