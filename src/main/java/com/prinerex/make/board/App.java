/*
 * Keeps the one Application instance in a static field, starts several libraries when the process
 * starts, and builds folder paths under shared external storage. attachBaseContext runs before
 * onCreate in the Android lifecycle, so multidex is installed before any startup code runs. Each
 * path getter joins a storage directory with a subfolder, asks FileUtils.createFolder to make it,
 * prints that call's result, and returns the path whatever the result was.
 */
package com.prinerex.make.board;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.prinerex.make.board.ad.AdConfig;
import com.prinerex.make.board.util.FileUtils;
import com.prinerex.make.board.util.RxHttpManager;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

public class App extends Application {

    private static App context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the library calls below; getContext and getInstance both return null until
        // this line has run.
        context = this;

        XXPermissions.setScopedStorage(true);//是否启用分区存储权限适配特性
        QMUISwipeBackActivityManager.init(this); //滑动返回Manager初始化
        RxHttpManager.init(this);  //网络请求
        LitePal.initialize(this);
        UMConfigure.preInit(this, AdConfig.UmengId, getString(R.string.channel));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //启用分包支持
        MultiDex.install(this);
    }

    public static App getContext() {
        return context;
    }

    public static App getInstance() {
        return context;
    }

    //Environment.getExternalStoragePublicDirectory读取到手机自带目录
    public String getImgPath() {
        // For example, an app_name of Board gives the public Pictures directory path followed by
        // /Board.
        String subPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(subPath));
        return subPath;
    }

    public String getAudioPath() {
        String subPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(subPath));
        return subPath;
    }

    public String getDownloadPath() {
        String subPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(subPath));
        return subPath;
    }

    //外部存储根目录下的华为主题目录
    public String getHuaweiThemePath() {
        // Unlike the three getters above, this path sits under the storage root and does not use
        // app_name.
        String subPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Huawei/Themes";
        System.out.println(FileUtils.createFolder(subPath));
        return subPath;
    }

}
