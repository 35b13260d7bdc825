/*
 * Robolectric tests of the home screen's font list and signature-style list, and of the signature
 * screen, run against the local StubServer with AdDelay at zero and ads disabled except in one
 * test. Each test builds a real activity, then advances the main looper and real time together
 * through idleUntil and step, because the app's results come back from other threads. Dialogs,
 * toasts and started activities are read back through Robolectric shadows. To test that only one
 * loading dialog shows at a time, two tests hold the ImageUtils class monitor while clicking, so
 * any code synchronized on that class cannot finish until the clicks are made.
 */
package com.prinerex.make.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinerex.make.board.activity.SignActivity;
import com.prinerex.make.board.ad.AdActivity;
import com.prinerex.make.board.ad.AdConfig;
import com.prinerex.make.board.adapter.SignAdapter;
import com.prinerex.make.board.fragment.HomeFrament;
import com.prinerex.make.board.util.ImageUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import stubserver.StubServer;

/** Jobs 5-7: fonts to Huawei themes and signature styles on 首页, and the signature screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp") // a phone's height: the signature grid binds row 4, the preview's first row
public class HomeTest {
    /**
     * Folder name expected under both Pictures and Download, and the author each theme description
     * must name.
     */
    private static final String APP = "字体签名";

    /**
     * Resets the static ad switches before each test; signatureDrawnChangedAndSaved turns ads back
     * on for itself.
     */
    @Before
    public void setUp() {
        StubServer.start();
        AdActivity.AdDelay = 0;
        AdConfig.adDisable = true;
    }

    /**
     * Builds MainActivity through its full lifecycle and returns the root view of the HomeFrament
     * among its fragments; fails if none is attached.
     */
    private View home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFrament) {
                return ((HomeFrament) f).getView();
            }
        }
        throw new AssertionError("no HomeFrament");
    }

    @Test
    public void fontBecomesHuaweiTheme() throws Exception {
        RecyclerView list1 = home().findViewById(R.id.list1);
        // Waiting for 24 laid-out rows makes row 22 reachable, since
        // findViewHolderForAdapterPosition finds only bound rows.
        idleUntil(() -> list1.getChildCount() == 24);
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), APP);
        // For row 0 and row 22, one tap must download the font, write it under Download, and build
        // a theme archive from the same bytes.
        for (int row : new int[]{0, 22}) {
            String title = apply(list1, row, "下载成功，下载路径：");
            File font = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), APP + "/" + title + ".ttf");
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("下载路径：" + font.getAbsolutePath()));
            // The asset named by the row title gives the reference bytes, compared with both the
            // downloaded file and the font inside the archive.
            byte[] asset = read(App.getInstance().getAssets().open("newfonts/" + title + ".ttf"));
            // The row's preview is drawn in the same font: same text, same width.
            TextView content = list1.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.content);
            // The copied paint differs only in its typeface, so equal widths show the preview uses
            // this font; 0.01f absorbs float rounding.
            Paint paint = new Paint(content.getPaint());
            paint.setTypeface(Typeface.createFromAsset(App.getInstance().getAssets(), "newfonts/" + title + ".ttf"));
            assertEquals(paint.measureText(content.getText().toString()), content.getPaint().measureText(content.getText().toString()), 0.01f);
            assertArrayEquals(asset, Files.readAllBytes(font.toPath()));
            // The theme archive is read as a zip: its description must hold the title and the app
            // as author, its font entry must match the asset byte for byte, and both image entries
            // must exist.
            try (ZipFile hwt = new ZipFile(new File(Environment.getExternalStorageDirectory(), "Huawei/Themes/" + title + ".hwt"))) {
                String description = new String(read(hwt.getInputStream(hwt.getEntry("description.xml"))), StandardCharsets.UTF_8);
                assertTrue(description.contains("<title>" + title + "</title>") && description.contains("<author>" + APP + "</author>"));
                assertArrayEquals(asset, read(hwt.getInputStream(hwt.getEntry("fonts/DroidSansChinese.ttf"))));
                assertNotNull(hwt.getEntry("fonts/pic_font_default.jpg"));
                assertNotNull(hwt.getEntry("preview/preview_fonts_0_50.png"));
            }
        }
        // Row 0 is applied again and must show the other message and add no file to Pictures.
        int images = pictures.list().length;
        apply(list1, 0, "字体已下载，下载路径：");
        assertEquals(images, pictures.list().length);

        // A second load while the first theme is still written: one loading dialog at a time, none left.
        synchronized (ImageUtils.class) { // the theme images wait here
            // Both taps happen while the monitor is held, so work synchronized on ImageUtils
            // cannot end between them; 15 steps give about 750 ms for each tap to raise its own
            // loading dialog.
            for (int row : new int[]{1, 2}) {
                list1.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.load).performClick();
                for (int i = 0; i < 15; i++) step();
            }
        }
        // Once the monitor is released, both rows must end with the first-download message
        // showing, and no QMUITipDialog may remain.
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && texts(d.getWindow().getDecorView()).contains("下载成功，下载路径：")).count() == 2);
        assertEquals(0, loadingShown());
    }

    /** Taps row's load and waits for the dialog with message; returns the row's title. */
    private String apply(RecyclerView list1, int row, String message) {
        // The row must be laid out; otherwise the holder is null and this line throws.
        View item = list1.findViewHolderForAdapterPosition(row).itemView;
        item.findViewById(R.id.load).performClick();
        // Only the latest dialog counts, so an older dialog with the same text cannot satisfy the
        // wait.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
        // Dismissed so the next call's wait cannot match this dialog.
        ShadowDialog.getLatestDialog().dismiss();
        // The row title names the downloaded font file and the theme archive.
        return ((TextView) item.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void signStylesOpenSignScreen() {
        View home = home();
        RecyclerView list2 = home.findViewById(R.id.list2);
        // Twelve rows, each with its image visible, must be bound before the first and last titles
        // are read.
        idleUntil(() -> list2.getChildCount() == 12 && allShown(list2));
        assertEquals("一笔艺术签", ((TextView) list2.getChildAt(0).findViewById(R.id.tv_item1)).getText().toString());
        assertEquals("火柴文", ((TextView) list2.getChildAt(11).findViewById(R.id.tv_item1)).getText().toString());
        // Tapping the fourth row's load button must queue SignActivity as the next started
        // activity.
        list2.getChildAt(3).findViewById(R.id.load).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signatureDrawnChangedAndSaved() {
        AdConfig.adDisable = false; // the ad stand-in answers no ad, so each action runs after idle
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        RecyclerView list = sign.findViewById(R.id.list);
        SignAdapter adapter = (SignAdapter) list.getAdapter();
        // With the name field empty, start must only show the prompt toast.
        sign.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        ((TextView) sign.findViewById(R.id.input)).setText("张三");
        sign.findViewById(R.id.start).performClick();
        idleUntil(() -> allShown(list));
        // Every pixel of the first row's bitmap must be fully transparent (0) or opaque black
        // (0xff000000), and more than 100 must be black, so the signature is drawn as one-colour
        // strokes on a clear background.
        Bitmap row0 = ((BitmapDrawable) ((ImageView) list.getChildAt(0).findViewById(R.id.iv_item)).getDrawable()).getBitmap();
        int black = 0;
        for (int y = 0; y < row0.getHeight(); y++) {
            for (int x = 0; x < row0.getWidth(); x++) {
                int c = row0.getPixel(x, y);
                assertTrue(c == 0 || c == 0xff000000);
                if (c != 0) black++;
            }
        }
        assertTrue(black > 100);
        // The reference is kept so an identity check after a second start with the same name can
        // show the item still holds the same object; 20 steps give about 1 s for any refetch to
        // land.
        Bitmap first = adapter.getItem(0).getBitmapt();
        sign.findViewById(R.id.start).performClick(); // the same name again: no refetch
        for (int i = 0; i < 20; i++) step();
        assertTrue(first == adapter.getItem(0).getBitmapt());
        // The large preview must show item 4's bitmap, compared by reference.
        ImageView img = sign.findViewById(R.id.img);
        assertTrue(shows(img, adapter.getItem(4).getBitmapt()));

        // Picking a style from the change menu by its text must set the header to that name in
        // brackets and, once loaded, switch the preview to item 2's bitmap.
        sign.findViewById(R.id.change).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "连笔商务签");
        assertEquals("【连笔商务签】", ((TextView) sign.findViewById(R.id.tv1)).getText().toString());
        idleUntil(() -> shows(img, adapter.getItem(2).getBitmapt()) && allShown(list));

        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), APP);
        // before is 0 when the folder does not yet exist; toasts records the count so exactly two
        // new toasts are expected.
        int before = pictures.exists() ? pictures.list().length : 0, toasts = ShadowToast.shownToastCount();
        synchronized (ImageUtils.class) { // both saves wait here: the second loading dialog shows over the first
            // One save goes through the preview and one through row 1, each confirmed in its
            // dialog while the monitor is held.
            img.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            list.getChildAt(1).performClick(); // a row: its own signature
            shadowOf(Looper.getMainLooper()).idle();
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        }
        // Each save must add one toast and one file, and afterwards no loading dialog may remain.
        idleUntil(() -> ShadowToast.shownToastCount() == toasts + 2 && pictures.list().length == before + 2);
        assertEquals(0, loadingShown());
    }

    @Test
    @Config(qualifiers = "w411dp-h600dp") // a shorter phone: scrolling to the end reuses rows for other styles
    public void scrolledRowsShowOnlyTheirOwnSignature() throws InterruptedException {
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        RecyclerView list = sign.findViewById(R.id.list);
        SignAdapter adapter = (SignAdapter) list.getAdapter();
        ((TextView) sign.findViewById(R.id.input)).setText("张三");
        sign.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // rows bound, their requests sent
        list.scrollBy(0, 10000); // the top rows now show the last styles, before any reply arrives
        // Task by task, a row shows only its own style's signature.
        for (int i = 0; !allShown(list); i++) {
            assertTrue("timed out", i < 5000);
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(5);
            else shadowOf(Looper.getMainLooper()).runOneTask();
            for (int c = 0; c < list.getChildCount(); c++) {
                ImageView iv = list.getChildAt(c).findViewById(R.id.iv_item);
                assertTrue(iv.getVisibility() != View.VISIBLE || shows(iv, adapter.getItem(list.getChildAdapterPosition(list.getChildAt(c))).getBitmapt()));
            }
        }
    }

    /** Loading dialogs still on screen. */
    private static long loadingShown() {
        // Checks every dialog Robolectric recorded as shown and counts the QMUITipDialog instances
        // still showing.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof QMUITipDialog && d.isShowing()).count();
    }

    private static boolean shows(ImageView img, Bitmap bitmap) {
        // Compares by reference, not pixels: true only when the drawable wraps that exact Bitmap;
        // a null bitmap never matches.
        return bitmap != null && img.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) img.getDrawable()).getBitmap() == bitmap;
    }

    private static boolean allShown(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.iv_item).getVisibility() != View.VISIBLE) return false;
        }
        // An empty list is not counted as shown, so waits on this also wait for rows to be bound.
        return list.getChildCount() > 0;
    }

    /** Lets time pass (main looper clock and real time, for the app's threads) until condition holds. */
    private static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            // At most 200 steps, about 10 s of looper time and 10 s of real time, before failing.
            assertTrue("timed out", i < 200);
            step();
        }
    }

    private static void step() {
        // Runs tasks due within the next 50 ms of looper time, then sleeps 50 ms of real time so
        // background threads can post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first concatenation of every TextView text in the tree, each followed by a newline;
     * callers only test with contains.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Clicks the view holding text (or its nearest ancestor that handles clicks), then idles. */
    private static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners() && !(v instanceof QMUIDialogMenuItemView)) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Returns the first TextView, depth first, whose text exactly equals text (contentEquals
        // compares CharSequence contents), or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        // The given stream is closed after being read to its end.
        try (InputStream is = in) {
            return is.readAllBytes();
        }
    }
}
