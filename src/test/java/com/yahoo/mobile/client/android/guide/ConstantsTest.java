package com.yahoo.mobile.client.android.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ConstantsTest {

    @Test
    public void licenceTypesMapToTheirActionVerbs() {
        assertEquals("buy", PurchaseActionMapper.mapPurchaseType("purchase"));
        assertEquals("rent", PurchaseActionMapper.mapPurchaseType("rental"));
        assertEquals("stream", PurchaseActionMapper.mapPurchaseType("subscription"));
        assertNull(PurchaseActionMapper.mapPurchaseType("free"));
    }
}
