package com.telvabex.fsw;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.lzy.okgo.OkGo;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Starts the stand-in backend on a free loopback port for one test and points OkGo at it; the share
 * and map stand-ins start empty. After the test, the main looper runs what the screens left posted
 * (ButterKnife's click debouncing is re-enabled that way), so nothing carries into the next test.
 */
public class ServerRule extends ExternalResource {
    public Backend backend;

    @Override
    protected void before() throws Throwable {
        // These static lists outlive a test. Clearing them keeps earlier shares and places out of
        // this one.
        WXAPIFactory.SENT.clear();
        Tencent.SHARED.clear();
        WeiboShareSDK.SENT.clear();
        GeoCoder.forgetPlaces();
        backend = new Backend();
        System.setProperty(OkGo.BASE_URL_PROPERTY, backend.start());
    }

    @Override
    protected void after() {
        // Posted callbacks run while the backend still answers, not after it is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
        // Clearing the property stops later code from reaching a port that is closed.
        System.clearProperty(OkGo.BASE_URL_PROPERTY);
    }

    /** Lets the main looper run the OkGo callbacks until the condition holds (5 s at most). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (System.currentTimeMillis() < end) {
                // OkGo callbacks are posted to the main looper, and Robolectric runs that looper
                // only when it is idled.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // The short sleep gives the network threads time between checks.
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }
}
