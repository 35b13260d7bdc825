/*
 * Shows the signature styles from ThisUtils.getSignModel(). Once a name is set, each row posts the
 * name and its style key to a remote service. It takes an image address from the reply, loads it
 * with Glide, turns every non-transparent pixel black, stores the result on the item and shows it.
 * The item at pos is also copied into the img view passed in. A progress bar shows while a request
 * runs, and tv_item2 appears for an empty, malformed or failed reply. Tapping a row asks for
 * confirmation and hands the item's bitmap to the Listener.
 */
package com.prinerex.make.board.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinerex.make.board.R;
import com.prinerex.make.board.entity.SignModel;
import com.prinerex.make.board.util.ThisUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class SignAdapter extends BaseQuickAdapter<SignModel, BaseViewHolder> {
    /**
     * Text sent with every request. While it is empty, taps do nothing.
     */
    private String name = "";
    /**
     * Row position whose finished signature is also shown in img.
     */
    int pos = 4;
    /**
     * Cleared by upImageData(); from then on every bind sends a request.
     */
    private boolean mIsFirst = true;
    /**
     * May be null; the mirror step checks for that before using it.
     */
    final ImageView img;
    Listener mListener;

    public interface Listener{
        public void save(Bitmap bitmap);

    }

    public SignAdapter(ImageView img) {
        super(R.layout.item_sign, ThisUtils.getSignModel());
        this.img = img;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignModel item) {
        helper.setText(R.id.tv_item1, item.getTitle());
        final ProgressBar pb = helper.getView(R.id.pb_item);
        final ImageView iv = helper.getView(R.id.iv_item);
        final TextView tv = helper.getView(R.id.tv_item2);
        ConstraintLayout cl = helper.getView(R.id.cl_bg);
        helper.itemView.setOnClickListener(v->{
           if (mListener!=null){
               mListener.save(item.getBitmapt());
           }
        });
        // Without a listener or a name the tap is ignored. On confirm, save() receives whatever
        // bitmap the item holds at that moment.
        helper.itemView.setOnClickListener(v->{
            if (mListener == null||TextUtils.isEmpty(name)){
                return;
            }

            new QMUIDialog.MessageDialogBuilder(getContext())
                    .setTitle("标题")
                    .setMessage("确定要保存吗？")
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            mListener.save(item.getBitmapt());
                            dialog.dismiss();
                        }
                    })
                    .show();

        });
        // Hides the image until this bind's request answers, so a recycled row never shows the
        // previous item's signature.
        iv.setVisibility(View.GONE);
        // The row's current item, so a reply for an item the row no longer shows leaves it alone.
        iv.setTag(R.id.iv_item, item);
        if (!TextUtils.isEmpty(name)){
            signature(item,pb,tv,iv);
        }
        if (!mIsFirst){
            signature(item,pb,tv,iv);
        }

    }

    /**
     * Empty names and the current name are ignored. Otherwise every row is rebound, and each bound
     * row sends a new request.
     */
    public void updateName(String name){
        if (TextUtils.isEmpty(name))return;
        if (this.name.equals(name))return;
        this.name = name;
        notifyDataSetChanged();
    }

    /**
     * Sets the row to mirror into img, then rebinds every row so each sends a request.
     */
    public void upImageData(int position){
        mIsFirst = false;
        this.pos = position;
        notifyDataSetChanged();
    }

    public void  signature(final SignModel item,final ProgressBar pb, final TextView tv, final ImageView iv){
        pb.setVisibility(View.VISIBLE);
        tv.setVisibility(View.GONE);
        // RxLife.toMain delivers the reply on the main thread and ties the subscription to the
        // RecyclerView, so it is dropped when that view goes away.
        RxHttp.postForm("http://www.jiqie.com/a/re22.php")
                .add("id", name)//文字
                .add("zhenbi", "20191123")//不动
                .add("id1", 0)//不动
                .add("id2", item.getKey())//字体样式
                .add("id3", "#000000")
                .add("id4", "#000000")
                .add("id5", "#000000")
                .add("id6", "#000000")
                .asString()
                .to(RxLife.toMain(getRecyclerView()))
                .subscribe(res ->{
                    if (TextUtils.isEmpty(res)){
                        if (iv.getTag(R.id.iv_item) != item) return;
                        pb.setVisibility(View.GONE);
                        tv.setVisibility(View.VISIBLE);
                    }else {
                        // The reply must contain exactly two double quotes; the text between them
                        // is the image address. For example, x"abc"y splits into x, abc, y, and
                        // abc is loaded. A reply of "abc" gives only two parts, because split
                        // drops the trailing empty string, so it counts as an error.
                        String[] split = res.split("\"");
                        if (split.length!=3){
                            if (iv.getTag(R.id.iv_item) != item) return;
                            pb.setVisibility(View.GONE);
                            tv.setVisibility(View.VISIBLE);
                        }else {
                            Glide.with(getContext()).asBitmap().load(split[1]).into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // The bitmap is stored on the item even when the row now shows
                                    // another item. The img mirror below also checks the item's
                                    // position, not the row.
                                    item.setBitmapt(createSignature(resource));
                                    if (iv.getTag(R.id.iv_item) == item) {
                                        pb.setVisibility(View.GONE);
                                        tv.setVisibility(View.GONE);
                                        iv.setImageBitmap(item.getBitmapt());
                                        iv.setVisibility(View.VISIBLE);
                                    }
                                    if (getItemPosition(item)==pos&&img!=null){
                                        img.setImageBitmap(item.getBitmapt());
                                    }
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });

                        }
                    }
                }, e ->{
                    // Network or parse errors are logged, and the error text appears only if the
                    // row still shows this item.
                    e.printStackTrace();
                    if (iv.getTag(R.id.iv_item) != item) return;
                    pb.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                });
    }

    /**
     * Copies the image into a mutable ARGB_8888 bitmap so the bitmap Glide returned stays
     * unchanged. Only fully transparent pixels (0x00000000) are kept; every other pixel, even a
     * faint one such as 0x80FF0000, becomes opaque black 0xFF000000. It makes one getPixel call
     * per pixel, so cost grows with width times height.
     */
    public Bitmap createSignature(Bitmap bitmap) {
        Bitmap tem_bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = tem_bitmap.getWidth();
        int hight = tem_bitmap.getHeight();

        // 通过像素来抠图颜色
        for (int y = 0; y < hight; ++y) {
            for (int x = 0; x < width; ++x) {
                int color = tem_bitmap.getPixel(x, y);
                if (color != Color.TRANSPARENT) {
                    tem_bitmap.setPixel(x, y, Color.BLACK);
                }
            }
        }
        return tem_bitmap;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }
}
