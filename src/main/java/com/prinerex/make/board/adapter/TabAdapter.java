/*
 * Binds TabModel rows with two layouts chosen by each item's type: type 1 uses item_one and type 2
 * uses item_two. Both are filled the same way, with img and bg image resources and a title, so
 * each layout needs those three view ids.
 */
package com.prinerex.make.board.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinerex.make.board.R;
import com.prinerex.make.board.entity.TabModel;

import java.util.List;

public class TabAdapter extends BaseMultiItemQuickAdapter<TabModel, BaseViewHolder> {
    public TabAdapter(List<TabModel> data) {
        super(data);
        addItemType(1, R.layout.item_one);
        addItemType(2, R.layout.item_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabModel item) {
        helper.setImageResource(R.id.img, item.img);
        helper.setImageResource(R.id.bg, item.bg);
        helper.setText(R.id.title, item.title);
    }
}
