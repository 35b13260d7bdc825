/*
 * Each getter builds a fresh list of four asset URIs for one category. The wallpaper grid, the
 * image preview and the tests all compare against these lists.
 */
package com.prinerex.make.board.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallpaper lists of the six categories (动漫, 唯美, 古风, 文字, 二次元, 个性), as URIs of the
 * bundled images assets/wallpaper/&lt;category&gt;_&lt;n&gt;.png.
 */
public class ImageModel {

    private static List<String> category(String name) {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            list.add("file:///android_asset/wallpaper/" + name + "_" + i + ".png");
        }
        return list;
    }

    public static List<String> getDatas() {
        return category("anime");
    }

    public static List<String> getDatas2() {
        return category("beauty");
    }

    public static List<String> getDatas3() {
        return category("classic");
    }

    public static List<String> getDatas4() {
        return category("text");
    }

    public static List<String> getDatas5() {
        return category("acg");
    }

    public static List<String> getDatas6() {
        return category("personal");
    }
}
