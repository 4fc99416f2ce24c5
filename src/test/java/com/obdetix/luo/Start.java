package com.obdetix.luo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;

import com.sun.net.httpserver.HttpsServer;

import configserver.ConfigServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: serves a configuration (stubs/config.json, or the file -Dconfig names) through the configuration
 * server stand-in, launches MainActivity in Robolectric, runs the app's clock -Dminutes (10) simulated minutes
 * forward and prints the app's log. Run it with: mvn test -Dtest=Start [-Dconfig=FILE] [-Dminutes=N]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Serves json, points MultiData's address setting at it, launches MainActivity and waits for the fetch. */
    static ActivityController<MainActivity> launch(byte[] json) throws Exception {
        HttpsServer server = ConfigServer.start(json);
        String address = "https://127.0.0.1:" + server.getAddress().getPort() + "/";
        // MultiData reads its address Base64-encoded from this property, so the local server's URL
        // is encoded the same way.
        System.setProperty("multidata.url", Base64.getEncoder().encodeToString(address.getBytes(StandardCharsets.UTF_8)));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        long end = System.currentTimeMillis() + 20000;
        // Idle the main looper between sleeps so work posted to it by the fetch can run. After 20
        // s, return anyway and leave the status check to the caller.
        while (controller.get().multiData.getStatus() != AsyncTask.Status.FINISHED && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // stop(0) closes at once, without waiting for open exchanges.
        server.stop(0);
        return controller;
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // The default path is relative to the working directory.
        launch(Files.readAllBytes(Paths.get(System.getProperty("config", "stubs/config.json"))));
        // Long.getLong gives 10 when the property is unset or not a number.
        for (long minute = 1; minute <= Long.getLong("minutes", 10); minute++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
            System.out.println("-- minute " + minute);
        }
    }
}
