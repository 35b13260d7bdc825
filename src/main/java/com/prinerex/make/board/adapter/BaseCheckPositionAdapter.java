/*
 * Adds one selected position to a BaseQuickAdapter. Subclasses compare rows against
 * baseCheckPosition in convert to draw the selection. updateCheckPosition moves the selection and
 * redraws only the two rows involved.
 */
package com.prinerex.make.board.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T ,VH extends  BaseViewHolder > extends BaseQuickAdapter<T, VH> {

    protected int baseCheckPosition = 0;


    public BaseCheckPositionAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }



    /**
     * Moving from 0 to 3 redraws rows 0 and 3 and returns true. Picking the row that is already
     * selected returns false and redraws nothing.
     */
    public boolean updateCheckPosition(int pos){
        int oldPosition = baseCheckPosition;
        if (oldPosition==pos)return false;
        baseCheckPosition=pos;
        notifyItemChanged(oldPosition);
        notifyItemChanged(baseCheckPosition);
        return true;
    }


    public int getBaseCheckPosition() {
        return baseCheckPosition;
    }
}
