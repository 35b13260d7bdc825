/*
 * Robolectric tests that drive MainActivity's third and fourth tabs. They cover the wallpaper
 * grids and the image preview; the privacy and agreement pages, with their server or bundled
 * content and the scripts run after load; the feedback form; the personalised-ads toggle; and the
 * about page. The helpers work together. tab builds MainActivity and selects a tab. open clicks a
 * view, checks the started intent, then builds the target activity from that intent. idle runs the
 * main-looper tasks that are due, and waitFor polls for results that come from background work.
 * The ad switches are reset before each test.
 */
package com.prinerex.make.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinerex.make.board.activity.AboutActivity;
import com.prinerex.make.board.activity.FeedbackActivity;
import com.prinerex.make.board.activity.ImageActivity;
import com.prinerex.make.board.activity.PrivacyActivity;
import com.prinerex.make.board.ad.AdActivity;
import com.prinerex.make.board.ad.AdConfig;
import com.prinerex.make.board.entity.ImageModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import cc.shinichi.library.view.ImagePreviewActivity;
import stubserver.StubServer;

/** Jobs 12 (美化: wallpapers) and 13 (我的: settings), from MainActivity's third and fourth tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BeautifySettingsTest.ScriptRecorder.class)
public class BeautifySettingsTest {

    /** Robolectric's WebView shadow keeps only the last script; this one keeps them all. */
    @Implements(WebView.class)
    public static class ScriptRecorder extends ShadowWebView {
        /**
         * This static list lives across tests and page loads, so each check clears it just before
         * the calls it measures.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Only the script is recorded; the callback is never invoked.
            scripts.add(script);
        }
    }

    @Before
    public void setUp() {
        // These statics persist between tests in the same JVM. With AdDelay at 0, the check
        // currentTimeMillis - lastWatchVideo < 0 stays false for any earlier stamp, so the gate
        // never skips because of time.
        AdConfig.adDisable = false;
        AdActivity.AdDelay = 0;
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now; delayed ones stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times with 50 ms sleeps, about 10 seconds, idling the looper each
        // round so replies from background threads get delivered. It ends with a failed assertion
        // if the condition never holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static MainActivity tab(int index) {
        // setup runs the activity through create, start, resume and becoming visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(index);
        // Idling lets the tab switch finish before callers look up views in the tab.
        idle();
        return main;
    }

    /** Taps the view; the started activity must be cls, which is then created from that intent. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> cls, int type) {
        from.findViewById(id).performClick();
        idle();
        // getNextStartedActivity consumes the intent. Callers pass -1 as type for screens started
        // without a "type" extra, because getIntExtra returns that default.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("type", -1));
        // The target is built from the captured intent, so it sees exactly the extras the tap
        // sent.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String title(Activity a) {
        return ((QMUITopBarLayout) a.findViewById(R.id.topbar)).getTitleView().getText().toString();
    }

    @Test
    public void wallpaperCategoriesOpenGridPreviewAndRefresh() throws Exception {
        MainActivity main = tab(2);
        int[] taps = {R.id.bg1, R.id.img2, R.id.bg3, R.id.img4, R.id.bg5, R.id.img6};
        String[] titles = {"动漫壁纸", "唯美壁纸", "古风壁纸", "文字壁纸", "二次元壁纸", "个性壁纸"};
        List<List<String>> images = Arrays.asList(ImageModel.getDatas(), ImageModel.getDatas2(),
                ImageModel.getDatas3(), ImageModel.getDatas4(), ImageModel.getDatas5(), ImageModel.getDatas6());
        ImageActivity grid = null;
        for (int type = 0; type < 6; type++) {
            // The expected type extra is the loop index, 0 to 5, in the order of the taps and
            // titles.
            grid = open(main, taps[type], ImageActivity.class, type);
            assertEquals(titles[type], title(grid));
            RecyclerView list = grid.findViewById(R.id.list);
            assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
            assertEquals(images.get(type), ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData());
            for (String uri : images.get(type)) {
                // Opening each asset proves that every URI names a bundled file; open throws for a
                // missing one.
                grid.getAssets().open(uri.replace("file:///android_asset/", "")).close();
            }
            // type % 4 gives positions 0, 1, 2, 3, 0, 1, so each of the four cells is tapped at
            // least once and the position stays within the list.
            int position = type % 4;
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            Intent preview = shadowOf(grid).getNextStartedActivity();
            assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
            // The preview receives the whole category list plus the tapped index, and both close
            // and download are enabled.
            assertEquals(images.get(type), preview.getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES));
            assertEquals(position, preview.getIntExtra(ImagePreviewActivity.EXTRA_INDEX, -1));
            assertTrue(preview.getBooleanExtra(ImagePreviewActivity.EXTRA_CLOSE, false));
            assertTrue(preview.getBooleanExtra(ImagePreviewActivity.EXTRA_DOWN, false));
        }
        // Pull to refresh. With a multi-listener set the layout no longer ends a refresh by itself,
        // so only the screen's refresh listener can bring it back to None.
        SmartRefreshLayout refresh = grid.findViewById(R.id.smartRefreshLayout);
        refresh.setOnMultiListener(new SimpleMultiListener());
        assertTrue(refresh.autoRefresh());
        assertEquals(RefreshState.PullDownToRefresh, refresh.getState());
        // Advancing the clock by one second runs the screen's delayed finish; reaching None shows
        // that the screen ends the refresh within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void privacyPolicyFromServerElseBundledAndAgreementBundled() throws Exception {
        // The server's default data contains a policy, so the first page comes from the server.
        StubServer.start();
        MainActivity main = tab(3);
        // These are the scripts expected, in this order, after each page finishes loading.
        List<String> scripts = Arrays.asList("setCompany('字体签名工作室')", "textModify('字体签名')");

        PrivacyActivity policy = open(main, R.id.layoutPrivacy, PrivacyActivity.class, 0);
        assertEquals("隐私政策", title(policy));
        ShadowWebView web = shadowOf((WebView) policy.findViewById(R.id.webView));
        // The policy arrives from background work, so the test polls until it is loaded as data.
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.startsWith("<h3>隐私政策</h3><p>本应用尊重并保护您的个人隐私"));
        ScriptRecorder.scripts.clear();
        // Robolectric does not load pages, so the page-finished callback is called by hand with a
        // null URL for the data page.
        web.getWebViewClient().onPageFinished((WebView) policy.findViewById(R.id.webView), null);
        assertEquals(scripts, ScriptRecorder.scripts);

        // The server answers an error code (no policy for this app): the bundled page.
        File data = File.createTempFile("server-data", ".json");
        Files.write(data.toPath(), "{\"config\":{},\"policy\":{}}".getBytes(StandardCharsets.UTF_8));
        // The property is cleared in finally, so later opens and tests use the default data again.
        System.setProperty("stubserver.data", data.getPath());
        try {
            PrivacyActivity fallback = open(main, R.id.layoutPrivacy, PrivacyActivity.class, 0);
            ShadowWebView web2 = shadowOf((WebView) fallback.findViewById(R.id.webView));
            waitFor(() -> web2.getLastLoadedUrl() != null);
            // On the fallback path the bundled page is loaded by URL, not as data.
            assertEquals("file:///android_asset/privacy_policy.html", web2.getLastLoadedUrl());
        } finally {
            System.clearProperty("stubserver.data");
            data.delete();
        }

        PrivacyActivity agreement = open(main, R.id.policy, PrivacyActivity.class, 1);
        assertEquals("用户协议", title(agreement));
        WebView view = agreement.findViewById(R.id.webView);
        // The agreement loads its asset at once, with no server call, so no waiting is needed.
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(view).getLastLoadedUrl());
        ScriptRecorder.scripts.clear();
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        assertEquals(scripts, ScriptRecorder.scripts);

        for (String page : new String[]{"privacy_policy.html", "user_agreement.html"}) {
            // Both bundled pages must define the two functions that the recorded scripts call.
            String html = new String(main.getAssets().open(page).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, html.contains("function setCompany(") && html.contains("function textModify("));
        }
    }

    @Test
    public void feedbackNeedsTextThenCloses() {
        FeedbackActivity feedback = open(tab(3), R.id.feedback, FeedbackActivity.class, -1);
        EditText content = feedback.findViewById(R.id.etContent);
        // Text made only of spaces counts as empty. The second submit succeeds with etContent
        // still blank, so text in etContent1 alone is enough.
        content.setText("   ");
        feedback.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.etContent1)).setText("能加更多壁纸吗");
        feedback.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void personalisedAdsToggleIsStoredShownAndPushed() {
        MainActivity main = tab(3);
        ImageView toggle = main.findViewById(R.id.qib_user_notice);
        // The toggle is hidden, yet performClick still runs its listener.
        assertEquals(android.view.View.GONE, toggle.getVisibility());
        // The first click turns the setting off and the second turns it back on. The default !open
        // makes a missing key fail the check.
        for (boolean open : new boolean[]{false, true}) {
            // Clearing the log first makes entry 0 the update logged by this click.
            ShadowLog.clear();
            toggle.performClick();
            idle();
            assertEquals(open, main.getSharedPreferences("ADNotice", Context.MODE_PRIVATE).getBoolean("isOpen", !open));
            assertEquals(open ? R.mipmap.icon_set_notice_open : R.mipmap.icon_set_notice_close,
                    shadowOf(toggle.getDrawable()).getCreatedFromResId());
            assertEquals(open ? "个性化推荐已开启" : "个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
            // Each click pushes personal_ads_type to the SDK as "1" when on and "0" when off.
            assertEquals("update data=[{\"name\":\"personal_ads_type\",\"value\":\"" + (open ? 1 : 0) + "\"}]",
                    ShadowLog.getLogsForTag("TTAdSdk").get(0).msg);
        }
    }

    @Test
    public void aboutShowsVersion() {
        AboutActivity about = open(tab(3), R.id.about, AboutActivity.class, -1);
        assertEquals("关于我们", title(about));
        assertEquals("V1.1", ((TextView) about.findViewById(R.id.version)).getText().toString());
    }
}
