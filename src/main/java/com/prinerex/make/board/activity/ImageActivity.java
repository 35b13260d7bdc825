/*
 * Shows a two-column grid of wallpaper image links, with the list and the top bar title chosen by
 * an integer intent extra. Tapping a cell opens a full-screen preview of the same list, starting
 * at that image, with close and download buttons. Two banner ads and a pull-to-refresh header are
 * set up after the grid; a refresh only stops the spinner.
 */
package com.prinerex.make.board.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prinerex.make.board.ad.AdActivity;
import com.prinerex.make.board.adapter.ImageAdapter;
import com.prinerex.make.board.decoration.GridSpaceItemDecoration;
import com.prinerex.make.board.entity.ImageModel;
import com.prinerex.make.jthree.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ImageActivity extends AdActivity {
    @BindView(com.prinerex.make.board.R.id.list)
    RecyclerView list1;
    @BindView(com.prinerex.make.board.R.id.topbar)
    QMUITopBarLayout topBar;
    /**
     * Holds the selected list of image links. It also goes to the preview, so preview positions
     * line up with the grid.
     */
    private List<String> imgs;
    private ImageAdapter imageAdapter;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(com.prinerex.make.board.R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        list1.setLayoutManager(layoutManager);
        // The span count of 2 matches the layout manager, and both 15 dp gaps are converted to
        // pixels for the current screen density.
        list1.addItemDecoration(new GridSpaceItemDecoration(2,QMUIDisplayHelper.dp2px(mActivity,15), QMUIDisplayHelper.dp2px(mActivity,15)));
        // A missing extra falls back to 0, the first category. Values 0 to 5 each pick a title and
        // a list; any other value sets neither.
        int type = getIntent().getIntExtra("type", 0);
        // Created empty and filled from imgs once the switch has picked a list.
        imageAdapter = new ImageAdapter(null);
        switch (type) {
            case 0:
                topBar.setTitle("动漫壁纸");
                imgs = ImageModel.getDatas();
                break;
            case 1:
                topBar.setTitle("唯美壁纸");
                imgs = ImageModel.getDatas2();
                break;
            case 2:
                topBar.setTitle("古风壁纸");
                imgs = ImageModel.getDatas3();
                break;
            case 3:
                topBar.setTitle("文字壁纸");
                imgs = ImageModel.getDatas4();
                break;
            case 4:
                topBar.setTitle("二次元壁纸");
                imgs = ImageModel.getDatas5();
                break;
            case 5:
                topBar.setTitle("个性壁纸");
                imgs = ImageModel.getDatas6();
                break;
        }
        // This must run after the switch so that imgs holds the chosen list.
        imageAdapter.addData(imgs);
        list1.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped position doubles as the preview's start index because the adapter's
                // items were added from imgs in order. For example, the third cell, position 2,
                // opens the third link in imgs.
                ImagePreview
                        .getInstance()
                        //上下文
                        .setContext(mActivity)
                        //设置从第几张开始看（索引从0开始）
                        .setIndex(position)
                        //设置大图的url
                        .setImageList(imgs)//单独设置图片链接
                        .setShowCloseButton(true)
                        .setShowDownButton(true)
                        .start();
            }
        });
        showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.bannerView2));
        initRefesh();
    }

    private void initRefesh() {
        // The Scale style shrinks the header while it is pulled, and the colors are a transparent
        // primary with a black accent.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mActivity).setSpinnerStyle(SpinnerStyle.Scale));
        smartRefreshLayout.setPrimaryColorsId(com.prinerex.make.board.R.color.transparent,com.prinerex.make.board.R.color.black);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // No data is reloaded: the refresh ends as soon as it starts, since each
                // category's list is fixed.
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return com.prinerex.make.board.R.layout.activity_image;
    }
}
