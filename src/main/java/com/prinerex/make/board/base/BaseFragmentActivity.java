/*
 * Sets up QMUI fragment-host activities the same way BaseActivity does. onCreate sets the
 * status-bar mode and plays the enter animation, then runs setContentViewBefore,
 * setContentView(getContentViewId()), ButterKnife binding and init in that order. Here init has an
 * empty default, and the status bar defaults to QMUI's light mode. onDestroy calls super before
 * cancelling the loading and tip dialogs, which each new show call replaces.
 */
package com.prinerex.make.board.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.prinerex.make.board.R;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragmentActivity extends QMUIFragmentActivity {

    protected Context mContext;
    protected Activity mActivity;

    /**
     * Last loading dialog built; hideLoading dismisses it, but only onDestroy drops the reference.
     */
    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isStatusTextBlack()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        mContext = this;
        mActivity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        setContentViewBefore();
        setContentView(getContentViewId());
        // Bound after setContentView so annotated views exist before init uses them.
        ButterKnife.bind(this);
        init();
    }

    protected void setContentViewBefore() {

    }

    protected void init() {
    }

    // R.layout.xxx_activity; 必须返回布局文件，不能为0
    protected abstract int getContentViewId();

    /**
     * The default, true, selects QMUI's light status-bar mode; subclasses return false for dark
     * mode.
     */
    protected boolean isStatusTextBlack() {
        return true;
    }

    /**
     * 此App页面在前台时，系统权限回来后调用
     */
    protected void turnSystemPermissionBack() {
        // The default only prints; override it to react to the return from the permission screen.
        System.out.println("BaseFragmentActivity-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Marks the return from the system permission screen, as in BaseActivity.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        }
    }

    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered during teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // The dialogs are cancelled after super.onDestroy and their fields cleared.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the back animation replaces the default exit transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    /**
     * Dismisses any earlier loading dialog before the new one replaces it, so hideLoading reaches
     * the one on screen.
     */
    protected void showLoading(String content) {
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(BaseFragmentActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(content)
                .create();
        loadingDialog.show();
    }

    /**
     * create(false) makes this loading dialog not cancelable by Back or an outside tap.
     */
    protected void showLoadingC(String content) {
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(BaseFragmentActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(content)
                .create(false);
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shared by the three tip methods, so any new tip closes the one currently showing.
     */
    private QMUITipDialog tipDialog;

    /**
     * A tip still shown is dismissed before the new one replaces it in tipDialog. The delayed
     * dismiss closes whichever tip is current when TIP_DURATION (1000 ms) has passed.
     */
    protected void showErrorTip(View view, String content) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(BaseFragmentActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(content)
                .create();
        tipDialog.show();
        view.postDelayed(() -> {
            dismissTip();
        }, BaseActivity.TIP_DURATION);
    }

    /**
     * As showErrorTip, with the success icon.
     */
    protected void showSuccessTip(View view, String content) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(BaseFragmentActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(content)
                .create();
        tipDialog.show();
        view.postDelayed(() -> {
            dismissTip();
        }, BaseActivity.TIP_DURATION);
    }

    /**
     * As showErrorTip, with the info icon.
     */
    protected void showNormalTip(View view, String content) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(BaseFragmentActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(content)
                .create();
        tipDialog.show();
        view.postDelayed(() -> {
            dismissTip();
        }, BaseActivity.TIP_DURATION);
    }

    /**
     * The isShowing check lets a late timer or a second call pass without effect.
     */
    private void dismissTip() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }
}
