/*
 * Test helpers that set up what the app talks to at run time. server() starts one StandInServer
 * per run and points ApiClient at it, and unreachable() points ApiClient at a port with no
 * listener. Both go through pointApiAt, which clears ApiClient's cached Retrofit by reflection so
 * that the next call builds one for the new address. startHost runs Firebase's init provider and
 * binds StandInBillingService for the billing intent. idleUntil drives the main looper while
 * answers from other threads arrive.
 */
package com.welbevia.wastickers3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;

import com.welbevia.wastickers3.network.ApiClient;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import standin.billing.StandInBillingService;
import standin.server.StandInServer;

/**
 * The hosts' parts for tests: one stand-in web API server for the whole run (so the Retrofit instance ApiClient caches keeps
 * pointing at it), Firebase's start-up, and the stand-in store registered for the billing bind intent.
 */
public final class StandIns {
    /**
     * Created on the first server() call and kept for the rest of the run; the synchronized method
     * guards its creation.
     */
    private static StandInServer server;

    static {
        // On a device Retrofit answers on the main thread; it picks its platform once per sandbox (retrofit2 is instrumented,
        // robolectric.properties), from java.vm.name, which this JVM does not give as "Dalvik".
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Creating a Builder makes Retrofit pick and cache its platform; the object itself is
            // discarded.
            new retrofit2.Retrofit.Builder();
        } finally {
            // Restored in finally, so everything else sees the real property even if the builder
            // throws.
            System.setProperty("java.vm.name", vm);
        }
    }

    public static synchronized StandInServer server() throws IOException {
        if (server == null) {
            // Port 0 lets the system choose a free port; getBaseUrl gives the resulting address.
            server = new StandInServer(0);
            server.start();
        }
        // Runs on every call, because unreachable() may have pointed ApiClient elsewhere in
        // between.
        pointApiAt(server.getBaseUrl());
        return server;
    }

    /** A loopback port where nothing listens: calls fail as when the connection drops after the app's own check. */
    public static void unreachable() throws IOException {
        // Binding port 0 finds a free loopback port; closing the socket at the end of the block
        // leaves nothing listening there.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            pointApiAt("http://127.0.0.1:" + free.getLocalPort() + "/");
        }
    }

    /** ApiClient builds its Retrofit once, for the baseUrl of that moment: another address drops the one built. */
    private static void pointApiAt(String url) {
        // An unchanged address keeps the Retrofit already built, so repeated server() calls do not
        // rebuild it.
        if (url.equals(ApiClient.baseUrl)) return;
        ApiClient.baseUrl = url;
        try {
            Field retrofit = ApiClient.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            // Clearing the static field makes ApiClient build again for the new baseUrl; a renamed
            // field fails the test with AssertionError.
            retrofit.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What the device does at start that Robolectric leaves out: Firebase's start-up provider; and the store's billing service. */
    public static void startHost() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(StandInBillingService.ACTION).setPackage(StandInBillingService.PACKAGE);
        // A bind for that action and package now connects to the service, with the binder returned
        // by its onBind.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(StandInBillingService.PACKAGE, StandInBillingService.class.getName()),
                Robolectric.setupService(StandInBillingService.class).onBind(bind));
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads), or fails after 10 s. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The deadline uses uptime, the same clock the loop checks.
        long end = SystemClock.uptimeMillis() + 10000;
        while (!condition.call()) {
            if (SystemClock.uptimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
            // Each round sleeps 20 ms of real time for other threads, then runs main-looper tasks
            // due within 20 ms of looper time.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}
