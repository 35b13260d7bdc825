/*
 * Exercises the second tab of MainActivity end to end: openTab2 builds MainActivity, switches tabs
 * and keeps the fragment's root in tab, which every test calls before tapping. Robolectric records
 * started activities without launching them, so tests take the intent with started() and build the
 * target activity from it by hand. Results are checked on the clipboard, toasts, dialogs, intent
 * extras, JPEG files in the app's image folder and LitePal rows, with asynchronous loading and
 * saving awaited by waitFor.
 */
package com.prinerex.make.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinerex.make.board.activity.GraffitiActivity;
import com.prinerex.make.board.activity.ShareActivity;
import com.prinerex.make.board.activity.SimplePlayer;
import com.prinerex.make.board.ad.AdActivity;
import com.prinerex.make.board.ad.AdConfig;
import com.prinerex.make.board.entity.MyModel;
import com.prinerex.make.board.entity.VideoModel;
import com.prinerex.make.board.fragment.Tab2Frament;
import com.prinerex.make.board.util.Util;
import com.prinerex.make.board.view.GraffitiView;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import cc.shinichi.library.view.ImagePreviewActivity;
import stubserver.StubServer;

/** 百宝箱 (Tab2): symbols, videos, graffiti and saved works, each through the video-ad gate. */
@RunWith(RobolectricTestRunner.class)
public class ToolboxTest {

    /**
     * Kept so the graffiti tests can pause, stop and later restart MainActivity around the
     * activity they build.
     */
    private ActivityController<MainActivity> main;
    /**
     * Root view of the Tab2Frament; null until openTab2 runs, and left null if no such fragment is
     * attached.
     */
    private View tab;

    @Before
    public void setUp() {
        StubServer.start();
        // Ads on: the ad stand-in answers "no ad" and the gate runs the action after idle.
        AdConfig.adDisable = false;
        // These are static fields, so they are reset before every test instead of keeping whatever
        // an earlier test left.
        AdActivity.AdDelay = 0;
        AdActivity.lastWatchVideo = 0;
    }

