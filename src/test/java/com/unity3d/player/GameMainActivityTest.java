/*
 * Robolectric tests that drive GameMainActivity through its static entry points, key events and
 * lifecycle, then check what the stubs and the activity logged under the tags ECUnionSDK, ECAd,
 * Unity and GameMainActivity. Before each test, launch zeroes the two static throttle timestamps
 * and takes a fresh activity through setup, so every test begins with the launch's log entries
 * already recorded. Tests that must see only their own calls clear ShadowLog first. The helpers
 * read one tag, all tags in order, or one ad type's showAd lines, and timing checks move the main
 * looper's clock with wait instead of sleeping.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/** Each job of GameMainActivity run as Unity's scripts run it, read back from the log. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.unity3d.player") // so that the throttles read Robolectric's clock
public class GameMainActivityTest {

    /**
     * Built anew by launch for every test; tests take the instance with get() and end it with
     * pause, stop and destroy when they need the ads torn down.
     */
    private ActivityController<GameMainActivity> controller;

    @Before
    public void launch() throws Exception {
        // The throttle timestamps are statics that outlive each test's activity.
        for (String name : new String[] {"mRewardVideoTime", "mFullVideoTime"}) {
            // getDeclaredField reaches the private statics; a missing name throws
            // NoSuchFieldException and fails every test at once.
            Field field = GameMainActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            // The null receiver is allowed only because both fields are static; setLong also
            // throws if a field is not a long.
            field.setLong(null, 0);
        }
        // setup() runs create, start, post-create, resume and visible, so the SDK, ad and login
        // calls of a launch are already in the log when a test begins.
        controller = Robolectric.buildActivity(GameMainActivity.class).setup();
    }

    /**
     * Messages only, in the order logged since the last ShadowLog.clear(), for exactly one tag.
     */
    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Keeps the tag with each message, so a test can check how calls from the activity, the ad
     * stub and Unity interleave.
     */
    private static List<String> allLogs() {
        return ShadowLog.getLogs().stream().map(item -> item.tag + ": " + item.msg).collect(Collectors.toList());
    }

    /**
     * Keeps only ECAd lines of one ad type that begin with its showAd, for example "BANNER showAd
     * 100000954", so the size is the number of shows.
     */
    private static List<String> shows(String ad) {
        return log("ECAd").stream().filter(msg -> msg.startsWith(ad + " showAd")).collect(Collectors.toList());
    }

    /**
     * Advances the main looper's clock by millis and runs any tasks that fall due in that span.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void launchTellsTheSdkCreatesSixAdsLogsInLoadsBothVideosAndShowsTheBanner() {
        // The SDK must be told of the activity before anything else, and it logs the simple class
        // name.
        assertEquals("onMainActivityCreate GameMainActivity", log("ECUnionSDK").get(0));
        // Six created lines, one for each ad the activity builds at launch.
        assertEquals(6, log("ECAd").stream().filter(msg -> msg.endsWith(" created")).count());
        assertTrue(log("GameMainActivity").containsAll(List.of(
                "login onSuccess ", "fullVideo onAdReady", "rewardVideo onAdReady", "banner onAdShow")));
        assertTrue(log("ECAd").containsAll(List.of("BANNER setVisibility true", "BANNER showAd 100000954")));
    }

    /** Calls hidden then visible for each visible call from..to; returns the visible calls that showed an ad. */
    private static List<Integer> visibleCallsThatShow(Consumer<Boolean> forVisibility, String ad, int from, int to) {
        // Each pass clears the log so shows() sees only that pass's calls.
        List<Integer> shownOn = new ArrayList<>();
        for (int call = from; call <= to; call++) {
            ShadowLog.clear();
            forVisibility.accept(false);
            forVisibility.accept(true);
            // Hiding and showing must reach the ad as its first two ECAd lines, so any showAd
            // counted comes after them.
            assertEquals(List.of(ad + " setVisibility false", ad + " setVisibility true"), log("ECAd").subList(0, 2));
            if (!shows(ad).isEmpty()) {
                shownOn.add(call);
            }
        }
        return shownOn;
    }

    /**
     * Counting the launch as call 1, a show on 1, 6 and 11 means one show every fifth visible
     * call, and calls 2 to 5 and 7 to 10 show nothing.
     */
    @Test
    public void bannerShowsOnTheFirstSixthAndEleventhVisibleCall() {
        // The launch made the first visible call.
        assertEquals(List.of(6, 11), visibleCallsThatShow(GameMainActivity::showBannerAdForVisibility, "BANNER", 2, 11));
    }

    @Test
    public void feedShowsOnEverySecondVisibleCall() {
        // The feed count starts fresh here: the first visible call shows and then every second
        // one, giving 1, 3 and 5 out of 1 to 5.
        assertEquals(List.of(1, 3, 5), visibleCallsThatShow(GameMainActivity::showFeedAdForVisibility, "FEED", 1, 5));
    }

    @Test
    public void infeedShowsOnEveryFifthVisibleCall() {
        // Infeed shows on the first visible call and then every fifth: 1, 6, 11.
        assertEquals(List.of(1, 6, 11), visibleCallsThatShow(GameMainActivity::showInfeedAdForVisibility, "INFEED", 1, 11));
    }

    @Test
    public void feedAndInfeedThatBecomeReadyTakeTheLatestVisibility() {
        // With both flags false, neither ad may become visible when it is loaded and shown.
        GameMainActivity.setFeedShow(false);
        GameMainActivity.setInfeedShow(false);
        ShadowLog.clear();
        GameMainActivity.showFeedAd();
        GameMainActivity.showInfeedAd();
        // Each ad logs its load first and only then gets its visibility and its show, so the
        // visibility set after the load is the latest flag, false here.
        assertEquals(List.of("FEED loadAd 100000953", "FEED setVisibility false", "FEED showAd 100000953",
                "INFEED loadAd ", "INFEED setVisibility false", "INFEED showAd "), log("ECAd"));
    }

    @Test
    public void interstitialShowsOnBothPlacementsAndTellsUnityWhenClosed() {
        // The stub dismisses an interstitial as soon as it shows, so each call gives one show and
        // one message to Unity.
        GameMainActivity.showInterstitialAd();
        GameMainActivity.showInterstitialAd2();
        // The two calls use two different placements, 100000958 and 1000001028.
        assertEquals(List.of("INTERSTITIAL showAd 100000958", "INTERSTITIAL showAd 1000001028"), shows("INTERSTITIAL"));
        assertEquals(List.of("UnitySendMessage ADManager.InterstitialAd_onAdDismissed()",
                "UnitySendMessage ADManager.InterstitialAd_onAdDismissed()"), log("Unity"));
    }

    @Test
    public void fullVideoShowsOnceInThreeSecondsTellsUnityAndLoadsTheNext() {
        ShadowLog.clear();
        GameMainActivity.showFullVideoAd();
        // The stub dismisses a full video at once, and the activity then loads the next one with
        // the same placement.
        assertEquals(List.of("FULLVIDEO showAd 100000952", "FULLVIDEO loadAd 100000952"), log("ECAd"));
        assertEquals(List.of("UnitySendMessage ADManager.FullVideoAd_onAdDismissed()"), log("Unity"));
        // At 3000 ms after the first show the throttle still blocks, so the count stays at 1.
        wait(3000);
        GameMainActivity.showFullVideoAd();
        assertEquals(1, shows("FULLVIDEO").size());
        // One more millisecond, 3001 ms in all, lets the next show through, so the window must be
        // longer than 3000 ms.
        wait(1);
        GameMainActivity.showFullVideoAd();
        assertEquals(2, shows("FULLVIDEO").size());
    }

    @Test
    public void rewardVideoRewardsFromOnAdRewardThenLoadsTheNextAndKeepsTheLatestFlag() {
        ShadowLog.clear();
        GameMainActivity.showRewardVideoAd(1);
        // The reward reaches Unity between the stub's onAdReward and onAdDismissed, and the next
        // video loads only after the dismissal.
        assertEquals(List.of("ECAd: REWARDVIDEO showAd 100000957", "GameMainActivity: rewardVideo onAdShow",
                "GameMainActivity: rewardVideo onAdReward", "Unity: UnitySendMessage ADManager.OnAdReward()",
                "GameMainActivity: rewardVideo onAdDismissed", "ECAd: REWARDVIDEO loadAd 100000957"),
                allLogs().subList(1, 7));
        // Called at once after the first show, so the throttle blocks it and the show count stays
        // at 1.
        GameMainActivity.showRewardVideoAd(2);
        assertEquals(1, shows("REWARDVIDEO").size());
        // The flag is stored even though the throttle blocked the show.
        assertEquals(2, GameMainActivity.mFlag);
    }

    @Test
    public void theTwoVideosDoNotBlockEachOther() {
        // Each video keeps its own throttle, so a full video show does not block a reward video
        // shown right after.
        GameMainActivity.showFullVideoAd();
        GameMainActivity.showRewardVideoAd();
        assertEquals(1, shows("FULLVIDEO").size());
        assertEquals(1, shows("REWARDVIDEO").size());
    }

    @Test
    public void aVideoCallThatFindsItNotReadyLoadsItAndStillOpensTheWindow() {
        // The stub's onDestroy makes every ad not ready.
        controller.pause().stop().destroy();
        ShadowLog.clear();
        // The first call finds the ad not ready and only loads it; the second, though the ad is
        // now ready, shows nothing and does not load again, because the first call already started
        // the throttle window.
        GameMainActivity.showRewardVideoAd();
        GameMainActivity.showRewardVideoAd();
        assertEquals(List.of("REWARDVIDEO loadAd 100000957"), log("ECAd"));
        // With nothing shown, no reward or dismissal reaches Unity.
        assertTrue(log("Unity").isEmpty());
    }

    @Test
    public void payHandsBillingTest1AndATimedOrderIdAndLogsTheUnpaidAnswer() {
        GameMainActivity.pay();
        // The log was not cleared, so the pay line is the last ECUnionSDK entry after the
        // launch's.
        String pay = log("ECUnionSDK").get(log("ECUnionSDK").size() - 1);
        assertTrue(pay, pay.matches("pay payCode=test1 cpOrderId=\\d{22}"));
        // The stub always answers unpaid, and the activity logs that failure with its message.
        assertTrue(log("GameMainActivity").contains("pay onFailure errMsg=unpaid"));
    }

    @Test
    public void orderIdsAreAlways17TimeCharactersAnd5Digits() {
        // 200 ids in a row, so repeated calls close together must still keep the 22-digit form.
        for (int i = 0; i < 200; i++) {
            String orderId = GameMainActivity.getOrderIdByTime();
            assertTrue(orderId, orderId.matches("\\d{22}"));
        }
    }

    @Test
    public void missingOrdersLoginSpecialAreaAndSubscriptionsReachTheSdkAndItsAnswerIsHandled() {
        // Cleared so the checks below can index each list from 0.
        ShadowLog.clear();
        GameMainActivity.checkMissingOrders();
        GameMainActivity.login();
        GameMainActivity.jumpSpecialArea();
        GameMainActivity.querySubscriptionStatus();
        GameMainActivity.querySubscriptionRecords();
        List<String> sdk = log("ECUnionSDK");
        assertEquals("checkMissingOrders", sdk.get(0));
        // The guest id has a random part, so only its prefix is fixed.
        assertTrue(sdk.get(1).startsWith("login guest-"));
        assertEquals(List.of("jumpSpecialArea", "querySubscriptionStatus: no subscriptions",
                "querySubscriptionRecords: no subscriptions"), sdk.subList(2, 5));
        List<String> game = log("GameMainActivity");
        // The stub reports no missing order as a failure with that message.
        assertEquals("checkMissingOrders onFailure errMsg=no missing order", game.get(0));
        assertEquals("login onSuccess ", game.get(1));
        assertTrue(game.get(2), game.get(2).matches("UserInfo\\{userId=guest-.+, userName=Guest}"));
        // Exactly three entries: the two subscription queries, answered with empty lists, and
        // jumpSpecialArea add nothing under this tag.
        assertEquals(3, game.size());
    }

    @Test
    public void reportsAndEventsReachTheSdkWithWhatTheyCarry() {
        ShadowLog.clear();
        GameMainActivity.reportUserGameInfoData();
        GameMainActivity.onEvent("level_up");
        GameMainActivity.onEventObject("shop");
        GameMainActivity.onEventValue("coins", 7);
        // The expected text comes from a HashMap with the same eight keys, all mapped to empty
        // text, so it matches only if the activity's map prints its entries in the same order.
        Map<String, String> report = new HashMap<>();
        for (String key : new String[] {"roleId", "roleName", "roleLevel", "areaId", "areaName", "chapter",
                "combatValue", "pointValue"}) {
            report.put(key, "");
        }
        // onEventObject carries the map {ss=1}; onEventValue carries an empty map and the value.
        assertEquals(List.of("reportUserGameInfoData " + report, "onEvent level_up", "onEventObject shop {ss=1}",
                "onEventValue coins {} 7"), log("ECUnionSDK"));
    }

    @Test
    public void backAsksTheSdkToQuitAndCancelKeepsTheGameRunning() {
        GameMainActivity activity = controller.get();
        // true means the activity consumed the key-down instead of letting the platform finish the
        // activity.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button is the stub dialog's Cancel.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted, including closing the dialog, before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log("ECUnionSDK").contains("quit: Cancel"));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdkAndEveryAd() {
        GameMainActivity activity = controller.get();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Each step calls the matching lifecycle method, which the activity is expected to pass on
        // to the SDK and every ad.
        controller.pause().stop().restart().resume()
                .newIntent(new Intent("game.NEW"))
                .saveInstanceState(new Bundle())
                .configurationChange(landscape);
        // Called directly because the controller has no step for results or permission answers.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(2, new String[] {"perm"}, new int[] {0});
        controller.pause().stop().destroy();
        List<String> sdk = log("ECUnionSDK");
        List<String> ads = log("ECAd");
        // Prefix matches, because an Intent and a Configuration print more than these words; the
        // SDK is not expected to get onSaveInstanceState, while each ad is.
        for (String call : new String[] {"onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy",
                "onNewIntent Intent { act=game.NEW", "onConfigurationChanged "}) {
            assertTrue(call, sdk.stream().anyMatch(msg -> msg.startsWith(call)));
        }
        // All six ad types must get every call, onSaveInstanceState included.
        for (String type : new String[] {"BANNER", "INTERSTITIAL", "REWARDVIDEO", "FULLVIDEO", "FEED", "INFEED"}) {
            for (String call : new String[] {"onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy",
                    "onNewIntent Intent { act=game.NEW", "onSaveInstanceState", "onConfigurationChanged "}) {
                assertTrue(type + " " + call, ads.stream().anyMatch(msg -> msg.startsWith(type + " " + call)));
            }
        }
        // -1 is Activity.RESULT_OK.
        assertTrue(sdk.contains("onActivityResult 1 -1 null"));
        assertTrue(sdk.contains("onRequestPermissionsResult 2 [perm] [0]"));
    }

    @Test
    public void metaDataLookupGivesTheValueAsTextOrTheDefault() {
        GameMainActivity activity = controller.get();
        // The manifest has no meta-data at all.
        assertEquals("none", GameMainActivity.getMetaDataFromApplication(activity, "channel", "none"));
        // An int, an empty string and a plain string, to check each case of the lookup.
        Bundle metaData = new Bundle();
        metaData.putString("channel", "store");
        metaData.putInt("appId", 42);
        metaData.putString("empty", "");
        // Replaces the meta-data that the package manager returns for this package, so later
        // lookups read this Bundle.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        assertEquals("store", GameMainActivity.getMetaDataFromApplication(activity, "channel", "none"));
        // An int value comes back as its text, 42 as "42".
        assertEquals("42", GameMainActivity.getMetaDataFromApplication(activity, "appId", "none"));
        assertEquals("none", GameMainActivity.getMetaDataFromApplication(activity, "missing", "none"));
        // A key whose value is empty text gives the default, just as a missing key does.
        assertEquals("none", GameMainActivity.getMetaDataFromApplication(activity, "empty", "none"));
        // An empty key is not in the Bundle, yet the lookup returns empty text instead of the
        // default.
        assertEquals("", GameMainActivity.getMetaDataFromApplication(activity, "", "none"));
    }
}
