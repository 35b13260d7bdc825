/*
 * Settings screen that titles its top bar and shows a toggle icon for the notice state kept by
 * TTAdManagerHolder. The toggle is visible only for one build channel. A single click handler,
 * wired for five ids, opens the privacy or agreement page, the feedback or about screen, or flips
 * the notice state and keeps the icon in step with it.
 */
package com.prinerex.make.board.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinerex.make.board.R;
import com.prinerex.make.board.activity.AboutActivity;
import com.prinerex.make.board.activity.FeedbackActivity;
import com.prinerex.make.board.activity.PrivacyActivity;
import com.prinerex.make.board.ad.TTAdManagerHolder;
import com.prinerex.make.board.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;


    @Override
    protected void init() {
        topBar.setTitle("我的");
        // The icon reflects the stored state on each init, so it is correct after the view is
        // recreated.
        if (TTAdManagerHolder.getNoticeState()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
        // Compares the channel string resource with a fixed literal; on every other channel the
        // toggle is removed from layout with GONE.
        if ("vivo".equals(getString(R.string.channel))) {
            qib_user_notice.setVisibility(View.VISIBLE);
        } else {
            qib_user_notice.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.feedback, R.id.policy, R.id.layoutPrivacy, R.id.qib_user_notice, R.id.about})
    public void viewClick(View view) {
        // Each case handles one of the five bound ids; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.layoutPrivacy:
                // Both this case and the policy case open PrivacyActivity, differing only in the
                // mode constant passed to showRule.
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowPolicy);
                break;
            case R.id.qib_user_notice:
                // Reads the current state and writes its opposite, setting the icon in the same
                // step, so the icon and the stored value stay matched.
                if (TTAdManagerHolder.getNoticeState()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    TTAdManagerHolder.updateNotice(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    TTAdManagerHolder.updateNotice(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.policy:
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowUserAgreement);
                break;
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

}
