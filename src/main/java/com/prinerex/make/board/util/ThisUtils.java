package com.prinerex.make.board.util;

import com.prinerex.make.board.entity.SignModel;

import java.util.ArrayList;
import java.util.List;

public class ThisUtils {

    /**
     * The 12 signature styles, in the order of SignActivity's change dialog; the key is the style
     * sent to the signature service as id2.
     */
    public static List<SignModel> getSignModel() {
        String[] titles = {"一笔艺术签", "一笔商务签", "连笔商务签", "钢笔体", "明星手写体",
                "真人手写", "手写体", "潦草体", "草书体", "萝莉体", "娃娃体", "火柴文"};
        List<SignModel> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            list.add(new SignModel(titles[i], "style" + (i + 1)));
        }
        return list;
    }
}
