package com.yahoo.mobile.client.android.guide.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.yahoo.mobile.client.android.guide.support.BcookieManager;
import com.yahoo.mobile.client.android.guide.support.CookieStore;
import com.yahoo.mobile.client.android.guide.tracking.SnoopyAnalyticsTracker;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.snoopy.YIDCookie;
import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.mobile.client.android.snoopy.YSNSnoopyError;
import com.yahoo.uda.yi13n.TrackingReset;
import com.yahoo.platform.mobile.crt.service.push.PushError;
import com.yahoo.platform.mobile.crt.service.push.PushService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import stubs.StubServer;

/**
 * The topics registerTopics builds: the global topic, the user's guid and the enabled services'
 * codes with dots for commas, each left out when empty; and what it reports to the tracker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushTopicRegistrarTest {

    private final List<String> topics = new ArrayList<String>();
    private final List<List<Object>> subscribeEvents = new ArrayList<List<Object>>();
    private GuideCore core;
    private BcookieManager cookies;
    private PushTopicRegistrar registrar;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Tracking starts before the cookies, as in the application, whatever earlier tests left.
        TrackingReset.reset();
        new SnoopyAnalyticsTracker(RuntimeEnvironment.getApplication(), "1000", "954000001", null,
                YSNSnoopy.YSNEnvironment.PRODUCTION, "42");
        core = GuideCore.create(context, new OkHttpClient());
        cookies = new BcookieManager(new CookieStore(context), core);
        // The manager's bcookie fetch runs on tracking's one fetch thread: once a second fetch is
        // answered, the first has emitted, and the values the tests push stay the latest.
        final CountDownLatch fetched = new CountDownLatch(1);
        YIDCookie.fetchBcookie(new YIDCookie.SnoopyGetBcookieCallBack() {
            @Override
            public void onBcookieResult(String bcookie, YSNSnoopyError snoopyError) {
                fetched.countDown();
            }
        });
        assertTrue(fetched.await(10, TimeUnit.SECONDS));
        PushService push = new PushService() {
            @Override
            public void watchSubscriptions(Set<SubscriptionKey> keys, String eventType, ResultCallback callback) {
                topics.clear();
                for (SubscriptionKey key : keys) {
                    topics.add(key.getTopic());
                }
                Collections.sort(topics);
                callback.onResult(PushError.ERR_NETWORK);
            }

            @Override
            public void watchTopics(List<String> list, MessageCallback callback) {
            }
        };
        Tracker tracker = (Tracker) Proxy.newProxyInstance(Tracker.class.getClassLoader(), new Class<?>[]{Tracker.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("trackNotificationSubscribe")) {
                            subscribeEvents.add(Arrays.asList(args));
                        }
                        return null;
                    }
                });
        registrar = new PushTopicRegistrar(push, core, tracker, context, cookies);
    }

    @Test
    public void topicsAreGlobalGuidAndServiceCodes() {
        core.setServiceEnabled("showhub", true);
        cookies.yidCookieSubject.onNext("abc123");

        registrar.registerTopics(true);

        assertEquals(Arrays.asList("/vguide/abc123", "/vguide/global", "/vguide/shb.stl"), topics);
        assertEquals(Arrays.<Object>asList("streamly,showhub", "/vguide/shb.stl", null, true, true), subscribeEvents.get(0));
    }

    @Test
    public void emptyGuidAndNoServicesLeaveOnlyTheGlobalTopic() {
        core.setServiceEnabled("streamly", false);
        cookies.yidCookieSubject.onNext("");

        registrar.registerTopics(false);

        assertEquals(Arrays.asList("/vguide/global"), topics);
        assertEquals("", subscribeEvents.get(0).get(1));
    }
}
