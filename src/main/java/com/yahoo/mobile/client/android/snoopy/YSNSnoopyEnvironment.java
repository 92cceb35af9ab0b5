/*
 * Pushes session-wide global params into each given event store. The constructor sends "at" from
 * the environment, "snsdkver" and, when a key is set, "flurry" on the calling thread. A background
 * thread fetches the partner manager under a class-wide lock and adds "prtr", "prtr_cpn" and
 * "referrer" when they are known. Because that thread runs concurrently, partner params may reach
 * the stores after the constructor has returned. The store list is kept by reference, not copied.
 */
package com.yahoo.mobile.client.android.snoopy;

import android.content.Context;

import com.yahoo.mobile.client.android.snoopy.partner.PartnerManager;
import com.yahoo.mobile.client.share.logging.Log;

import java.util.List;

/**
 * SnoopyEnvironment contain the configuration of the instance of Snoopy. Also,
 * this class deal with the Partner SDK
 * 
 * Partner SDK: the partner, preInstalled.
 */
public class YSNSnoopyEnvironment {

    YSNSnoopy.YSNEnvironment environment;
    YSNSnoopy.YSNLogLevel logLevel;
    List<YSNEventStore> stores;
    String flurryKey;

    /**
     * Static, so one value is shared by all instances. Each construction fetches it again; if that
     * fetch throws, the earlier value stays and is still used below.
     */
    private static PartnerManager partnerManager;

    public YSNSnoopyEnvironment(final Context context, List<YSNEventStore> eventStores,
            YSNSnoopy.YSNEnvironment ysnEnvironment, YSNSnoopy.YSNLogLevel ysnLogLevel, String flurryKey) {
        this.environment = ysnEnvironment;
        this.logLevel = ysnLogLevel;
        this.stores = eventStores;
        this.flurryKey = flurryKey;

        // def of thread
        Runnable initPartnerSdk = new Runnable() {
            @Override
            public void run() {
                // The class lock keeps overlapping constructions from writing the shared static
                // field at the same time.
                synchronized (YSNSnoopyEnvironment.class) {
                    try {
                        partnerManager = PartnerManager.getInstance(context, logLevel);
                    } catch (Exception ex) {
                        Log.error("$NPYEnvironment",
                                "Error while initializing the Partner Manager. Default to no partner.");
                    }

                    if (partnerManager != null) {
                        // Update prtr and prtr_cpn when a partner was obtained or the app is preinstalled
                        boolean partnerObtained = partnerManager.installPartnerId != null
                                && !"preinstalled".equals(partnerManager.installPartnerId);
                        boolean preInstalled = partnerManager.preInstalled
                                || (partnerManager.installPartnerId != null && "preinstalled".equals(partnerManager.installPartnerId));
                        if (partnerObtained
                                || preInstalled) {
                            // Missing metadata gives null values, and null values are skipped
                            // rather than sent.
                            String prtr = partnerManager.partnerMetaData == null ? null
                                    : partnerManager.partnerMetaData.partnerId;
                            String prtrCpn = partnerManager.partnerMetaData == null ? null
                                    : partnerManager.partnerMetaData.campaignId;

                            if (prtr != null)
                                sendParam("prtr", prtr);
                            if (prtrCpn != null)
                                sendParam("prtr_cpn", prtrCpn);
                        }
                        // Always update referrer
                        String referrer = partnerManager.installReferrer;
                        if (referrer != null)
                            sendParam("referrer", referrer);

                    }
                }
            }

        };

        // exe thread here
        new Thread(initPartnerSdk, "YInitPartnerSDK").start();

        /* send param here */
        /* at */
        sendParam("at", this.environment.toString());
        /* snsdkver */
        sendParam("snsdkver", "6.2.1");
        /* flurry */
        if (this.flurryKey != null)
            sendParam("flurry", this.flurryKey);
    }

    /**
     * Runs on both the constructing thread and the partner thread, so setGlobalParam calls on a
     * store may overlap.
     */
    private void sendParam(String pKey, String pValue) {
        for (YSNEventStore s : stores) {
            s.setGlobalParam(pKey, pValue);
        }
    }

}
