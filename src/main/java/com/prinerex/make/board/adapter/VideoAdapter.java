/*
 * Binds each VideoModel into an item_video row: icon and bg are image resource ids set on iv and
 * bgv, and title2 becomes the text of the title2 view.
 */
package com.prinerex.make.board.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinerex.make.board.R;
import com.prinerex.make.board.entity.VideoModel;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {
    public VideoAdapter(List<VideoModel> data) {
        super(R.layout.item_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoModel item) {
        helper.setImageResource(R.id.iv, item.icon);
        helper.setImageResource(R.id.bgv, item.bg);
        helper.setText(R.id.title2, item.title2);
    }
}
