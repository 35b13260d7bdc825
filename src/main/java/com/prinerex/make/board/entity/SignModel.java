package com.prinerex.make.board.entity;

import android.graphics.Bitmap;

/**
 * A signature style: its title, the style key sent to the signature service, and the last
 * signature drawn in it.
 */
public class SignModel {
    private final String title;
    private final String key;
    private Bitmap bitmapt;

    public SignModel(String title, String key) {
        this.title = title;
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public Bitmap getBitmapt() {
        return bitmapt;
    }

    public void setBitmapt(Bitmap bitmapt) {
        this.bitmapt = bitmapt;
    }
}
