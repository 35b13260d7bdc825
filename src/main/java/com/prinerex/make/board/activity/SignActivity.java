/*
 * Screen where the user types a name, previews it in a two-column grid of signature styles,
 * switches style from a menu and saves images as PNG files. Every button click and every save
 * request from the adapter first calls showVideoAd. The real work happens later in
 * adCloseCallBack, which reads the pending request from shared fields: mView holds a clicked view,
 * and mBitmap holds a bitmap from the adapter. mView is cleared after each callback, so a later
 * callback with no click pending falls through to the bitmap branch. File writes run on a
 * background thread and report back through runOnUiThread.
 */
package com.prinerex.make.board.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.Permission;
import com.prinerex.make.board.ad.AdActivity;
import com.prinerex.make.board.adapter.SignAdapter;
import com.prinerex.make.board.decoration.GridSpaceItemDecoration;
import com.prinerex.make.board.entity.SignModel;
import com.prinerex.make.board.util.ImageUtils;
import com.prinerex.make.board.util.MyPermissionsUtils;
import com.prinerex.make.jthree.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class SignActivity extends AdActivity {
    @BindView(com.prinerex.make.board.R.id.input)
    EditText input;
    @BindView(com.prinerex.make.board.R.id.img)
    ImageView img;
    @BindView(com.prinerex.make.board.R.id.list)
    RecyclerView list;
    @BindView(com.prinerex.make.board.R.id.view2)
    View view2;
    @BindView(com.prinerex.make.board.R.id.tv1)
    TextView tv1;
    @BindView(com.prinerex.make.board.R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private SignAdapter mAdapter;

    /**
     * Index into mDialogItems of the current style. It starts at 0 and is changed only by
     * showChangeDialog.
     */
    private int chosePos = 0;

    private String[] mDialogItems;

    /**
     * Bitmap handed over by the adapter's save callback. adCloseCallBack writes it out only when
     * no view click is pending.
     */
    private Bitmap mBitmap;

    /**
     * Trimmed name last read by the start button. While it is null or empty, clicks on view2 and
     * img do nothing.
     */
    private String mInpuStr;

    private Bitmap imgBitmap;

    private SignModel mItem;

    /**
     * View whose click waits for the ad to close. Null means the callback belongs to an adapter
     * save request, or to nothing.
     */
    private View mView;

    private int mClickType;

    @Override
    protected int getContentViewId() {
        return com.prinerex.make.board.R.layout.activity_sign;
    }

    @Override
    protected void init() {
        topbar.setTitle("艺术签名");
        topbar.addLeftBackImageButton().setOnClickListener(view ->finish() );
        initList();
        showSecondPageAd_TwoBanner(bannerView,findViewById(R.id.bannerView2));
    }

    private void initList() {
        mAdapter = new SignAdapter(img);
        // The span count of 2 passed to GridSpaceItemDecoration matches the GridLayoutManager's
        // two columns. The spacing is given in dp (12 and 16) and converted to pixels for the
        // current screen.
        list.setLayoutManager(new GridLayoutManager(mActivity, 2));
        list.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mActivity, 12), QMUIDisplayHelper.dp2px(mActivity, 16)));
        list.setAdapter(mAdapter);
        mAdapter.setListener(new SignAdapter.Listener() {
            @Override
            public void save(Bitmap bitmap) {
                // Storage permission is requested before anything is recorded. mBitmap is set and
                // the ad shown only when permission is granted, so a refusal leaves no pending
                // save.
                MyPermissionsUtils.requestPermissionsTurn(mActivity, new MyPermissionsUtils.HavePermissionListener() {
                    @Override
                    public void havePermission() {
                        mBitmap = bitmap;
                        mClickType = 2;
                        showVideoAd();
                    }
                }, Permission.MANAGE_EXTERNAL_STORAGE);
            }
        });
    }

    /**
     * Only records the clicked view and hides the keyboard before the ad. The action for the click
     * runs in adCloseCallBack once the ad closes.
     */
    @OnClick({com.prinerex.make.board.R.id.view2, R.id.change, com.prinerex.make.board.R.id.start,com.prinerex.make.board.R.id.img})
    public void onClick(View view) {
        mView = view;
        QMUIKeyboardHelper.hideKeyboard(view);
        showVideoAd();
    }


        @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
            // Posting to input's message queue defers the work to the UI thread after the close
            // callback returns, so dialogs and view reads happen on the main thread.
            input.post(new Runnable() {
                @Override
                public void run() {
                    if (mView != null){
                        switch (mView.getId()) {
                            case R.id.change:
                                showChangeDialog();
                                break;
                            case com.prinerex.make.board.R.id.view2:
                            case com.prinerex.make.board.R.id.img:
                                // Saving the preview is allowed only after start has accepted a
                                // non-empty name. Before that, a click on view2 or img is silently
                                // ignored.
                                if (!TextUtils.isEmpty(mInpuStr)) {
                                    MyPermissionsUtils.requestPermissionsTurn(mActivity, new MyPermissionsUtils.HavePermissionListener() {
                                        @Override
                                        public void havePermission() {
                                            showSaveDialog();
                                        }
                                    }, Permission.MANAGE_EXTERNAL_STORAGE);
                                }
                                break;
                            case com.prinerex.make.board.R.id.start:
                                // The text is read only now, after the ad. For example, "  Li " is
                                // trimmed to "Li" before being checked and passed to updateName.
                                mInpuStr = input.getText().toString().trim();
                                if (TextUtils.isEmpty(mInpuStr)) {
                                    Toast.makeText(mActivity, "请输入姓名", Toast.LENGTH_SHORT).show();
                                } else {
                                    mAdapter.updateName(mInpuStr);
                                }
                                break;
                        }
                    } else if (mBitmap!=null){
                        showLoading("正在保存...");
                        // The PNG is written off the main thread. hideLoading and the toast are
                        // posted back with runOnUiThread because they touch the UI.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ImageUtils.saveBitmapPNG(mActivity,mBitmap);
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }).start();
                    }
                    // Cleared on every path so that the next ad close does not replay this click.
                    mView = null;
                }
            });
    }

    /**
     * Asks for confirmation first; the cancel action only dismisses the dialog.
     */
    private void showSaveDialog() {
        new QMUIDialog.MessageDialogBuilder(mActivity)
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
                        showLoading("正在保存...");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Renders the current content of the img view into a bitmap, then
                                // writes it as a PNG.
                                Bitmap bitmap = ImageUtils.getViewBitmap(img);
                                ImageUtils.saveBitmapPNG(mActivity,bitmap);
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }).start();
                        // The dialog closes at once while the save keeps running on its thread;
                        // the loading indicator covers the wait.
                        dialog.dismiss();
                    }
                })
                .show();

    }


    /**
     * The menu position `which` indexes mDialogItems directly. The same number is passed to
     * upImageData and used to label tv1, so the array order decides which style each entry
     * selects. The array is rebuilt each time the menu opens.
     */
    private void showChangeDialog() {
        mDialogItems = new String[]{"一笔艺术签", "一笔商务签", "连笔商务签", "钢笔体", "明星手写体",
                "真人手写", "手写体", "潦草体", "草书体", "萝莉体", "娃娃体", "火柴文"};

        new QMUIDialog.MenuDialogBuilder(mActivity)
                .addItems(mDialogItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chosePos = which;
                        mAdapter.upImageData(chosePos);
                        tv1.setText("【" + mDialogItems[chosePos] + "】");
                        Toast.makeText(mActivity, "你选择了 " + mDialogItems[which], Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
