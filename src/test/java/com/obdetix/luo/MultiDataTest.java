package com.obdetix.luo;

import static android.os.Looper.getMainLooper;
import static com.obdetix.luo.Start.launch;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MultiDataTest {

    /**
     * Builds a one-element JSON array. showtype is pasted in raw, so callers pass quoted names
     * joined by commas: for example, "\"unity\",\"admob\"" gives ["unity","admob"], and "" gives
     * an empty list.
     */
    private static byte[] config(boolean limit, String pop, String vid, String pkg, String showtype) {
        return ("[{\"limit\":" + limit + ",\"iApp\":\"app\",\"iPop\":\"" + pop + "\",\"iVid\":\"" + vid + "\","
                + "\"iUni\":\"game\",\"pkg\":\"" + pkg + "\",\"timehourly\":60000,\"timedelay\":1,"
                + "\"adnet\":[\"admob\",\"unity\"],\"showtype\":[" + showtype + "]}]").getBytes(StandardCharsets.UTF_8);
    }

    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    /** The network of each ad shown so far, in order. */
    private static List<String> shown() {
        List<String> networks = new ArrayList<>();
        // Any message starting with "show " counts, and its tag names the network. For example,
        // "show interstitial pop" under AdMob adds "AdMob", and "show video" under UnityAds adds
        // "UnityAds".
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.msg.startsWith("show "))
                networks.add(item.tag);
        return networks;
    }

    /** Milliseconds until the next task on the main looper is due. */
    private static long nextTaskIn() {
        // Both times come from the looper's simulated clock, so the result does not depend on how
        // long the test really ran.
        return shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    private static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void mainActivityStartsMultiDataAsTheAppsPackage() throws Exception {
        MainActivity activity = launch(config(false, "pop", "vid", "com.obdetix.luo", "")).get();
        assertEquals("com.obdetix.luo", activity.getPackageName());
        // launch returns only once the fetch has finished or its wait has run out, so FINISHED
        // here shows that the fetch completed.
        assertEquals(AsyncTask.Status.FINISHED, activity.multiData.getStatus());
    }

    @Test
    public void configuredNetworksStartWithTheirIdsAndLimitKeepsAdMobOff() throws Exception {
        launch(config(false, "pop", "vid", "com.obdetix.luo", ""));
        assertEquals(asList("initialize com.obdetix.luo", "load interstitial pop", "load rewarded vid"), log("AdMob"));
        assertEquals(asList("initialize game"), log("UnityAds"));
        // Clears the first launch's logs so the limit=true run is checked on its own.
        ShadowLog.reset();
        launch(config(true, "pop", "vid", "com.obdetix.luo", ""));
        assertEquals(emptyList(), log("AdMob"));
        assertEquals(asList("initialize game"), log("UnityAds"));
    }

    @Test
    public void onlyAForeignPackageEndsTheAppThreeSecondsLater() throws Exception {
        launch(config(false, "pop", "vid", "com.obdetix.luo", ""));
        // With the app's own package, nothing is due within three seconds.
        assertTrue(nextTaskIn() > 3000);
        launch(config(false, "pop", "vid", "com.other.app", ""));
        // The window allows for a little simulated time passing between scheduling the end and
        // this check.
        assertTrue(nextTaskIn() > 2900 && nextTaskIn() <= 3000);
    }

    @Test
    public void turnsShowTheNetworksInOrderWithAdMobBehindTheLoadingDialog() throws Exception {
        launch(config(false, "pop", "vid", "com.obdetix.luo", "\"unity\",\"admob\""));
        // Turns come 60000 ms apart, which is the same value as timehourly in config(), so the
        // first Unity turn falls at 60000.
        idleFor(60000);
        assertEquals(asList("UnityAds"), shown());
        assertNull(ShadowDialog.getLatestDialog());
        idleFor(60000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogLoading && dialog.isShowing());
        // The message is found as the second child of the parent of the view with id 11.
        assertEquals("Loading Ads...", ((TextView) ((ViewGroup) dialog.findViewById(11).getParent()).getChildAt(1)).getText().toString());
        idleFor(1200);
        assertEquals(asList("UnityAds", "AdMob"), shown());
        idleFor(400);
        assertFalse(dialog.isShowing());
        // This brings the clock to 180000: 120000 + 1200 + 400 + 58400. The third turn wraps
        // around to the first entry, Unity.
        idleFor(60000 - 1600);
        assertEquals(asList("UnityAds", "AdMob", "UnityAds"), shown());
    }

    @Test
    public void anAdMobTurnWithoutLoadedAdsShowsUnitysVideo() throws Exception {
        launch(config(false, "", "", "com.obdetix.luo", "\"admob\""));
        idleFor(60000);
        // Empty ids make both AdMob loads fail, and the AdMob turn then shows Unity's "video"
        // placement with no loading dialog.
        assertEquals(asList("initialize game", "show video"), log("UnityAds"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pauseStopsTheTurnsAndResumeStartsThemAgain() throws Exception {
        ActivityController<MainActivity> controller = launch(config(false, "pop", "vid", "com.obdetix.luo", "\"unity\""));
        controller.pause();
        // 180000 ms covers three turns, and none of them shows while paused.
        idleFor(180000);
        assertEquals(emptyList(), shown());
        controller.resume();
        idleFor(60000);
        assertEquals(asList("UnityAds"), shown());
    }

    @Test
    public void aMalformedConfigurationLeavesTheAppRunningWithoutAds() throws Exception {
        MainActivity activity = launch("not json".getBytes(StandardCharsets.UTF_8)).get();
        // Three simulated minutes pass with no ad network touched, and the activity is not
        // finishing, so a parse failure does not end the app.
        idleFor(180000);
        assertEquals(emptyList(), log("AdMob"));
        assertEquals(emptyList(), log("UnityAds"));
        assertFalse(activity.isFinishing());
    }
}
