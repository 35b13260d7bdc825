/*
 * Lists the bundled font assets and a list of sign entries, and gates each download tap behind a
 * video ad. A tap records the choice in checkPos or model, then calls showVideoAd; when the ad
 * closes, fragmentAdClose either turns checkPos into fontItem and requests storage permission with
 * applyFont as the callback, or opens SignActivity. applyFont copies the font and a template theme
 * archive into storage on a worker thread, then patches the archive with a generated description
 * and two rendered preview images. The main thread posts a dialog when the work is done.
 */
package com.prinerex.make.board.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.permissions.Permission;
import com.prinerex.make.board.App;
import com.prinerex.make.board.R;
import com.prinerex.make.board.activity.SignActivity;
import com.prinerex.make.board.ad.AdFragment;
import com.prinerex.make.board.adapter.FontAdpter;
import com.prinerex.make.board.adapter.SignAdapter2;
import com.prinerex.make.board.entity.FontModel;
import com.prinerex.make.board.entity.SignModel;
import com.prinerex.make.board.util.AssetsUtils;
import com.prinerex.make.board.util.FileUtils;
import com.prinerex.make.board.util.ImageUtils;
import com.prinerex.make.board.util.MyPermissionsUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.zeroturnaround.zip.FileSource;
import org.zeroturnaround.zip.ZipEntrySource;
import org.zeroturnaround.zip.ZipUtil;

public class HomeFrament extends AdFragment {
    @BindView(R.id.list1)
    RecyclerView list1;
    private List<String> mDatas;
    /**
     * Index into mDatas of the font whose load button was tapped; -1 means no font is pending.
     */
    private int checkPos = -1;
    /**
     * Asset path of the chosen font, such as "newfonts/x.ttf"; both applyFont and getImg read it
     * after checkPos has been reset.
     */
    private String fontItem;
    /**
     * Sign entry whose load button was tapped; it is checked only when no font is pending.
     */
    private SignModel model;

    @BindView(R.id.list2)
    RecyclerView list2;
    private SignAdapter2 mAdapter;

