package com.yahoo.android.yconfig;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.yahoo.android.yconfig.internal.ConfigData;
import com.yahoo.android.yconfig.internal.ConfigEntry;
import com.yahoo.android.yconfig.internal.ConfigEntryIndex;
import com.yahoo.android.yconfig.internal.ConfigLoader;
import com.yahoo.android.yconfig.internal.ConfigSettings;
import com.yahoo.android.yconfig.internal.ConfigStore;
import com.yahoo.android.yconfig.internal.JsonConfigSource;
import com.yahoo.android.yconfig.internal.SdkInfo;
import com.yahoo.android.yconfig.internal.transport.ConfigTransport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The order a reader looks in: the variant in force of an experiment, then the config, then the
 * caller's default; and which variant is in force.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigReaderTest {

    private static final String APP = "app";
    private static final String RESPONSE = "{\"version\":\"4\","
            + "\"config\":{\"app\":{\"feed_id\":\"config\",\"limit\":5}},"
            + "\"experiments\":["
            + "{\"name\":\"feed\",\"state\":\"ACTIVE\",\"variant\":\"b1\",\"default\":\"control\",\"variants\":{"
            + "\"control\":{\"app\":{\"feed_id\":\"control\"}},"
            + "\"b1\":{\"app\":{\"feed_id\":\"b1\"}},"
            + "\"b2\":{\"app\":{\"feed_id\":\"b2\"}}}},"
            + "{\"name\":\"limits\",\"state\":\"DISQUALIFIED\",\"variant\":\"big\",\"default\":\"big\",\"variants\":{"
            + "\"big\":{\"app\":{\"limit\":50}}}}]}";

    private ConfigStore store;
    private ConfigReader reader;
    private ConfigEntry feed;

    @Before
    public void readCachedResponse() {
        Context context = RuntimeEnvironment.getApplication();
        List<SdkInfo> sdks = new ArrayList<SdkInfo>();
        ConfigTransport transport = new ConfigTransport(context, sdks, Environment.PRODUCTION);
        store = new ConfigStore(context, new ConfigSettings(context), Environment.PRODUCTION, sdks, RESPONSE,
                new ConfigEntryIndex(), transport);
        ConfigLoader loader = new ConfigLoader(transport, RESPONSE, new JsonConfigSource());
        reader = new ConfigReader(context, APP, new ConfigData(), store, loader, 0, new Object());
        feed = store.index.getEntries().get("feed");
    }

    @Test
    public void assignedVariantOverridesTheConfig() {
        assertEquals("4", store.index.getVersion());
        assertEquals("b1", reader.getString("feed_id", "caller"));
        // A disqualified experiment gives none of its values.
        assertEquals(5, reader.getInt("limit", 1));
        assertEquals("caller", reader.getString("missing", "caller"));
    }

    @Test
    public void localPickOverridesTheAssignment() {
        feed.selectedVariant = "b2";
        assertEquals("b2", reader.getString("feed_id", "caller"));
        // The default picked: no pick is kept and, the experiment inactive, the default variant is in force.
        feed.selectedVariant = null;
        feed.state = ConfigEntry.ExperimentState.INACTIVE;
        assertEquals("control", reader.getString("feed_id", "caller"));
        // No variant at all: the config's value.
        feed.selectedVariant = "___none___";
        assertEquals("config", reader.getString("feed_id", "caller"));
    }
}
