/*
 * Returns an audio file's duration in milliseconds by preparing a MediaPlayer on the path
 * synchronously, or 0 when an IOException occurs.
 */
package com.prinerex.make.board.util;

import android.media.MediaPlayer;

import java.io.IOException;

public class AudioUtil {
    public static int getDuration(String path){
        MediaPlayer mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            return mediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            // Runs after the return value has been computed, so the player is released on every
            // path.
            mediaPlayer.release();
        }
    }
}