    @Override
    protected void init() {
        list1.setLayoutManager(new LinearLayoutManager(mContext));
        loadNewFonts();
        // The click position is later used to index mDatas, so each row position must also be a
        // valid index in mDatas.
        FontAdpter adpter = new FontAdpter(FontModel.getData(), mDatas);
        list1.setAdapter(adpter);
        adpter.addChildClickViewIds(R.id.load);
        adpter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the position is stored here; the work starts in fragmentAdClose once the ad
            // closes.
            checkPos = position;
            showVideoAd();
        });

        mAdapter = new SignAdapter2(null);
        list2.setLayoutManager(new LinearLayoutManager(mContext));
        list2.setAdapter(mAdapter);
        mAdapter.addChildClickViewIds(R.id.load);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            model = mAdapter.getItem(position);
            showVideoAd();
        });
        mAdapter.updateName("周董");
    }

    @Override
    protected void fragmentAdClose() {
        // Runs the branch from the view's message queue rather than inside the ad-close callback.
        list1.post(() -> {
            // A pending font takes precedence, so if a sign was chosen earlier, a font tap still
            // applies the font.
            if (checkPos != -1) {
                // The path is resolved now because checkPos is cleared a few lines below, before
                // the delayed request runs.
                fontItem = mDatas.get(checkPos);
                // Waits 500 ms, then asks for the all-files storage permission and passes
                // applyFont as the callback.
                list1.postDelayed(() -> MyPermissionsUtils.requestPermissionsTurn(requireActivity(), this::applyFont, Permission.MANAGE_EXTERNAL_STORAGE), 500);
            }else if (model!=null){
                startActivity(new Intent(mContext, SignActivity.class));
            }
            // Cleared on every ad close, so a later close without a new font tap does not apply a
            // font again.
            checkPos=-1;
        });
    }

    private void loadNewFonts() {
        mDatas = new ArrayList<>();
        // Listed before the adapter binds its rows, which read this list by position.
        try {
            // Returns the entry names directly under "newfonts"; each is prefixed so that it
            // becomes a full asset path for copying and Typeface loading.
            String[] font = mActivity.getAssets().list("newfonts");
            if (font != null) {
                for (String fontName : font) {
                    mDatas.add("newfonts/" + fontName);
                }
            }
        } catch (IOException e) {
            // An IOException is only logged, which leaves the list empty or holding the names
            // added so far.
            e.printStackTrace();
        }
    }

    /**
     * For "newfonts/Kai.ttf", fontFileName is "Kai.ttf" and fontName is "Kai". A file name with no
     * dot makes lastIndexOf return -1, and the substring call throws.
     */
    private void applyFont() {
        String fontFileName = fontItem.substring(fontItem.lastIndexOf("/") + 1);
        String fontName = fontFileName.substring(0, fontFileName.lastIndexOf("."));
        // The font is copied under its own file name into the app's download directory.
        File fontFile = new File(App.getContext().getDownloadPath() + "/" + fontFileName);
        String hwtPath = App.getContext().getHuaweiThemePath() + "/" + fontName + ".hwt";
        // If both the font copy and its archive already exist, nothing is regenerated and only the
        // message is shown.
        if (fontFile.exists() && new File(hwtPath).exists()) {
            new QMUIDialog.MessageDialogBuilder(mContext)
                    .setMessage("字体已下载，下载路径：" + fontFile.getAbsolutePath() + "，设置字体可在华为主题中找到字体并设置，如若主题中未找到下载字体，请退出华为主题并保证不在后台运行，再重新进入。")
                    .addAction("OK", (dialog, index) -> {
                        dialog.dismiss();
                    }).show();
        } else {
            showLoadingC("");
            // Asset copies, bitmap rendering and zip rewriting all run on a new thread to keep the
            // main thread free.
            new Thread(() -> {
                FileUtils.copyAssets2File(fontItem, fontFile.getAbsolutePath());
                // The template archive is copied again over hwtPath, so every run starts from the
                // same base before entries are added.
                FileUtils.copyAssets2File("theme/default_font.hwt", hwtPath);
                File hwtFile = new File(hwtPath);
                // The literal tokens "fontName" and "appName" in the template are replaced with
                // the font's name and the app label.
                String descriptionStr = AssetsUtils.getText(mContext, "theme/description.xml").replace("fontName", fontName).replace("appName", getString(R.string.app_name));
                File descriptionFile = FileUtils.createFile(App.getContext().getDownloadPath() + "/description.xml", descriptionStr);
                // One image is a 332×182 JPG and the other a 980×1360 PNG; both are drawn with the
                // chosen font.
                File fontImg = getImg(332, 182, fontName, false);
                File previewImg = getImg(980, 1360, fontName, true);
                // Adds these four entries to the archive, or replaces them if present; the font
                // goes in under the fixed name fonts/DroidSansChinese.ttf whatever its original
                // name.
                ZipUtil.addOrReplaceEntries(hwtFile, new ZipEntrySource[]{new FileSource("description.xml", descriptionFile), new FileSource("fonts/DroidSansChinese.ttf", fontFile), new FileSource("fonts/pic_font_default.jpg", fontImg), new FileSource("preview/preview_fonts_0_50.png", previewImg)});
                // The loading state and dialogs are views, so they are updated back on the main
                // looper.
                new Handler(Looper.getMainLooper()).post(() -> {
                    hideLoading();
                    // deleteOnExit only schedules the temporary images for deletion when the VM
                    // exits normally, not now.
                    fontImg.deleteOnExit();
                    previewImg.deleteOnExit();
                    new QMUIDialog.MessageDialogBuilder(mContext)
                            .setMessage("下载成功，下载路径：" + fontFile.getAbsolutePath() + "，设置字体可在华为主题中找到字体并设置，如若主题中未找到下载字体，请退出华为主题并保证不在后台运行，再重新进入。")
                            .addAction("OK", (dialog, index) -> {
                                dialog.dismiss();
                            }).show();
                });
            }).start();
        }
    }

    /**
     * Draws on a white bitmap in black 16 px text: the app name at y=16 and the font name at y=48,
     * both starting at x=width/2. With the default left alignment the text starts at the centre,
     * so for width 332 it begins at x=166. The text size does not scale with the image size. The
     * file is saved as PNG or JPG, and a File for the returned path is returned.
     */
    private File getImg(int width, int height, String fontName, boolean isPng) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setTextSize(16);
        // Uses fontItem, so this depends on fontItem having been set before applyFont runs.
        paint.setTypeface(Typeface.createFromAsset(mContext.getAssets(), fontItem));
        String appName = getString(R.string.app_name);
        canvas.drawText(appName, 1.0f * width / 2, 16, paint);
        canvas.drawText(fontName, 1.0f * width / 2, 48, paint);
        String path = isPng ? ImageUtils.saveBitmapPNG(mContext, bitmap) : ImageUtils.saveBitmapJPG(mContext, bitmap);
        return new File(path);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @BindView(R.id.img)
    ImageView img;
}
