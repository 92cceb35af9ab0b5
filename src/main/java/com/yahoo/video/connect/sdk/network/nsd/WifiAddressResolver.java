package com.yahoo.video.connect.sdk.network.nsd;

import com.yahoo.video.connect.sdk.report.DeviceReporter;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import javax.inject.Inject;

import util.logging.Log;

public final class WifiAddressResolver {
    @Inject DeviceReporter logger;

    /**
     * Returns the first site-local address of the first interface whose name starts with "wlan",
     * in enumeration order. Returns null when none matches or the interface list cannot be read.
     */
    public static InetAddress findWifiAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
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
            Log.error("logGetNetworkListFailed");
        }
        return null;
    }
}
