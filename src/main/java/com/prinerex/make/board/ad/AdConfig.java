package com.prinerex.make.board.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinerex.make.board.App;

/**
 * Ad switches for this run, and the ad ids from the config reply, stored so the next start's
 * LauncherActivity.init can tell whether they were fetched ("1" app id or empty splash id: not yet).
 */
public class AdConfig {
    public static String UmengId = "umeng_app_key";
    public static boolean adDisable;
    public static int vacation;

    private static SharedPreferences sp() {
        return App.getContext().getSharedPreferences("AdConfig", Context.MODE_PRIVATE);
    }

    // A null value removes the key, so its default comes back.
    private static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    private static String get(String key, String def) {
        return sp().getString(key, def);
    }

    public static String getAdAppId() {
        return get("appId", "1");
    }

    public static void setAdAppId(String id) {
        put("appId", id);
    }

    public static String getSplashCodeId() {
        return get("splash", "");
    }

    public static void setSplashCodeId(String id) {
        put("splash", id);
    }

    public static String getVideoCodeId() {
        return get("video", "");
    }

    public static void setVideoCodeId(String id) {
        put("video", id);
    }

    public static String getDialogCodeId() {
        return get("dialog", "");
    }

    public static void setDialogCodeId(String id) {
        put("dialog", id);
    }

    public static String getBannerCodeId() {
        return get("banner", "");
    }

    public static void setBannerCodeId(String id) {
        put("banner", id);
    }

    public static String getBannerCodeId_600x150() {
        return get("banner600x150", "");
    }

    public static void setBannerCodeId_600x150(String id) {
        put("banner600x150", id);
    }
}