    private void openTab2() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((QMUITabSegment) main.get().findViewById(R.id.tabs)).selectTab(1);
        // Idling lets the switch to tab 1 complete, so the fragment exists and has a view before
        // the loop looks for it.
        idle();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof Tab2Frament) tab = f.getView();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 10 seconds of wall-clock time, idling the main looper every 50 ms; the
        // final assert fails the test if the condition never held.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void tap(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only
        // positions on screen can be tapped.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // started activities in order, and null means none is left.
        return shadowOf(main.get()).getNextStartedActivity();
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Exact text match, searched depth-first; any view that is not VISIBLE hides its whole
     * subtree, so hidden texts count as not shown.
     */
    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static int count(View root, int listId) {
        return ((RecyclerView) root.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void symbolTapCopiesAndMoreListsTheRest() {
        openTab2();
        assertEquals(12, count(tab, R.id.list1));
        // Position 1 of the twelve symbols on the tab is ☆; a tap copies it and shows a toast.
        tap(tab, R.id.list1, 1);
        assertEquals("☆", clip());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        tab.findViewById(R.id.more).performClick();
        idle();
        Intent intent = started();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        // The captured intent is replayed into a real ShareActivity, since Robolectric does not
        // launch it.
        Activity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        idle();
        View root = share.getWindow().getDecorView();
        // 105 symbols in all minus the 12 already on the tab leaves 93 in the list.
        assertEquals(105 - 12, count(root, R.id.list));
        tap(root, R.id.list, 0);
        assertEquals("✘", clip());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoTapPlaysItsUrlAndBackLeavesFullScreenFirst() {
        openTab2();
        assertEquals(8, count(tab, R.id.list2));
        tap(tab, R.id.list2, 1);
        VideoModel video = VideoModel.getVideos().get(1);
        Intent intent = started();
        assertEquals(SimplePlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals(video.url, intent.getStringExtra("rawId"));
        assertEquals(video.title2, intent.getStringExtra("title"));

        Activity player = Robolectric.buildActivity(SimplePlayer.class, intent).setup().get();
        NiceVideoPlayer view = player.findViewById(R.id.video_player);
        assertEquals(video.url, view.getUrl());
        view.findViewWithTag("fullscreen").performClick();
        assertTrue(view.isFullScreen());
        // The first back press only leaves full screen; the second one finishes the player.
        player.onBackPressed();
        assertFalse(view.isFullScreen());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    // The picture host's placeholder (stubs/stubserver/picture.png): 480 x 320, a disc on a plain ground.
    private static final int GROUND = 0xFFFFE082, DISC = 0xFF1E88E5;

    /** Starts GraffitiActivity from the intent of Tab2's start button; the picture comes over https. */
    private Activity graffiti() throws Exception {
        tab.findViewById(R.id.start).performClick();
        idle();
        Intent intent = started();
        assertTrue(intent.getStringExtra("picturePath").startsWith("https://gimg2.baidu.com/"));
        // MainActivity is paused and stopped as it would be under the new activity, so the test
        // can later restart it and see the tab reload.
        main.pause().stop();
        Activity a = Robolectric.buildActivity(GraffitiActivity.class, intent).setup().get();
        View image = a.findViewById(R.id.iv_image);
        // The picture arrives asynchronously, so this waits until the image view is laid out and
        // has a drawable.
        waitFor(() -> image.getWidth() > 0 && ((ImageView) image).getDrawable() != null);
        return a;
    }

    /**
     * Sends down, one move to the midpoint and up, all with the same timestamp; from (5, 100) to
     * (315, 100) the move lands at (160, 100).
     */
    private static void stroke(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static void near(int expected, int actual) {
        // Compares red, green and blue within 23 each and ignores alpha, leaving room for JPEG
        // compression; the failure message is the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    private static File[] saved() {
        // Only .jpg files count; listFiles gives null when the folder does not exist, which
        // becomes an empty array.
        File[] files = new File(App.getInstance().getImgPath()).listFiles((d, n) -> n.endsWith(".jpg"));
        return files == null ? new File[0] : files;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void graffitiDrawsErasesAndSavesImageWithStrokes() throws Exception {
        // An earlier work is stored first so the list later holds two entries and the new one's
        // place can be checked.
        MyModel older = new MyModel();
        older.setImg("older.jpg");
        older.save();
        openTab2();
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity a = graffiti();
        View board = a.findViewById(R.id.fl_img);
        int w = board.getLayoutParams().width, h = board.getLayoutParams().height;
        assertEquals(((View) board.getParent()).getWidth(), w);   // wider than the board: full width
        // In portrait the board takes the parent's width and a 3:2 shape: a 320-pixel width gives
        // (int) 213.33, so 213.
        assertEquals((int) (w / 1.5f), h);

        RecyclerView colours = a.findViewById(R.id.recycler_graffiti);
        assertEquals(21, colours.getAdapter().getItemCount());
        colours.findViewHolderForAdapterPosition(2).itemView.performClick();
        GraffitiView view = a.findViewById(R.id.graffiti_view);
        // A horizontal stroke across the middle, 5 pixels in from each side.
        stroke(view, 5, h / 2f, w - 5, h / 2f);

        // Eraser: the bar shows its width (20 - 5); a new progress sets it +5.
        a.findViewById(R.id.ib_graffiti_rubber).performClick();
        SeekBar seek = a.findViewById(R.id.seek_bar_graffiti);
        assertTrue(view.isEraser());
        assertEquals(15, seek.getProgress());
        seek.setProgress(25);
        // setProgress does not call onStopTrackingTouch, so the listener is called directly to
        // apply the new width: 25 gives 30.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals("粗细：30", ((TextView) a.findViewById(R.id.tv_graffiti_size)).getText().toString());
        assertEquals(30f, view.getEraserWidth(), 0);
        // A vertical eraser stroke at a quarter of the width crosses the red line, so the middle
        // of that column should show the picture again.
        stroke(view, w / 4f, 0, w / 4f, h);
        a.findViewById(R.id.ib_graffiti_rubber).performClick();
        assertFalse(view.isEraser());
        assertEquals(5, seek.getProgress());

        a.findViewById(R.id.change).performClick();
        assertTrue(Util.getStringListFromAssets("word.txt").contains(((TextView) a.findViewById(R.id.word)).getText().toString()));

        a.findViewById(R.id.ib_save).performClick();
        // Waits for the activity to finish before checking that exactly one JPEG was written.
        waitFor(a::isFinishing);
        File[] files = saved();
        assertEquals(1, files.length);
        byte[] bytes = Files.readAllBytes(files[0].toPath());
        Bitmap jpg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The saved image keeps the board's size, not the picture's 480 by 320.
        assertEquals(w, jpg.getWidth());
        assertEquals(h, jpg.getHeight());
        // Probes, in order: the stroke away from the erased column, the ground above the stroke,
        // the disc, and where the eraser crossed the stroke.
        near(Color.parseColor("#f44336"), jpg.getPixel(w * 3 / 4, h / 2));   // stroke
        near(GROUND, jpg.getPixel(w * 3 / 4, 5));                            // picture
        near(DISC, jpg.getPixel(w / 2, h / 4));
        near(GROUND, jpg.getPixel(w / 4, h / 2));                            // erased
        assertEquals(files[0].getAbsolutePath(), LitePal.order("id desc").find(MyModel.class).get(0).getImg());

        // Back on Tab2 the new work comes first.
        main.restart().resume();
        // After MainActivity comes back, idling lets the tab reload; it then lists two works, the
        // new one first.
        idle();
        BaseQuickAdapter<?, ?> works = (BaseQuickAdapter<?, ?>) ((RecyclerView) tab.findViewById(R.id.list3)).getAdapter();
        assertEquals(2, works.getData().size());
        assertEquals(files[0].getAbsolutePath(), ((MyModel) works.getItem(0)).getImg());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "land")
    public void savingNothingDrawnWritesNothing() throws Exception {
        openTab2();
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity a = graffiti();
        View board = a.findViewById(R.id.fl_img);
        int w = board.getLayoutParams().width, h = board.getLayoutParams().height;
        // The land qualifier gives a wide parent, so the board fills the height and the width is
        // 1.5 times it: 300 gives 450.
        assertEquals(((View) board.getParent()).getHeight(), h);   // taller than the wide board: full height
        assertEquals((int) (h * 1.5f), w);

        a.findViewById(R.id.ib_save).performClick();
        idle();
        a.findViewById(R.id.ib_save).performClick(); // again within the tip's second: it replaces the first
        idle();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "未涂鸦，无需保存"));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        // With nothing drawn, the activity stays open, no file is written and no row is stored.
        assertFalse(a.isFinishing());
        assertEquals(0, saved().length);
        assertTrue(LitePal.order("id desc").find(MyModel.class).isEmpty());
    }

    @Test
    public void worksShowEmptyViewAndTapOpensPreview() {
        openTab2();
        assertTrue(shows(tab.findViewById(R.id.list3), "暂无作品"));

        MyModel work = new MyModel();
        work.setImg("/sdcard/Pictures/work.jpg");
        work.save();
        // Pausing and resuming makes the tab reload its works, so the new row replaces the empty
        // view.
        main.pause().resume();
        idle();
        assertFalse(shows(tab.findViewById(R.id.list3), "暂无作品"));
        tap(tab, R.id.list3, 0);
        Intent intent = started();
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Collections.singletonList(work.getImg()), intent.getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES));
    }
}
