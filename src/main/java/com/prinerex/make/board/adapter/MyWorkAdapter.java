/*
 * Shows each MyModel as an image in the row's img view, loaded by Glide from getImg(). ic_empty is
 * shown while the image loads.
 */
package com.prinerex.make.board.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinerex.make.board.R;
import com.prinerex.make.board.entity.MyModel;

import java.util.List;

public class MyWorkAdapter extends BaseQuickAdapter<MyModel, BaseViewHolder> {
    public MyWorkAdapter(List<MyModel> list) {
        super(R.layout.item_my,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyModel item) {
        Glide.with(getContext()).load(item.getImg()).placeholder(R.mipmap.ic_empty).into((ImageView) helper.findView(R.id.img));

    }
}
