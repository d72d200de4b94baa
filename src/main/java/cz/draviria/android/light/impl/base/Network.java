/*
 * Reports network state to Cordova callbacks: whether the active connection is up, the list of
 * usable physical interfaces, and a comma-joined summary of addresses for the active network type.
 * All interface data flows through getInterfaceArray. It walks the system interfaces, keeps only
 * Wi-Fi or Ethernet ones that have a six-byte hardware address, and turns each into a
 * NetworkConnection JSON object. listInterfaces sends that array unfiltered, while
 * getActiveInterfaceInfo narrows it to the active network's type and flattens it into two strings.
 */
package cz.draviria.android.light.impl.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.bridge.ErrorObject;
import cz.draviria.android.light.bridge.NetworkConnection;
import cz.draviria.android.light.bridge.NetworkConnection.NetworkType;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Network {

	/**
	 * Having no active network is answered as OK with false, not as an error; only a missing
	 * connectivity service is reported as an error.
	 */
	static void isConnected(CallbackContext callbackContext) {

		ConnectivityManager connectivity = (ConnectivityManager) KiwiApp.ctx.getSystemService(Context.CONNECTIVITY_SERVICE);


		if (connectivity == null) {

			callbackContext.error(new ErrorObject("Unable to obtain connectivity manager",
				ErrorObject.ErrorName.InvalidStateError));

		} else {

			NetworkInfo info = connectivity.getActiveNetworkInfo();

			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK,
				(null != info) && info.isConnected()));
		}
	}


	/**
	 * Passes a null filter, so both Wi-Fi and Ethernet interfaces are listed.
	 */
	static void listInterfaces(CallbackContext callbackContext) {

		Enumeration<NetworkInterface> ifaces;

		try {

			ifaces = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException ex) {

			callbackContext.error(new ErrorObject("Unable to obtain interface list",
				ErrorObject.ErrorName.InvalidStateError));

			return;
		}

		JSONArray array = getInterfaceArray(ifaces, null);

		callbackContext.success(array);
	}


	/**
	 * Returns {ipv4s, macs}, each a ", "-joined list in interface order, or an empty array when no
	 * interface matches. Both lists come from the same entries, so while offline a MAC can appear
	 * with no matching IPv4.
	 */
	static String[] getActiveInterfaceInfo(NetworkInfo activeNetwork) throws SocketException, JSONException {

		NetworkType filter = null;
		// The else belongs to the inner if: a null network leaves filter null, so no type
		// filtering is done. Any non-Wi-Fi type, mobile included, filters for Ethernet.
		if (null != activeNetwork)
		if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {

			filter = NetworkType.Wifi;
		} else {

			filter = NetworkType.Ethernet;
		}


		JSONArray interfaces =
			getInterfaceArray(NetworkInterface.getNetworkInterfaces(), filter);


		int cnt = interfaces.length();
		if (cnt <= 0) {

			return new String[] {};
		}


		boolean isConnected = (null != activeNetwork) && activeNetwork.isConnected();


		StringBuilder ipv4 = new StringBuilder();
		StringBuilder mac = new StringBuilder();

		for (int i = 0; i < interfaces.length(); i++) {

			JSONObject o = interfaces.getJSONObject(i);
			if (!o.has("ip")) {
				// While online, interfaces without an address are left out
				if (isConnected) {

					continue;
				}
			} else {
				if (ipv4.length() > 0) {
					ipv4.append(", ");
				}

				ipv4.append(o.getString("ip"));
			}

			if (mac.length() > 0) {
				mac.append(", ");
			}

			mac.append(o.getString("mac"));
		}


		return new String[] { ipv4.toString(), mac.toString() };
	}


	private static JSONArray getInterfaceArray
		(Enumeration<NetworkInterface> ifaces, NetworkType filter) {

		JSONArray ifaceArray = new JSONArray();

		while (ifaces.hasMoreElements()) {
		// The try sits inside the loop, so a SocketException from one interface skips only that
		// interface.
		try {

			NetworkInterface iface = ifaces.nextElement();
			if (iface.isLoopback() || iface.isVirtual()) {

				continue;
			}


			byte[] hwaddr = iface.getHardwareAddress();
			if ((null == hwaddr) || (hwaddr.length != 6)) {

				continue;
			}

			// Formatting a byte with %02X prints its unsigned value, so a byte of -1 becomes "FF"
			// and an address reads like "0A:1B:FF:00:00:01".
			String maddr = String.format("%02X:%02X:%02X:%02X:%02X:%02X",
				hwaddr[0], hwaddr[1], hwaddr[2], hwaddr[3], hwaddr[4], hwaddr[5]);


			String ifaceName = iface.getName().toLowerCase();


			NetworkType type;
			// Names are matched by prefix after lowercasing: "wlan0" counts as Wi-Fi, and "eth0"
			// or "enp3s0" as Ethernet. Anything else, such as "rmnet0", is dropped.
			if (ifaceName.startsWith("wl")) {

				type = NetworkType.Wifi;
			} else
			if (ifaceName.startsWith("en") || ifaceName.startsWith("eth")) {

				type = NetworkType.Ethernet;
			} else {

				continue;
			}

			if ((null != filter) && (filter != type)) {

				continue;
			}


			String ipv4 = null;

			Enumeration<InetAddress> addresses = iface.getInetAddresses();
			// Stops at the first IPv4 address that is not loopback. IPv6 addresses are ignored,
			// and ipv4 stays null when none is found.
			while (addresses.hasMoreElements() && (null == ipv4)) {

				InetAddress address = addresses.nextElement();
				if ((address instanceof Inet4Address) && !address.isLoopbackAddress()) {

					ipv4 = address.getHostAddress();
				}
			}


			NetworkConnection connection =
				new NetworkConnection(ipv4, maddr, type);

			ifaceArray.put(connection.toJSON());
		} catch (SocketException ex) {
		}}


		return ifaceArray;
	}

}
