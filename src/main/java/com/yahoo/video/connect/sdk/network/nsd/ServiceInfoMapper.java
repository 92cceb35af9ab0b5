/*
 * Converts a JmDNS ServiceInfo into a Device for discovery events. The name, uid and connect flag
 * depend on the service type string, and the address is chosen from the resolved addresses.
 */
package com.yahoo.video.connect.sdk.network.nsd;

import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.sdk.YVGDevice;

import java.net.Inet4Address;
import java.net.Inet6Address;

import javax.jmdns.ServiceInfo;

public final class ServiceInfoMapper {
    /**
     * These strings must match the type strings in MdnsServiceDiscovery exactly, including the
     * trailing dot, or the type checks below never match.
     */
    private static final String YAHOO_GUIDE_TYPE_SERVICE_NAME = "_yahooguide._tcp.local.";
    private static final String AMAZON_TYPE_SERVICE_NAME = "_amzn-wplay._tcp.local.";

    public static Device toDevice(ServiceInfo info) {
        // The name comes from the "n" TXT property for AMAZON_TYPE_SERVICE_NAME services and from
        // the instance name otherwise. The first setConnectEnabled is overwritten at the end.
        Device.DeviceBuilder deviceBuilder = new YVGDevice.YVGDeviceBuilder()
                .setConnectEnabled(false)
                .setName(AMAZON_TYPE_SERVICE_NAME.equals(info.getType()) ? info.getPropertyString("n") : info.getName());
        String address = null;
        Inet4Address[] inet4Addresses = info.getInet4Addresses();
        // IPv4 is preferred. The first IPv4 address is used, and IPv6 is tried only when there is
        // none.
        if (inet4Addresses != null && inet4Addresses.length > 0) {
            address = inet4Addresses[0].getHostAddress();
        } else {
            Inet6Address[] inet6Addresses = info.getInet6Addresses();
            if (inet6Addresses != null && inet6Addresses.length > 0) {
                // Wrapped in brackets so the address can stand as a URL host. For example, fe80::1
                // becomes "[fe80::1]".
                address = "[" + inet6Addresses[0].getHostAddress() + "]";
            }
        }

        // The address stays null when the info has no addresses, as with unresolved removal
        // events. The uid is read from "u" and connect is enabled only for
        // YAHOO_GUIDE_TYPE_SERVICE_NAME services.
        return deviceBuilder.setAddress(address)
                .setUid(YAHOO_GUIDE_TYPE_SERVICE_NAME.equals(info.getType()) ? info.getPropertyString("u") : null)
                .setPort(info.getPort())
                .setConnectEnabled(YAHOO_GUIDE_TYPE_SERVICE_NAME.equals(info.getType()))
                .build();
    }
}
