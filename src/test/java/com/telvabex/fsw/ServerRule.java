package com.telvabex.fsw;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.OkGo;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Starts the stand-in backend on a free loopback port for one test and points OkGo at it.
 */
public class ServerRule extends ExternalResource {
    public Backend backend;

    @Override
    protected void before() throws Throwable {
        backend = new Backend();
        System.setProperty(OkGo.BASE_URL_PROPERTY, backend.start());
    }

    @Override
    protected void after() {
        backend.stop();
        System.clearProperty(OkGo.BASE_URL_PROPERTY);
    }

    /** Lets the main looper run the OkGo callbacks until the condition holds (5 s at most). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }
}
