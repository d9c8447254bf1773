/*
 * Keeps the set of known devices, merging entries loaded from the store with ones found by mDNS
 * discovery, and reports them as online and offline lists. Discovery calls onServiceResolved,
 * which starts a thread running addRpc. addRpc matches the find against stored entries, queries
 * the device through a FoneraManager in fetchDetails, puts the result into the set and calls
 * notifyChanges. notifyChanges passes part of the set to the store and posts both sorted lists to
 * the listener on the main thread. The selected flag keeps an entry out of the online list: stored
 * entries start selected, refresh sets the flag again, and a matching discovery clears it.
 */
package com.torsarix.gramofonsetup.services;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.torsarix.gramofonsetup.services.model.CheckUpgradesResponse;
import com.torsarix.gramofonsetup.services.model.GetWifaceResponse;
import com.torsarix.gramofonsetup.persist.GramofonStore;
import com.torsarix.gramofonsetup.support.LogUtils;
import com.torsarix.gramofonsetup.support.MdnsService;
import com.torsarix.gramofonsetup.support.NetworkUtils;
import com.torsarix.gramofonsetup.support.ServiceListener;
import com.torsarix.gramofonsetup.ui.model.GramofonInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GramofonRegistry implements ServiceListener, GramofonController {
	private static final Class logClass = GramofonRegistry.class;

	/**
	 * Guards the changes addRpc makes to gramofons and the reads in notifyChanges; the set itself
	 * is concurrent, so refresh and removeGramofon use it without this lock.
	 */
	private final Object lock = new Object();
	private Context context;
	/**
	 * Package-private so that NotifyTask can read it when it runs.
	 */
	GramofonListener listener;
	private Set<GramofonInfo> gramofons;
	private GramofonStore gramofonStore;

	public GramofonRegistry(Context context, GramofonStore gramofonStore) {
		this.context = context;
		this.gramofonStore = gramofonStore;
		// A concurrent set lets discovery threads and the main thread iterate over it and change
		// it at the same time without ConcurrentModificationException.
		this.gramofons = Collections
				.newSetFromMap(new ConcurrentHashMap<GramofonInfo, Boolean>());
		// Stored devices start selected, which keeps them out of the online list until a discovery
		// matches them.
		for (GramofonInfo g : gramofonStore.getGramofons()) {
			g.setSelected(true);
			this.gramofons.add(g);
		}
	}

	/**
	 * An entry goes into the online list only when it is online, not selected and complete.
	 */
	private List<GramofonInfo> selectOnline(Set<GramofonInfo> gramofons) {
		List<GramofonInfo> selected = new ArrayList<GramofonInfo>();

		for (GramofonInfo g : gramofons) {
			if (g.isOnline() && !g.isSelected() && isComplete(g)) {
				selected.add(g);
			}
		}
		return selected;
	}

	private List<GramofonInfo> selectOffline(Set<GramofonInfo> gramofons) {
		List<GramofonInfo> selected = new ArrayList<GramofonInfo>();

		for (GramofonInfo g : gramofons) {
			// Skips every online entry, whatever its selected flag, and every incomplete one, so
			// the result is the complete entries that are not online.
			if ((g.isOnline() && !g.isSelected())
					|| (g.isSelected() && g.isOnline()) ||
					!isComplete(g)) {
				continue;
			}
			selected.add(g);
		}

		return selected;
	}

	/**
	 * Called from RpcFoundTask on its own thread; the network calls in fetchDetails run outside
	 * the lock, so other resolutions and notifications are not held up by them.
	 */
	final void addRpc(String rpcIp, int rpcPort, String serviceName) {
		GramofonInfo gramofon = new GramofonInfo(rpcIp, rpcPort, serviceName);

		synchronized (lock) {
			// A stored entry matches when its ssid equals the resolved address, ignoring case, and
			// its password equals the service name; the first match wins.
			for (GramofonInfo known : this.gramofons) {
				if (known.getSsid() == null)
					continue;
				if (known.getPassword() == null)
					continue;
				if (known.getSsid().equalsIgnoreCase(rpcIp) &&
						known.getPassword().equals(serviceName)) {
					// Clearing selected makes the stored entry eligible for the online list again.
					known.setSelected(false);
					notifyChanges();
					gramofon = known.copy();
					break;
				}
			}
		}
		
		GramofonInfo fetchedGramofon = fetchDetails(gramofon);
		// A null result means the interface query failed or returned no address, and the find is
		// dropped.
		if (fetchedGramofon == null)
			return;

		if (fetchedGramofon.getAddress() != null) {
			synchronized (lock) {
				// Removing first lets the fetched object replace an equal one already in the set,
				// because add keeps the existing element when an equal one is present.
				this.gramofons.remove(fetchedGramofon);
				this.gramofons.add(fetchedGramofon);
			}
			notifyChanges();
		}
	}

	/**
	 * Complete means a known address and a non-empty firmware version; incomplete entries are left
	 * out of both lists.
	 */
	private static boolean isComplete(GramofonInfo gramofon) {
		return gramofon.getAddress() != null && gramofon.getFirmwareVersion() != null && !gramofon.getFirmwareVersion().isEmpty();
	}

	private GramofonInfo fetchDetails(GramofonInfo gramofon) {
		// Without a host there is nothing to query, so such an entry comes back unchanged.
		if (gramofon == null || gramofon.getSsid() == null) {
			return gramofon;
		}

		FoneraManager api = createApi(context);
		// The ssid field holds the discovered address here, because addRpc stores rpcIp in it.
		api.setHost(gramofon.getSsid());
		
		try {
			// The interface reply gives the address from its MAC field and the name from its SSID;
			// any failure at this step drops the entry.
			GetWifaceResponse getWifaceResponse = api.getWifaceInfo();
			gramofon.setAddress(getWifaceResponse.getMacaddr());
			gramofon.setName(getWifaceResponse.getSsid());
		}
		catch (Exception e) {
			LogUtils.debug(logClass, "", e);
			return null;
		}

		if (gramofon.getAddress() == null) {
			return null;
		}

		// If this step or the pairing-code step fails, the entry is returned selected, which keeps
		// it out of the online list while its data is partial.
		try {
			gramofon.setFirmwareVersion(api.getGramofonName());
		} catch (Exception e) {
			LogUtils.debug(logClass, "", e);
			gramofon.setSelected(true);			
			return gramofon;
		}

		// Signal strength and host name are optional: failures in these steps are only logged and
		// the fetch goes on.
		try {
			gramofon.setSignalStrength(api.getLedColor());
		} catch (Exception e) {
			LogUtils.debug(logClass, "", e);
		}

		try {
			String fonMac = api.getFonMac();
			// Dashes in the MAC become colons, so 00-11-22 becomes 00:11:22.
			gramofon.setHostName(fonMac.replace("-", ":"));
		}
		catch (Exception e) {
			LogUtils.debug(logClass, "", e);
		}

		try {
			gramofon.setPairingCode(api.fetchFirmwareVersion());
		}
		catch (Exception e) {
			LogUtils.debug(logClass, "", e);
			gramofon.setSelected(true);			
			return gramofon;
		}

		// Versions below 3, such as "2.9", count as online when the phone is not connected.
		// Versions 3 and above, such as "3.0.1", ask the device whether easy setup is enabled and
		// whether upgrade images exist. An unreadable version also takes the first branch, because
		// isFirmwareAtLeast returns false on error.
		if (!FoneraManager.isFirmwareAtLeast(gramofon.getPairingCode(), "3")) {
			try {
				boolean readyToSetUp = !NetworkUtils.isConnected();
				
				gramofon.setOnline(readyToSetUp);
			}
			catch (Exception e) {
				LogUtils.debug(logClass, "", e);
				return gramofon;
			}
		}
		else {
			try {
				boolean readyToSetUp = api.isEasySetupEnabled();
				gramofon.setOnline(readyToSetUp);
			}
			catch (Exception e) {
				LogUtils.debug(logClass, "", e);
			}
			try {
				CheckUpgradesResponse upgradesResponse = api.checkUpgrades();

				// Connected is set only when the upgrade reply lists at least one image; a null
				// reply or a null list gives false.
				boolean hasUpgrade = upgradesResponse != null &&
						upgradesResponse.getImages() != null &&
						upgradesResponse.getImages().size() > 0;
				
				gramofon.setConnected(hasUpgrade);
			}
			catch (Exception e) {
				LogUtils.debug(logClass, "", e);
			}
		}
		
		return gramofon;
	}

	private void startDiscovery() {
		WifiManager wifi = createWifiManager(context);

		// A null WifiManager does not block discovery; only a manager that reports wifi as off
		// does.
		if (wifi == null || wifi.isWifiEnabled()) {
			MdnsService mDnsService = createDiscovery();
			mDnsService.start(context, this);
		}
	}

	/**
	 * Holds lock, which addRpc may already hold. The store is saved even when no listener is set.
	 */
	private void notifyChanges() {
		synchronized (lock) {
			// Only entries that have an ssid and are not online are passed to the store.
			Set<GramofonInfo> forDatabase = new HashSet<GramofonInfo>();
			for (GramofonInfo gramofon : this.gramofons) {
				if (gramofon.getSsid() != null && !gramofon.isOnline()) {
					forDatabase.add(gramofon);
				}
			}

			gramofonStore.saveGramofons(forDatabase);
			List<GramofonInfo> online = selectOnline(this.gramofons);
			Collections.sort(online, new GramofonInfoComparator());
			List<GramofonInfo> offline = selectOffline(this.gramofons);
			Collections.sort(offline, new GramofonInfoComparator());

			if (listener != null) {
				// Posting to the main looper delivers the lists on the UI thread; NotifyTask reads
				// the listener when it runs, not at this point.
				new Handler(Looper.getMainLooper())
						.post(new NotifyTask(this, online, offline));
			}
		}
	}

	/**
	 * Factory methods for the API client, the wifi manager and the discovery service, which
	 * subclasses can override.
	 */
	protected FoneraManager createApi(Context context) {
		return new FoneraManager(context);
	}

	@Override
	public void refresh() {
		// Marking every entry that has an ssid as selected hides all of them from the online list
		// until discovery finds each one again.
		for (GramofonInfo gramofonInfo : gramofons) {
			if (gramofonInfo.getSsid() == null)
				continue;
			gramofonInfo.setSelected(true);
		}
		this.startDiscovery();
		notifyChanges();
	}

	@Override
	public void setListener(GramofonListener listener) {
		this.listener = listener;
	}

	@Override
	public void removeGramofon(GramofonInfo gramofon) {
		this.gramofons.remove(gramofon);
		notifyChanges();
	}

	@Override
	public synchronized void onServiceRemoved(String serviceName) {
		LogUtils.debug(logClass, "rpcLost - serviceName: " + serviceName + ", do nothing");
	}

	@Override
	public synchronized void onServiceResolved(String rpcIp, int rpcPort,
			String serviceName) {
		LogUtils.debug(logClass, "rpcDiscovered - rpcIp: " + rpcIp +
				", rpcPort: " + rpcPort + ", serviceName: " + serviceName);
		// Starting a new thread for each resolved service keeps this synchronized callback short
		// while addRpc makes its network calls.
		new Thread(new RpcFoundTask(this, rpcIp, rpcPort, serviceName)).start();
	}

	protected WifiManager createWifiManager(Context ctx) {
		return (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
	}

	@Override
	public void stop() {
		MdnsService discovery = createDiscovery();
		discovery.stop();		
	}

	@Override
	public void restart() {
		this.stop();
		Handler handler = new Handler(Looper.getMainLooper());
		// One second after stopping, refresh runs on the main thread and starts discovery again.
		handler.postDelayed(new RefreshTask(this), 1000);
	}

	protected MdnsService createDiscovery() {
		return new MdnsService();
	}
}
