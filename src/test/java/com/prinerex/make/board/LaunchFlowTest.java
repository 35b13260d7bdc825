/*
 * Robolectric tests of the launch path: the consent dialog on StartActivity, LauncherActivity
 * loading remote ad config from the local StubServer into AdConfig and AdActivity statics before
 * opening MainActivity, the four main tabs, the video-ad gate in front of wallpaper tiles and the
 * signature start button, and App's storage folders. Each test sets the static ad fields it
 * depends on before building an activity. Launches are checked through the application shadow's
 * queue of started intents: started consumes the next one, and waitFor advances the looper until
 * the expected one is queued. Video-ad requests are counted from the app's log lines under one
 * tag.
 */
package com.prinerex.make.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinerex.make.board.activity.ImageActivity;
import com.prinerex.make.board.activity.LauncherActivity;
import com.prinerex.make.board.activity.PrivacyActivity;
import com.prinerex.make.board.activity.SignActivity;
import com.prinerex.make.board.activity.StartActivity;
import com.prinerex.make.board.ad.AdActivity;
import com.prinerex.make.board.ad.AdConfig;
import com.prinerex.make.board.fragment.HomeFrament;
import com.prinerex.make.board.fragment.SettingFragment;
import com.prinerex.make.board.fragment.Tab2Frament;
import com.prinerex.make.board.fragment.Tab3Frament;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/** Jobs 1-4 and 14: consent, splash and remote config, the main tabs, the video-ad gate, App's folders. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    /**
     * The stub server's data file; the launcher test reads it to learn which config values to
     * expect.
     */
    private static final Path DATA = Paths.get("stubs/stubserver/server-data.json");

    @Before
    public void startServer() {
        StubServer.start();
    }

    @Test
    public void firstStartAsksConsentWhoseLinksAndAgreeWork() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // On a first start, the consent dialog must be showing right after setup.
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.privacy_message);
        String[] links = {"《隐私政策》", "《用户协议》"};
        for (int type = 0; type < 2; type++) {
            // Finds each link's position in the message and calls the ClickableSpan at its first
            // character directly; link 0 must open PrivacyActivity with type 0, and link 1 with
            // type 1.
            int at = message.getText().toString().indexOf(links[type]);
            ((Spanned) message.getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(message);
            Intent page = started(PrivacyActivity.class);
            assertEquals(type, page.getIntExtra("type", -1));
        }
        // Agreeing must queue LauncherActivity and finish StartActivity.
        dialog.findViewById(R.id.privacy_agree).performClick();
        started(LauncherActivity.class);
        assertTrue(start.isFinishing());

        // The choice is stored: the next start goes straight on.
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The shown-dialog list still holds the first start's dialog, so a count of 1 means the
        // second start showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        started(LauncherActivity.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void disagreeClosesTheApp() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_disagree).performClick();
        assertTrue(start.isFinishing());
        // Disagreeing must finish the activity without queuing any other.
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());
    }

    @Test
    public void launcherStoresConfigThenAsksWithStoredIdAndOpensMain() throws Exception {
        // These values are preset opposite to what the config yields, so the asserts below prove
        // the launcher overwrote them.
        AdConfig.adDisable = true;
        AdConfig.vacation = 5;
        AdActivity.AdDelay = 0;
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        waitFor(MainActivity.class);
        assertTrue(launcher.isFinishing());
        JsonObject data = JsonParser.parseString(Files.readString(DATA)).getAsJsonObject();
        JsonObject obj = data.getAsJsonObject("config").getAsJsonObject("com.prinerex.make.jthree").getAsJsonObject("obj");
        // The six AdConfig getters are matched in order against the six keys of the first config
        // entry's obj.
        String[] ids = {AdConfig.getAdAppId(), AdConfig.getSplashCodeId(), AdConfig.getVideoCodeId(),
                AdConfig.getDialogCodeId(), AdConfig.getBannerCodeId(), AdConfig.getBannerCodeId_600x150()};
        String[] keys = {"appName", "huawei", "vivo", "xiaomi", "oppo", "three"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], obj.get(keys[i]).getAsString(), ids[i]);
        }
        assertFalse(AdConfig.adDisable);
        assertEquals(0, AdConfig.vacation);
        // One obj value is a minute count: AdDelay must equal it times 60000 ms, so 3 gives
        // 180000.
        assertEquals(Integer.parseInt(obj.get("baidu").getAsString()) * 60000L, AdActivity.AdDelay);

        // Ids stored: the next pass asks with the stored app id ("5260145"), here given 3 minutes.
        data.getAsJsonObject("config").getAsJsonObject("5260145").getAsJsonObject("obj").addProperty("baidu", "3");
        // A copy of the data, with that minute count set to 3 under the stored-id entry, is given
        // to the server through the stubserver.data property; the expected 3 × 60000 = 180000 ties
        // the result to that entry.
        Path changed = Files.createTempFile("server-data", ".json");
        Files.writeString(changed, data.toString());
        System.setProperty("stubserver.data", changed.toString());
        try {
            Robolectric.buildActivity(LauncherActivity.class).setup();
            waitFor(MainActivity.class);
        } finally {
            // The property is cleared and the file deleted even if the wait fails, so later tests
            // get the default data.
            System.clearProperty("stubserver.data");
            Files.delete(changed);
        }
        assertEquals(3 * 60000L, AdActivity.AdDelay);
    }

    @Test
    public void launcherOpensMainWithAdsOffAfterThreeFailedRequests() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        String proxyPort = System.getProperty("http.proxyPort");
        // The loopback socket accepts and at once closes each connection, and is set as the HTTP
        // proxy port, so every request fails. The thread counts connections and ends when the
        // socket closes.
        try (ServerSocket closing = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try {
                    while (true) {
                        closing.accept().close();
                        requests.incrementAndGet();
                    }
                } catch (IOException ignored) {
                }
            }).start();
            System.setProperty("http.proxyPort", String.valueOf(closing.getLocalPort()));
            AdConfig.adDisable = false;
            Robolectric.buildActivity(LauncherActivity.class).setup();
            waitFor(MainActivity.class);
        } finally {
            // Restores the proxy port read before the test.
            System.setProperty("http.proxyPort", proxyPort);
        }
        // Exactly three connections: the launcher stops after three failed tries, turns ads off,
        // and still opens MainActivity.
        assertEquals(3, requests.get());
        assertTrue(AdConfig.adDisable);
    }

    @Test
    public void mainShowsFourTabsEachOpeningItsPage() {
        AdConfig.adDisable = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] titles = {"首页", "百宝箱", "美化", "我的"};
        Class<?>[] pages = {HomeFrament.class, Tab2Frament.class, Tab3Frament.class, SettingFragment.class};
        assertEquals(4, main.tabSegment.getTabCount());
        // Tabs are tapped from last to first, so every tap, tab 0 included, moves away from the
        // page currently shown.
        for (int i = 3; i >= 0; i--) {
            assertEquals(titles[i], main.tabSegment.getTab(i).getText().toString());
            assertEquals(pages[i], showTab(main, i).getClass());
        }
    }

    @Test
    public void tileTapPassesTheVideoGateThenOpensWallpapers() {
        AdConfig.adDisable = false;
        AdConfig.vacation = 2;
        AdActivity.AdDelay = 60000;
        AdActivity.lastWatchVideo = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Building MainActivity with vacation 2 and no past watch must itself ask for one video.
        assertEquals(1, videoAsks()); // vacation 2: the full-screen video on the main screen
        View page = showTab(main, 2).getView();

        AdConfig.adDisable = true;
        // With ads off the tile opens its page without asking; with ads on and no recent watch it
        // asks and opens after the answer; a watch just now falls inside the one-minute AdDelay,
        // so nothing is asked.
        assertFalse(tapAsksVideo(page.findViewById(R.id.img1), 0));
        AdConfig.adDisable = false;
        assertTrue(tapAsksVideo(page.findViewById(R.id.bg2), 1)); // no ad: runs after the answer
        AdActivity.lastWatchVideo = System.currentTimeMillis();
        assertFalse(tapAsksVideo(page.findViewById(R.id.img3), 2)); // within AdDelay
    }

    @Test
    public void signStartRunsAfterTheVideoGateAnswersNoAd() {
        AdConfig.adDisable = false;
        AdActivity.lastWatchVideo = 0;
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        // Counted before the tap: start must ask the video gate once, and only then show the
        // empty-name toast.
        int asked = videoAsks();
        sign.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asked + 1, videoAsks());
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appCreatesItsStorageFolders() {
        App app = App.getInstance();
        String[] paths = {app.getImgPath(), app.getDownloadPath(), app.getHuaweiThemePath(), app.getAudioPath()};
        String[] ends = {"/Pictures/字体签名", "/Download/字体签名", "/Huawei/Themes", "/Music/字体签名"};
        for (int i = 0; i < paths.length; i++) {
            // Each path must end with the expected folder and exist as a directory once App is
            // created.
            assertTrue(paths[i], paths[i].endsWith(ends[i]) && new File(paths[i]).isDirectory());
        }
    }

    // Runs the main looper (and its clock) until cls is started; returns its intent.
    private static Intent waitFor(Class<?> cls) throws InterruptedException {
        // Up to 200 rounds of 100 ms looper time plus a 50 ms real sleep; peek leaves the intent
        // queued so started can consume and check it.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(App.getInstance()).peekNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(cls.getName())) {
                return started(cls);
            }
            Thread.sleep(50);
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    private static Intent started(Class<?> cls) {
        // Consumes the next started intent and fails if it names another class.
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    // Taps tab i as a finger would and returns the page then shown.
    private static Fragment showTab(MainActivity main, int i) {
        // The tab views are children of the segment's first child; a down and an up 20 ms apart at
        // (5, 5) go through the real touch path instead of a direct select call.
        View tab = ((ViewGroup) main.tabSegment.getChildAt(0)).getChildAt(i);
        long t = SystemClock.uptimeMillis();
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(i, main.viewPager.getCurrentItem());
        return shownPage(main);
    }

    private static Fragment shownPage(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The pager keeps neighbouring pages attached, so the page is found by its visible
            // hint and an on-screen view, not by attachment alone.
            if (f.getUserVisibleHint() && f.getView() != null && f.getView().isShown()) {
                return f;
            }
        }
        throw new AssertionError("no page shown");
    }

    // Taps a wallpaper tile; asserts ImageActivity opened for type; true when a video ad was asked.
    private static boolean tapAsksVideo(View tile, int type) {
        // Counts asks before and after the tap, so only this tap's video request is measured.
        int asked = videoAsks();
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(type, started(ImageActivity.class).getIntExtra("type", -1));
        return videoAsks() > asked;
    }

    // Video ads the app asked for (AdManager logs each answer).
    private static int videoAsks() {
        // Counts log entries under that tag whose message begins with "video".
        return (int) ShadowLog.getLogsForTag("广告TAG").stream().filter(l -> l.msg.startsWith("video")).count();
    }
}
