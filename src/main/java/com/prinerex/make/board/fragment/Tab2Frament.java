/*
 * Shows three lists: twelve text entries parsed from the icon.txt asset, a horizontal video list,
 * and a grid of saved works loaded with LitePal. Every item tap or start/more button press records
 * its choice in a field and calls showVideoAd. When the ad closes, fragmentAdClose acts on the
 * first field that is set, checking content, then clickPos, then model, then myModel, and then
 * clears them all. The saved-works list is queried again on each onResume.
 */
package com.prinerex.make.board.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prinerex.make.board.R;
import com.prinerex.make.board.activity.GraffitiActivity;
import com.prinerex.make.board.activity.ShareActivity;
import com.prinerex.make.board.activity.SimplePlayer;
import com.prinerex.make.board.ad.AdFragment;
import com.prinerex.make.board.adapter.MyWorkAdapter;
import com.prinerex.make.board.adapter.TextAdapter;
import com.prinerex.make.board.adapter.VideoAdapter;
import com.prinerex.make.board.decoration.GridSpaceItemDecoration;
import com.prinerex.make.board.entity.MyModel;
import com.prinerex.make.board.entity.VideoModel;
import com.prinerex.make.board.util.Util;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

import org.litepal.LitePal;

public class Tab2Frament extends AdFragment {


    @BindView(R.id.list1)
    RecyclerView list1;

    @BindView(R.id.list2)
    RecyclerView list2;


    @BindView(R.id.list3)
    RecyclerView list3;

    TextAdapter textAdapter;
    VideoAdapter videoAdapter;

    MyWorkAdapter myWorkAdapter;


    @Override
    protected void init() {
        list1.setLayoutManager(new GridLayoutManager(getContext(), 6));
        list1.addItemDecoration(new GridSpaceItemDecoration(6, QMUIDisplayHelper.dp2px(getContext(), 12), QMUIDisplayHelper.dp2px(getContext(), 9)));
        String s, str = Util.getStr(Util.getStringListFromAssets("icon.txt"));
        // Collapses doubled commas in non-overlapping pairs, so "a,,b" becomes "a,b" but ",,,,"
        // becomes ",,".
        s = str.replaceAll(",,", ",");
        List<String> data = Util.getList(s);
        Log.i("TAG", "str: " + str);
        Log.i("TAG", "s: " + s);
        // subList throws IndexOutOfBoundsException if fewer than 12 entries were parsed, and the
        // adapter gets a view over data, not a copy.
        textAdapter = new TextAdapter(data.subList(0, 12));
        list1.setAdapter(textAdapter);
        textAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped text is later copied to the clipboard once the ad closes.
                content = textAdapter.getItem(position);
                showVideoAd();
            }
        });

        list2.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        videoAdapter = new VideoAdapter(VideoModel.getVideos());
        list2.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                model = videoAdapter.getItem(position);
                showVideoAd();
            }
        });

        // "id desc" puts the highest id first, so with ids 1, 2 and 3 the grid shows 3, 2, 1.
        myModels = LitePal.order("id desc").find(MyModel.class);

        list3.setLayoutManager(new GridLayoutManager(getContext(), 4));
        list3.addItemDecoration(new GridSpaceItemDecoration(4, QMUIDisplayHelper.dp2px(getContext(), 13), QMUIDisplayHelper.dp2px(getContext(), 13)));
        myWorkAdapter = new MyWorkAdapter(myModels);
        list3.setAdapter(myWorkAdapter);
        myWorkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                myModel = myWorkAdapter.getItem(position);
                showVideoAd();
            }
        });
        // The adapter shows empty_view while there are no saved works.
        myWorkAdapter.setEmptyView(R.layout.empty_view);
    }


    Intent intent;

    private List<String> data;


    private int imgPos = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    private VideoModel model;

    /**
     * Holds the view id of the start or more button that was pressed; -1 means no button is
     * pending.
     */
    private int clickPos = -1;

    @OnClick({R.id.start, R.id.more})
    public void onClick(View view) {
        // The resource id is stored, not a position, and matched against R.id constants after the
        // ad.
        clickPos = view.getId();
        showVideoAd();
    }

    private MyModel myModel;

    @Override
    public void onResume() {
        super.onResume();
        // Re-queried so that works saved while the user was on another screen appear when this one
        // returns; setNewInstance replaces the adapter's list.
        myModels = LitePal.order("id desc").find(MyModel.class);
        myWorkAdapter.setNewInstance(myModels);
    }

    private List<MyModel> myModels;


    @Override
    protected void fragmentAdClose() {
        // Runs the dispatch from the view's message queue rather than inside the ad-close
        // callback.
        list1.post(new Runnable() {
            @Override
            public void run() {
                // Only one action runs per close, and content wins if several fields are set.
                if (content != null) {
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("", content));
                    Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                } else if (clickPos != -1) {
                    switch (clickPos) {
                        case R.id.start:
                            // Opens the graffiti screen with a fixed remote image address.
                            GraffitiActivity.Companion.show(mContext, "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fgss0.baidu.com%2F-Po3dSag_xI4khGko9WTAnF6hhy%2Fzhidao%2Fpic%2Fitem%2Fb03533fa828ba61ee3049c4a4434970a314e59e8.jpg&refer=http%3A%2F%2Fgss0.baidu.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1660813916&t=cc0587740b5e5e1d80a8f7a3e158b800");
                            break;
                        case R.id.more:
                            startActivity(new Intent(mContext, ShareActivity.class));
                            break;
                    }
                } else if (model != null) {
                    // Plays the chosen video using its title2 and url fields.
                    SimplePlayer.playVideo(mContext, model.title2, model.url);
                } else if (myModel != null) {
                    // Previews the saved image with a close button and no download button.
                    ImagePreview.getInstance().setContext(requireContext()).setImage(myModel.getImg()).setShowCloseButton(true).setShowDownButton(false).start();
                }
                // All pending choices are cleared, so the next ad close acts only on a fresh tap.
                content = null;
                myModel = null;
                model = null;
                clickPos = -1;
            }
        });
    }

    /**
     * Text entry waiting to be copied; null means none is pending.
     */
    private String content;
}
