/*
 * Reads files bundled in the app's assets: it decodes an image, copies an asset out to a
 * filesystem path, and loads text either as a list of lines or as one UTF-8 string. Each method
 * catches its own exceptions and prints the stack trace instead of throwing; the methods that
 * return a value give a fallback of null, a partial list or an empty string.
 */
package com.prinerex.make.board.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class AssetsUtils {

    /**
     * 获取图片
     */
    public static Bitmap getImage(Context context, String imagePath){
        // Stays null if the asset cannot be opened or its bytes cannot be decoded as an image.
        Bitmap image = null;
        try {
            AssetManager am = context.getResources().getAssets();
            InputStream is = am.open(imagePath);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Copies in 1024-byte chunks; an existing file at toPath is overwritten, and a failure midway
     * can leave a partly written file.
     */
    public static void copyFile (Context context, String fromPath, String toPath){
        try (InputStream is = context.getAssets().open(fromPath);
             FileOutputStream fos = new FileOutputStream(new File(toPath))) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = is.read(buffer))!=-1){
                fos.write(buffer,0,read);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 读取文本
     */
    public static ArrayList<String> getArrayText(Context context, String fileName){
        // Lines are stored without their terminators; on a read error, the lines read so far are
        // returned.
        ArrayList<String> strings = new ArrayList<>();
        try (InputStream is = context.getResources().getAssets().open(fileName);
             InputStreamReader isr = new InputStreamReader(is);
             BufferedReader br = new BufferedReader(isr)) {
            String line;  // 用来保存每行读取的内容
            while ((line = br.readLine()) != null) {
                strings.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strings;
    }

    /**
     * 读取文本
     */
    public static String getText(Context context, String fileName){
        String string = "";
        try {
            InputStream is = context.getResources().getAssets().open(fileName);
            // The buffer is sized from available() and then filled by a single read call.
            int length = is.available();
            byte[] buffer = new byte[length];
            // Prints the byte count that read returned.
            System.out.println(is.read(buffer));
            is.close();
            string = new String(buffer, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }
}
