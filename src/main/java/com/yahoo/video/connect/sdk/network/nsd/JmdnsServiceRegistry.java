/*
 * Holds the JmDNS instance for the SDK and forwards listener registration to it.
 * MdnsServiceDiscovery assigns jmDns when discovery starts, so both methods do nothing until that
 * happens or after JmDNS creation fails.
 */
package com.yahoo.video.connect.sdk.network.nsd;

import com.yahoo.video.connect.sdk.report.DeviceReporter;

import javax.inject.Inject;
import javax.jmdns.JmDNS;
import javax.jmdns.ServiceListener;

public final class JmdnsServiceRegistry {
    /**
     * Filled in by JmdnsServiceRegistryMembersInjector after construction. MdnsServiceDiscovery
     * reads it when closing JmDNS fails.
     */
    @Inject DeviceReporter logger;
    /**
     * Package-private so MdnsServiceDiscovery can set it directly. Stays null when no Wi-Fi
     * address is found.
     */
    JmDNS jmDns;

    @Inject
    JmdnsServiceRegistry() {
    }

    public final void addListener(String type, ServiceListener serviceListener) {
        if (jmDns != null) {
            jmDns.addServiceListener(type, serviceListener);
        }
    }

    public final void removeListener(String type, ServiceListener serviceListener) {
        if (jmDns != null) {
            jmDns.removeServiceListener(type, serviceListener);
        }
    }

}
