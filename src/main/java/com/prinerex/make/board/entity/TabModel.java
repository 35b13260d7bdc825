/*
 * Describes one wallpaper category tab with an icon, a background image, a title and a view type,
 * and builds the fixed set of six tabs. getItemType passes the type to a multi-type adapter.
 */
package com.prinerex.make.board.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prinerex.make.board.R;

import java.util.ArrayList;
import java.util.List;

public class TabModel implements MultiItemEntity {


    public int img;
    public int bg;
    public String title;
    public int type;

    public TabModel(int img, int bg, String title, int type) {
        this.img = img;
        this.bg = bg;
        this.title = title;
        this.type = type;
    }

    /**
     * Types alternate 1 and 2 starting with the first tab. Backgrounds run bg_color1 to bg_color5,
     * then wrap back to bg_color1 for the sixth tab.
     */
    public static List<TabModel> getData() {
        List<TabModel> list = new ArrayList<>();
        list.add(new TabModel(R.mipmap.img7, R.mipmap.bg_color1, "动漫壁纸", 1));
        list.add(new TabModel(R.mipmap.img8, R.mipmap.bg_color2, "唯美壁纸", 2));
        list.add(new TabModel(R.mipmap.img9, R.mipmap.bg_color3, "古风壁纸", 1));
        list.add(new TabModel(R.mipmap.img10, R.mipmap.bg_color4, "文字壁纸", 2));
        list.add(new TabModel(R.mipmap.img11, R.mipmap.bg_color5, "二次元壁纸", 1));
        list.add(new TabModel(R.mipmap.img12, R.mipmap.bg_color1, "个性壁纸", 2));


        return list;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
