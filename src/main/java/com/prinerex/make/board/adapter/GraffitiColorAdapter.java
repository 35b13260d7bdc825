/*
 * Colour swatch list. Each item is a colour int, applied as a colour filter to riv_item2.
 * riv_item1 is shown only on the row at baseCheckPosition, which starts at the first row.
 */
package com.prinerex.make.board.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinerex.make.board.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class GraffitiColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {


    public GraffitiColorAdapter(List<Integer> data) {
        super(R.layout.item_graffiti_color, data);
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setGone(R.id.riv_item1,getItemPosition(item)!=baseCheckPosition);
        QMUIRadiusImageView view = helper.getView(R.id.riv_item2);
        view.setColorFilter(item);
    }
}
