/*
 * Shows one row per SignModel from ThisUtils.getSignModel() and, once a name is set, asks a remote
 * form endpoint for each row's image. It loads the returned URL with Glide, recolours the image
 * black and caches it on the item. updateName and upImageData store state and rebind every row,
 * and convert then calls signature. The reply updates the row's views and, for the row at position
 * pos, also the outside ImageView given to the constructor. Tapping a row while a name is set asks
 * for confirmation and passes the item's cached bitmap to the Listener.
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

public class SignAdapter2 extends BaseQuickAdapter<SignModel, BaseViewHolder> {
    /**
     * Sent as id in every request and set only through updateName. While it is empty, convert
     * starts no request unless upImageData has run.
     */
    private String name = "";
    /**
     * Position whose finished bitmap is also copied into img. It is 4 until upImageData sets
     * another value.
     */
    int pos = 4;

    /**
     * img may be null, which only turns off the copy into it. The rows come from
     * ThisUtils.getSignModel() rather than from a caller's list.
     */
    public SignAdapter2(ImageView img) {
        super(R.layout.item_sign2, ThisUtils.getSignModel());
        this.img = img;
    }

    final ImageView img;

    @Override
    protected void convert(BaseViewHolder helper, SignModel item) {
        helper.setText(R.id.tv_item1, item.getTitle());
        final ProgressBar progressBar = helper.getView(R.id.pb_item);
        final ImageView imageView = helper.getView(R.id.iv_item);
        final TextView textView = helper.getView(R.id.tv_item2);
        helper.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.save(item.getBitmapt());
            }
        });
        // A view holds one click listener, so this one replaces the listener set just above. A tap
        // opens the dialog only when a listener is set and name is not empty, and otherwise does
        // nothing.
        helper.itemView.setOnClickListener(v -> {
            if (mListener != null && !TextUtils.isEmpty(name)) {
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
                                // Hands over whatever bitmap the item holds when the button is
                                // pressed; signature sets it once the row's image has loaded.
                                mListener.save(item.getBitmapt());
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        // Hidden on every bind so a recycled row does not show another row's image before its own
        // request finishes, and tagged with its current item so an earlier request's reply for
        // another item leaves the row alone.
        imageView.setVisibility(View.GONE);
        imageView.setTag(R.id.iv_item, item);
        // With a name set, every bind starts a request, so each rebind or scroll back onto a row
        // fetches again.
        if (!TextUtils.isEmpty(name)) {
            signature(item, progressBar, textView, imageView);
        }
        // After upImageData, binding also requests when name is empty. When a name is set as well,
        // this second call starts another request for the same row.
        if (!mIsFirst){
            signature(item, progressBar, textView, imageView);
        }
    }

    private boolean mIsFirst = true;

    /**
     * Empty or unchanged names return at once. Calling updateName("a") twice rebinds, and so
     * refetches, only on the first call.
     */
    public void updateName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (this.name.equals(name)) {
            return;
        }
        this.name = name;
        notifyDataSetChanged();
    }

    public void upImageData(int pos) {
        mIsFirst = false;
        this.pos = pos;
        notifyDataSetChanged();
    }

    /**
     * Shows the spinner and posts the name with this row's key. The reply must contain exactly two
     * double quotes, and the text between them is loaded as the image URL. For example, a reply
     * shaped a"u"b splits into 3 parts and part 1, u, is loaded. An empty reply, any other shape,
     * or a request error hides the spinner and shows the text view instead. A reply only touches
     * the row's views while the row still shows this item. RxLife delivers results on the main
     * thread and ties the request to the RecyclerView.
     */
    public void signature(SignModel item, final ProgressBar progressBar, final TextView textView, final ImageView imageView) {
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
        RxHttp.postForm("http://www.jiqie.com/a/re22.php")
                .add("id", name)
                .add("zhenbi", "20191123")
                .add("id1", 0)
                .add("id2", item.getKey())
                .add("id3", "#000000")
                .add("id4", "#000000")
                .add("id5", "#000000")
                .add("id6", "#000000")
                .asString()
                .to(RxLife.toMain(getRecyclerView()))
                .subscribe(s -> {
                    if (TextUtils.isEmpty(s)) {
                        if (imageView.getTag(R.id.iv_item) != item) return;
                        progressBar.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        String[] split = s.split("\"");
                        if (split.length != 3) {
                            if (imageView.getTag(R.id.iv_item) != item) return;
                            progressBar.setVisibility(View.GONE);
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            Glide.with(getContext()).asBitmap().load(split[1]).into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // The recoloured copy is stored on the item even when the row
                                    // now shows another item, so a later tap or the copy into img
                                    // still finds it.
                                    item.setBitmapt(createSignature(resource));
                                    if (imageView.getTag(R.id.iv_item) == item) {
                                        progressBar.setVisibility(View.GONE);
                                        textView.setVisibility(View.GONE);
                                        imageView.setImageBitmap(item.getBitmapt());
                                        imageView.setVisibility(View.VISIBLE);
                                    }
                                    // getItemPosition is read when the image arrives, so the copy
                                    // follows the item's position and pos's value at that moment.
                                    if (getItemPosition(item) == pos && img != null) {
                                        img.setImageBitmap(item.getBitmapt());
                                    }
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (imageView.getTag(R.id.iv_item) != item) return;
                    progressBar.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                });
    }

    /**
     * Returns a mutable ARGB_8888 copy in which every pixel whose ARGB value is not 0 becomes
     * opaque black. A half-transparent red 0x80FF0000 turns into 0xFF000000, and only fully zero
     * pixels stay as they are. It works pixel by pixel, so a 400 by 200 image makes 80,000
     * getPixel calls on the main thread, where Glide delivers onResourceReady.
     */
    public Bitmap createSignature(Bitmap source) {
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int color = bitmap.getPixel(x, y);
                if (color != Color.TRANSPARENT) {
                    bitmap.setPixel(x, y, Color.BLACK);
                }
            }
        }
        return bitmap;
    }

    /**
     * Receives the item's cached bitmap when a row's save is confirmed.
     */
    public interface Listener {
        void save(Bitmap bitmapt);
    }

    Listener mListener;

    public void setListener(Listener listener) {
        mListener = listener;
    }
}
