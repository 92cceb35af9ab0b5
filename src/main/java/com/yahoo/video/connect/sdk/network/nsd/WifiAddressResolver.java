/*
 * Chooses the local address that JmDNS binds to for discovery. It returns loopback when the
 * ServerSetting property is set. Otherwise it returns the first site-local address on an interface
 * whose name starts with "wlan", or null when none exists or enumeration fails.
 */
package com.yahoo.video.connect.sdk.network.nsd;

import com.yahoo.mobile.client.ServerSetting;
import com.yahoo.video.connect.sdk.report.DeviceReporter;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import javax.inject.Inject;
import timber.log.Timber;

public final class WifiAddressResolver {
    @Inject DeviceReporter logger;

    public static InetAddress findWifiAddress() {
        // With the servers setting on, devices are looked for on this machine only.
        if (System.getProperty(ServerSetting.PROPERTY) != null) {
            return InetAddress.getLoopbackAddress();
        }
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                // Interfaces are checked in the order the system lists them, and the first match
                // wins.
                if (networkInterface.getName().startsWith("wlan")) {
                    Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                    while (addresses.hasMoreElements()) {
                        InetAddress address = addresses.nextElement();
                        if (address.isSiteLocalAddress()) {
                            return address;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
            Timber.e("logGetNetworkListFailed");
        }
        // A null result makes MdnsServiceDiscovery skip starting discovery.
        return null;
    }
}
