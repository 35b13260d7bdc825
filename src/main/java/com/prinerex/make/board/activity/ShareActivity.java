/*
 * Lists text entries read from the asset file icon.txt in a six-column grid and copies a tapped
 * entry to the clipboard, confirming with a toast. The asset text is joined, doubled commas are
 * collapsed, the result is turned into a list, and the first twelve entries are dropped before the
 * adapter gets it. Two banner ads fill bannerView and bannerView2 through AdActivity.
 */
package com.prinerex.make.board.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prinerex.make.board.ad.AdActivity;
import com.prinerex.make.board.adapter.TextAdapter;
import com.prinerex.make.board.decoration.GridSpaceItemDecoration;
import com.prinerex.make.board.util.Util;
import com.prinerex.make.jthree.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

public class ShareActivity extends AdActivity {
    @BindView(com.prinerex.make.board.R.id.list)
    RecyclerView list1;
    @BindView(com.prinerex.make.board.R.id.topbar)
    QMUITopBarLayout topBar;

    private TextAdapter textAdapter;
    private String content;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getContentViewId() {
        return com.prinerex.make.board.R.layout.activity_share;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.setTitle("更多");

        // The span count 6 is passed to both the layout manager and the spacing decoration, so the
        // two must change together.
        list1.setLayoutManager(new GridLayoutManager(mActivity, 6));
        list1.addItemDecoration(new GridSpaceItemDecoration(6, QMUIDisplayHelper.dp2px(mActivity, 12), QMUIDisplayHelper.dp2px(mActivity, 9)));
        String str = Util.getStr(Util.getStringListFromAssets("icon.txt"));
        // Replaces non-overlapping pairs. For example, "a,,b" becomes "a,b", but "a,,,b" only
        // becomes "a,,b".
        String s = str.replaceAll(",,", ",");
        List<String> temp = Util.getList(s);
        Log.i("TAG", "str: " + str);
        Log.i("TAG", "s: " + s);
        // Skips the first twelve entries. A list with fewer than twelve entries makes subList
        // throw IndexOutOfBoundsException. The sublist is a view backed by temp.
        textAdapter = new TextAdapter(temp.subList(12, temp.size()));
        list1.setAdapter(textAdapter);
        textAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Holds the most recently copied entry.
                content = textAdapter.getItem(position);
                ClipboardManager manager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("", content);
                manager.setPrimaryClip(clipData);
                Toast.makeText(mActivity, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });

        // The second banner container is looked up here by its id in com.prinerex.make.jthree.R,
        // because it is not a bound field.
        showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.bannerView2));
    }
}
