package com.prinerex.make.board.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A saved graffiti work: the path of its JPG.
 */
public class MyModel extends LitePalSupport {

    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
