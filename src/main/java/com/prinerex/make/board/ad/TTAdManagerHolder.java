/*
 * Initializes the ad SDK and keeps its personalized-ads setting in step with a flag stored in
 * SharedPreferences. get() returns the SDK's manager, and init() hands off to doInit(). doInit()
 * starts SDK initialization unless it was already started and has succeeded; in that case it
 * reports success at once. The flag lives in the "ADNotice" preferences under "isOpen" and
 * defaults to true. getData() turns it into a JSON string, which goes both into the initial config
 * and into every later updateAdConfig call.
 */
package com.prinerex.make.board.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.prinerex.make.board.App;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Can use for get TTAdManager
 */
public class TTAdManagerHolder {
    /**
     * Set once TTAdSdk.init has been called, not when it succeeds. That is why doInit also checks
     * isInitSuccess().
     */
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(TTAdSdk.InitCallback callback) {
        doInit(callback);
    }

    private static void doInit(TTAdSdk.InitCallback callback) {
        // A started init that has not succeeded (failed, or not done yet) is started again, so the
        // caller hears the SDK's own answer.
        if (!sInit || !TTAdSdk.isInitSuccess()) {
            TTAdSdk.init(App.getContext(), buildConfig(), callback);
            sInit = true;
        }else {
            if (callback != null){
                // The SDK is already up, so the callback's success runs right away on the caller's
                // thread and no second init is started.
                callback.success();
            }
        }

    }

    private static TTAdConfig buildConfig() {
        // When vacation is 2 the config skips directDownloadNetworkType(). In every other case it
        // calls that method with no arguments. All other settings match between the two branches.
        if (AdConfig.vacation==2){
            return new TTAdConfig.Builder()
                    .appId(AdConfig.getAdAppId())
                    .data(getData(TTAdManagerHolder.getNoticeState()))
                    .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                    .debug(false)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .supportMultiProcess(false)//是否支持多进程，true支持
                    .build();
        }else {
            return new TTAdConfig.Builder()
                    .appId(AdConfig.getAdAppId())
                    .directDownloadNetworkType()
                    .data(getData(TTAdManagerHolder.getNoticeState()))
                    .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .debug(false)
                    .supportMultiProcess(false)//是否支持多进程，true支持
                    .build();
         }


    }

    /**
     * 更新隐私开关
     *
     * @param isOpen 是否开启个性化推荐。true开启 false反之
     */
    public static void updateNotice(boolean isOpen) {
        // apply() writes to disk in the background, but the in-memory preferences change at once.
        // getNoticeState() therefore sees the new value straight away, and the next SDK init
        // builds its config from it.
        App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE)
                .edit().putBoolean("isOpen", isOpen)
                .apply();
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(getData(isOpen))
                .build());
    }

    /**
     * 获取隐私开关
     *
     * @return true开启
     */
    public static boolean getNoticeState() {
        // Returns true until updateNotice(false) has stored otherwise, so personalized ads start
        // switched on.
        return App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE)
                .getBoolean("isOpen", true);
    }

    /**
     * For isOpen true this yields [{"name":"personal_ads_type","value":"1"}]; false gives "0"
     * instead. If building the JSON throws, it returns an empty string.
     */
    private static String getData(boolean isOpen) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "personal_ads_type");
            jsonObject.put("value", isOpen ? "1" : "0");
            jsonArray.put(jsonObject);
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

}
