/*
 * Base for the app's QMUI activities. onCreate sets the status-bar mode and plays the enter
 * animation, then runs setContentViewBefore, setContentView(getContentViewId()), ButterKnife
 * binding and init in that order, so subclasses get bound views in init. It keeps one loading
 * dialog and one tip dialog, each replaced by the next show call and cancelled in onDestroy. It
 * also offers optional EventBus registration, which onDestroy undoes, and a hook for the return
 * from the permission screen.
 */
package com.prinerex.make.board.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.prinerex.make.board.R;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity {

    protected Context mContext;
    protected Activity mActivity;

    public static final int TIP_DURATION = 1000;

    /**
     * Holds the last loading dialog built. hideLoading only dismisses it, and onDestroy is the
     * only place that drops the reference.
     */
    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning true selects QMUI's light status-bar mode; the default here, false, selects
        // dark mode.
        if (isStatusTextBlack()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        mContext = this;
        mActivity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        setContentViewBefore();
        // ButterKnife.bind must follow setContentView so the annotated views exist. init comes
        // last and may use them.
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        init();
    }

    protected void setContentViewBefore() {

    }

    protected abstract void init();

    // R.layout.xxx_activity; 必须返回布局文件，不能为0
    protected abstract int getContentViewId();

    protected boolean isStatusTextBlack() {
        return false;
    }

    /**
     * 此App页面在前台时，系统权限回来后调用
     */
    protected void turnSystemPermissionBack() {
        // The default only prints; subclasses override it to react when the user comes back from
        // the permission screen.
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // XXPermissions' request code marks the return from the system permission screen.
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
        // Unregisters first so no event reaches the activity during the rest of teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        // Any exception from the superclass's onDestroy is printed and swallowed, so it never
        // propagates from here.
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the back animation replaces the default exit transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    /**
     * Dismisses any earlier loading dialog before the new one replaces it, so hideLoading reaches
     * the one on screen.
     */
    protected void showLoading(String content) {
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(BaseActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(content)
                .create();
        loadingDialog.show();
    }

    /**
     * Like showLoading, but create(false) builds the dialog as not cancelable, so Back or an
     * outside tap does not close it; only hideLoading or onDestroy does.
     */
    protected void showLoadingC(String content) {
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(BaseActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(content)
                .create(false);
        loadingDialog.show();
    }

    /**
     * Dismisses without clearing the field, so a second call, or a call with nothing shown, has no
     * further effect.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shared by all four tip methods, so a new tip of any kind closes the one currently showing.
     */
    private QMUITipDialog tipDialog;

    /**
     * A tip still shown is dismissed before the new one replaces it in tipDialog. Each tip is
     * dismissed TIP_DURATION (1000 ms) later through the given view; an earlier tip's timer, still
     * pending, closes the newer one.
     */
    public void showErrorTip(View view, String content) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(BaseActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(content)
                .create();
        tipDialog.show();
        view.postDelayed(() -> {
            dismissTip();
        }, TIP_DURATION);
    }

    /**
     * Same flow as showErrorTip, with the success icon.
     */
    protected void showSuccessTip(View view, String content) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(BaseActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(content)
                .create();
        tipDialog.show();
        view.postDelayed(() -> {
            dismissTip();
        }, TIP_DURATION);
    }

    protected void showNormalTip(View view, String content) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(BaseActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(content)
                .create();
        tipDialog.show();
        view.postDelayed(() -> {
            dismissTip();
        }, TIP_DURATION);
    }

    protected void showNoIconTip(View view, String content) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(BaseActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING)
                .setTipWord(content)
                .create();
        tipDialog.show();
        view.postDelayed(() -> {
            dismissTip();
        }, TIP_DURATION);
    }

    /**
     * Checks isShowing so a timer that fires after the tip was already closed does nothing. The
     * field is kept until onDestroy.
     */
    private void dismissTip() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * Shows the text for Toast.LENGTH_LONG, using mActivity, which onCreate assigns, as the
     * context.
     */
    public void showToast(String error) {
        Toast.makeText(mActivity, error, Toast.LENGTH_LONG).show();
    }
}
