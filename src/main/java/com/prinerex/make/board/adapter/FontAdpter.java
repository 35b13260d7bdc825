/*
 * Lists fonts: each row shows the font's title and draws a sample TextView in that font. strs is a
 * list of asset paths parallel to the data, indexed by the row's adapter position.
 */
package com.prinerex.make.board.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinerex.make.board.R;
import com.prinerex.make.board.entity.FontModel;

import java.util.List;

public class FontAdpter extends BaseQuickAdapter<FontModel, BaseViewHolder> {
    private List<String> strs;
    public FontAdpter(List<FontModel> data,List<String> strs) {
        super(R.layout.item_font, data);
        this.strs = strs;
    }

    @Override
    protected void convert(BaseViewHolder helper, FontModel font) {
        helper.setText(R.id.tv_name,font.title);
        TextView content = helper.getView(R.id.content);
        int ps = helper.getAdapterPosition();
        // Builds a fresh Typeface from the asset file on every bind. Nothing is cached, so
        // scrolling reloads the font each time a row is bound.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),strs.get(ps));
        content.setTypeface(typeface);
    }
}
