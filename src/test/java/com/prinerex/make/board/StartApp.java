/*
 * Starts StartActivity from a launcher-style intent and lets the main looper and background work
 * run for about two seconds. It then draws the activity's decor and, when the latest dialog is
 * still showing, that dialog centred over a dimmed layer, into one bitmap. Texts are gathered from
 * the activity first and then from the dialog, matching the two drawn layers.
 */
package com.prinerex.make.board;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinerex.make.board.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The README's start, not a test: runs the app in Robolectric the way a phone's launcher would
 * (server replacement and proxy setting, App, StartActivity from the launcher intent, the main
 * looper), then writes target/start-screen.png and prints the activity shown and its texts.
 * It clicks nothing. Run it with the README's start command; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        // The explicit class name makes the intent resolve straight to StartActivity, while the
        // MAIN action and LAUNCHER category give it the intent a home-screen tap would.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(App.getInstance(), StartActivity.class.getName());
        Activity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // idle() only runs tasks already queued, and the sleeps give other threads time to post
        // their results back, so 20 rounds of 100 ms allow roughly two seconds.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Peeking leaves the intent in place; the suffix is printed only when the activity is
        // finishing and has started another one.
        Intent next = shadowOf(App.getInstance()).peekNextStartedActivity();
        System.out.println("Activity shown: " + activity.getClass().getSimpleName()
                + (activity.isFinishing() && next != null ? " (finishing; started " + next.getComponent().getShortClassName() + ")" : ""));

        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        decor.draw(canvas);
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        // A dialog has its own window, so drawing the activity's decor leaves it out; only the
        // most recently created dialog is considered.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.save();
            // Centres the dialog: with a 480-pixel-wide screen and a 400-pixel-wide dialog the x
            // offset is 40; save and restore keep this translation from outliving the draw.
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
            texts.append("-- dialog --\n");
            collectTexts(dialogView, texts);
        }
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start-screen.png. Texts on screen:\n" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not VISIBLE prunes its whole subtree, and TextViews with empty text are
        // skipped, so only readable texts are listed, in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
