/*
 * Base for the app's QMUI fragments. onCreateView inflates getLayoutId(), binds ButterKnife to
 * that view and calls init before returning it, and onViewCreated runs initKotlinWidget only for
 * the first view this instance creates. It keeps one loading dialog and one tip dialog, each
 * replaced by the next show call and cancelled in onDestroy. EventBus registration is optional and
 * is undone in onDestroy.
 */
package com.prinerex.make.board.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {

    protected Context mContext;

    protected Activity mActivity;

    private QMUITipDialog loadingDialog;

    /**
     * Cleared after the first onViewCreated, so initKotlinWidget runs once per fragment instance
     * even if its view is created again.
     */
    private boolean isFirst = true;

    @Override
    protected View onCreateView() {
        mActivity = getActivity();
        mContext = getContext();
        // Inflated with a null parent, so the layout params on the layout's root element are not
        // applied from a container.
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        // init runs before the view is returned, so it sees bound views but runs ahead of
        // onViewCreated.
        init();
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        if (isFirst) {
            initKotlinWidget();
            isFirst = false;
        }
    }

    /**
     * Empty hooks: init runs on every view creation, and initKotlinWidget runs only once.
     */
    protected void init() {
    }

    protected void initKotlinWidget() {
    }

    protected abstract int getLayoutId();

    /**
     * 此App页面在前台时，系统权限回来后调用
     */
    protected void turnSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same permission-return code as the activities.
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
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * Dismisses any earlier loading dialog before the new one replaces it.
     */
    protected void showLoading(String content) {
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(content)
                .create();
        loadingDialog.show();
    }

    /**
     * create(false) makes this loading dialog not cancelable, so Back and outside taps do not
     * close it.
     */
    protected void showLoadingC(String content) {
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(content)
                .create(false);
        loadingDialog.show();
    }

    /**
     * Dismisses the dialog but keeps the reference until onDestroy.
     */
    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shared by the three tip methods, so a new tip closes the one currently showing.
     */
    private QMUITipDialog tipDialog;

    protected void showErrorTip(View view, String content) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(content)
                .create();
        tipDialog.show();
        // The delayed dismissTip closes whichever tip is current after BaseActivity.TIP_DURATION
        // ms, which can be a newer tip shown in between.
        view.postDelayed(this::dismissTip, BaseActivity.TIP_DURATION);
    }

    protected void showSuccessTip(View view, String content) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(content)
                .create();
        tipDialog.show();
        view.postDelayed(this::dismissTip, BaseActivity.TIP_DURATION);
    }

    protected void showNormalTip(View view, String content) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(content)
                .create();
        tipDialog.show();
        view.postDelayed(this::dismissTip, BaseActivity.TIP_DURATION);
    }

    /**
     * Protected, so subclasses can close a tip early; the isShowing check makes extra calls do
     * nothing.
     */
    protected void dismissTip() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }
}
