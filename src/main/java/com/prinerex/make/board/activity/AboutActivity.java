/*
 * Sets up the about screen in the about_ui layout: a top bar with a title and a back button that
 * closes the activity, plus a version label.
 */
package com.prinerex.make.board.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.prinerex.make.board.R;
import com.prinerex.make.board.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected void init() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.top_bar_right_image)
                .setOnClickListener(v -> finish());
        // The version shown is a fixed literal, not read from the installed package.
        version.setText("V1.1");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.about_ui;
    }
}
