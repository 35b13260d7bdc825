/*
 * Describes one font choice for a list and supplies a fixed catalogue of them. getData builds a
 * new list on each call, pairing each font name with a preview image and a type. getItemType
 * passes that type to a multi-type adapter so it can choose a layout per row. Instances are
 * Serializable, so an entry can be written out with Java serialization.
 */
package com.prinerex.make.board.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prinerex.make.board.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FontModel implements MultiItemEntity, Serializable {


    /**
     * Boxed Integer rather than int, so it can hold null, although every entry built by getData
     * gets a mipmap resource id.
     */
    public Integer img;
    public String title;
    public int type;

    public FontModel(Integer img, String title, int type) {
        this.img = img;
        this.title = title;
        this.type = type;
    }

    /**
     * Builds 24 entries in groups of four, where the images bg_b1 to bg_b4 and the types 1 to 4
     * advance together. Entry n, counted from 0, gets type n % 4 + 1, so the sixth entry gets type
     * 2.
     */
    public static List<FontModel> getData() {
        List<FontModel> list = new ArrayList<>();
        list.add(new FontModel(R.mipmap.bg_b1, "中楷简", 1));
        list.add(new FontModel(R.mipmap.bg_b2, "中隶书简", 2));
        list.add(new FontModel(R.mipmap.bg_b3, "劲楷简", 3));
        list.add(new FontModel(R.mipmap.bg_b4, "千图小兔体", 4));
        list.add(new FontModel(R.mipmap.bg_b1, "华隶简体", 1));
        list.add(new FontModel(R.mipmap.bg_b2, "小可奶酪体", 2));
        list.add(new FontModel(R.mipmap.bg_b3, "文鼎特颜楷", 3));
        list.add(new FontModel(R.mipmap.bg_b4, "沐瑶软笔手写体", 4));


        list.add(new FontModel(R.mipmap.bg_b1, "禚效锋行草体", 1));
        list.add(new FontModel(R.mipmap.bg_b2, "禹卫书法隶书", 2));
        list.add(new FontModel(R.mipmap.bg_b3, "经典繁方篆", 3));
        list.add(new FontModel(R.mipmap.bg_b4, "经典繁毛楷", 4));


        list.add(new FontModel(R.mipmap.bg_b1, "经典细隶书简", 1));
        list.add(new FontModel(R.mipmap.bg_b2, "腾祥铁山楷书繁", 2));
        list.add(new FontModel(R.mipmap.bg_b3, "苏新诗柳楷简", 3));
        list.add(new FontModel(R.mipmap.bg_b4, "范笑歌隶书简", 4));


        list.add(new FontModel(R.mipmap.bg_b1, "许静行楷W", 1));
        list.add(new FontModel(R.mipmap.bg_b2, "赤云隶W", 2));
        list.add(new FontModel(R.mipmap.bg_b3, "逐浪萌芽字", 3));
        list.add(new FontModel(R.mipmap.bg_b4, "铁山隶书简", 4));


        list.add(new FontModel(R.mipmap.bg_b1, "铁筋隶书简体", 1));
        list.add(new FontModel(R.mipmap.bg_b2, "锐字工房行草", 2));
        list.add(new FontModel(R.mipmap.bg_b3, "颜楷繁", 3));
        list.add(new FontModel(R.mipmap.bg_b4, "默陌纸鸢行草", 4));

        return list;
    }

    /**
     * Returns the type field unchanged, so the catalogue only produces adapter view types 1 to 4.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
