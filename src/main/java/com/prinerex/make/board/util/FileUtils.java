package com.prinerex.make.board.util;

import com.prinerex.make.board.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /**
     * Creates the folder and its parents; true when it exists afterwards.
     */
    public static boolean createFolder(String path) {
        File dir = new File(path);
        return dir.mkdirs() || dir.isDirectory();
    }

    /**
     * Copies an asset to destPath (overwritten); errors are printed.
     */
    public static void copyAssets2File(String assetPath, String destPath) {
        AssetsUtils.copyFile(App.getContext(), assetPath, destPath);
    }

    /**
     * Writes content as UTF-8 to path (overwritten) and returns the file.
     */
    public static File createFile(String path, String content) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream os = new FileOutputStream(file)) {
            os.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
