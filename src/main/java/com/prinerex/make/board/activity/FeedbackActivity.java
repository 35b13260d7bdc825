/*
 * Shows a feedback form with two text fields, a back button and two banner ads. Submitting either
 * warns about empty input or confirms and closes the screen. The submit click reaches onViewClick
 * through the binding class's listener.
 */
package com.prinerex.make.board.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinerex.make.board.ad.AdActivity;
import com.prinerex.make.jthree.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends AdActivity {


    @BindView(com.prinerex.make.board.R.id.etContent)
    EditText etContent;
    @BindView(com.prinerex.make.board.R.id.etContent1)
    EditText etContent1;
    @BindView(com.prinerex.make.board.R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected void init() {
        topBar.setTitle("问题反馈");
        topBar.addLeftImageButton(com.prinerex.make.board.R.mipmap.back_icon, com.prinerex.make.board.R.id.topbar_right_btn)
                .setOnClickListener(v -> finish());
        // The second banner container is looked up directly instead of through a bound field.
        showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.bannerView2));
    }

    @Override
    protected int getContentViewId() {
        return com.prinerex.make.board.R.layout.activity_feedback;
    }

    @OnClick(com.prinerex.make.board.R.id.btnSubmit)
    public void onViewClick(View view) {
        // Only the submit button is wired to this handler, so this check always passes as things
        // stand.
        if(view.getId()==com.prinerex.make.board.R.id.btnSubmit){
            String content1=etContent1.getText().toString();
            String content=etContent.getText().toString();
            // Input is rejected only when both fields are blank after trimming, so text in either
            // field is enough: "  " and "hi" submits. Nothing is sent anywhere; the toast and
            // finish are the whole effect.
            if(content1.trim().isEmpty()&&content.trim().isEmpty()){
                Toast.makeText(mActivity,"未输入内容",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(mActivity,"提交成功",Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
