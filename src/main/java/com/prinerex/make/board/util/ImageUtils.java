package com.prinerex.make.board.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.prinerex.make.board.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageUtils {

    public static String saveBitmapPNG(Context context, Bitmap bitmap) {
        return save(bitmap, Bitmap.CompressFormat.PNG, ".png");
    }

    public static String saveBitmapJPG(Context context, Bitmap bitmap) {
        return save(bitmap, Bitmap.CompressFormat.JPEG, ".jpg");
    }

    /**
     * Writes a new file named after the current time (a counter is added if taken) in the app's
     * picture folder; returns its absolute path.
     */
    private static synchronized String save(Bitmap bitmap, Bitmap.CompressFormat format, String ext) {
        String dir = App.getInstance().getImgPath();
        String base = "IMG_" + System.currentTimeMillis();
        File file = new File(dir, base + ext);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + "_" + i + ext);
        }
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(format, 100, os);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * Draws the view into a bitmap of its size.
     */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A new bitmap of the foreground's size: the background scaled to fill it (white if null),
     * the foreground drawn over it.
     */
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        int w = foreground.getWidth(), h = foreground.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (background == null) {
            canvas.drawColor(Color.WHITE);
        } else {
            canvas.drawBitmap(background, null, new Rect(0, 0, w, h), paint);
        }
        canvas.drawBitmap(foreground, 0, 0, paint);
        return result;
    }
}
