/*
 * Shows a full-screen splash page that fetches remote ad settings and then either shows a splash
 * ad or goes straight to MainActivity. init picks one of two lookups. queryAdMethod is keyed by
 * the application id and also stores new ad ids; initAdConfig is keyed by the stored ad app id and
 * only refreshes the flags. Both write static AdConfig and AdActivity fields and then call
 * showMain. After 500 ms, showMain sets up analytics and the ad SDK and calls loadSplashAd, unless
 * ads are disabled. Error, timeout, skip, countdown end, SDK failure and disabled ads all lead to
 * goToMainActivity.
 */
package com.prinerex.make.board.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.prinerex.make.board.BuildConfig;
import com.prinerex.make.board.MainActivity;
import com.prinerex.make.board.R;
import com.prinerex.make.board.ad.AdActivity;
import com.prinerex.make.board.ad.AdConfig;
import com.prinerex.make.board.ad.TTAdManagerHolder;
import com.prinerex.make.board.ad.UIUtils;
import com.prinerex.make.board.base.BaseActivity;
import com.prinerex.make.board.entity.AdConfigModel;
import com.prinerex.make.board.entity.ApiConfig;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.ResourceObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Describe:开屏页
 */
public class LauncherActivity extends BaseActivity {
    /**
     * Milliseconds handed to loadSplashAd as the load timeout; when it passes without a result the
     * SDK calls onTimeout, which opens the main screen.
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * Filled in by LauncherActivity_ViewBinding; receives the ad's splash view once it loads and
     * is emptied again in onDestroy.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Replaced with a new instance on each loadSplashAd call.
     */
    private TTAdNative mTTAdNative;
    /**
     * 标识是否是一个半屏的开屏广告
     */
    private boolean mIsHalfSize = false;
    /**
     * Attempt counter shared by both config lookups, starting at 1. First failure: 1 is not above
     * 2, so it becomes 2 and the request retries. Second failure: it becomes 3 and retries again.
     * Third failure: 3 > 2, so showMain runs with whatever AdConfig already holds, giving three
     * requests in total.
     */
    private int loadCount = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title removal and full-screen flags come before super.onCreate, because
        // requestWindowFeature must run before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // When the system reused an existing task and brought it forward, this screen closes at
        // once, so the splash flow does not start again on top of the running app.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Resets these static AdActivity fields at each launch, so values left from an earlier run
        // in the same process do not carry over.
        AdActivity.lastWatchVideo = 0;
        AdActivity.lastShowDialog = 0;
        AdActivity.onlyOneVideo = true;

        // An ad app id equal to "1" or an empty splash code id routes through queryAdMethod, which
        // can fill in the ids; any other stored id goes to initAdConfig.
        if ("1".equals(AdConfig.getAdAppId()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            queryAdMethod();
        } else {
            initAdConfig();
        }

    }


    /**
     * Starts analytics with AdConfig.UmengId and the channel string resource; showMain calls this
     * only when ads are enabled.
     */
    private void initUmeng() {
        UMConfigure.init(this, AdConfig.UmengId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 and 0 right after finish removes the exit animation, so the hand-over to
        // MainActivity shows no transition; this also applies to the early finish in init.
        overridePendingTransition(0, 0);
    }

    private void showMain() {
        // With no splash code id there is nothing to load, so ads are switched off and the delayed
        // block goes straight to the main screen.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adDisable = true;
        }

        //延迟初始化
        new Handler().postDelayed(() -> {
            // Nothing more once the user has left the splash screen.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // If the SDK is already initialised, for example from an earlier launch in the same
            // process, the ad loads directly; otherwise it loads only after initialisation
            // succeeds.
            if (!AdConfig.adDisable) {
                initUmeng();
                Log.i("广告TAG", "开始初始化");
                //判断Sdk是否初始化
                if (TTAdSdk.isInitSuccess()) {
                    Log.i("广告TAG", "初始化成功1");
                    loadSplashAd();
                } else {
                    //初始化
                    TTAdManagerHolder.init(new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                            Log.i("广告TAG", "初始化成功");
                            loadSplashAd();
                        }

                        // A failed SDK start switches AdConfig.adDisable on for the rest of the
                        // process, so later code reading that flag skips ads as well.
                        @Override
                        public void fail(int code, String msg) {
                            Log.i("广告TAG", "初始化失败");
                            AdConfig.adDisable = true;
                            goToMainActivity();
                        }
                    });

                }
            } else {
                goToMainActivity();
            }
        }, 500);
    }

    /**
     * Posts the application id as "key" and copies the answer into AdConfig and AdActivity before
     * continuing. Each retry calls this method again with a new subscription.
     */
    private void queryAdMethod() {
        RxHttp.postForm(ApiConfig.queryConfigByKey)
                .add("key", BuildConfig.APPLICATION_ID)
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel configModel) {
                        // Only code 200 with a non-null map reads the map. Any other code, or a
                        // null map, sets adDisable from closeAd == 1 alone and leaves the ids,
                        // vacation and AdDelay untouched.
                        switch (configModel.getCode()) {
                            case 200:
                                Map<String, String> map = configModel.getObj();
                                if (map != null) {
                                    // Overwrites all six ad ids from the map; a key missing from
                                    // the map passes null to its setter.
                                    AdConfig.setAdAppId(map.get("appName"));
                                    AdConfig.setSplashCodeId(map.get("huawei"));
                                    AdConfig.setVideoCodeId(map.get("vivo"));
                                    AdConfig.setDialogCodeId(map.get("xiaomi"));
                                    AdConfig.setBannerCodeId(map.get("oppo"));
                                    AdConfig.setBannerCodeId_600x150(map.get("three"));
                                    String channel = getString(R.string.channel);
                                    // Rule for adDisable: with closeAd -1 it is true only when the
                                    // map value under the channel name equals "1.1" ignoring case.
                                    // Otherwise the two channels in the inner test use closeAd ==
                                    // 1, and every other channel uses the same "1.1" check.
                                    if (configModel.getCloseAd() == -1) {
                                        AdConfig.adDisable = "1.1".equalsIgnoreCase(map.get(getString(R.string.channel)));
                                    } else {
                                        if ("huawei".equals(channel) || "vivo".equals(channel)) {
                                            AdConfig.adDisable = configModel.getCloseAd() == 1;
                                        } else {
                                            AdConfig.adDisable = "1.1".equalsIgnoreCase(map.get(getString(R.string.channel)));
                                        }
                                    }
                                    //读取假期配置，这可两个同时配置。符合其一就生效
                                    AdConfig.vacation = configModel.getVacation();
                                    // A status of "0" zeroes the server vacation value. The entry
                                    // read next is applied last and wins over both. For example,
                                    // vacation 2, status "0" and entry "1" end with vacation 1.
                                    if ("0".equals(map.get("status"))) {
                                        AdConfig.vacation = 0;
                                    }

                                    // 标准版假期配置
                                    String meizu = map.get("meizu");
                                    // Values other than "1" and "2", including a missing entry,
                                    // keep vacation as set above.
                                    if ("1".equals(meizu)) {
                                        AdConfig.vacation = 1;
                                    } else if ("2".equals(meizu)) {
                                        AdConfig.vacation = 2;
                                    }
                                    // 广告间隔时间（分钟）
                                    String baidu = map.get("baidu");
                                    // For example, "5" gives 5 * 60 * 1000 = 300000 ms. A
                                    // non-numeric value is only logged and keeps the earlier
                                    // AdDelay; an empty or missing value skips parsing.
                                    if (!TextUtils.isEmpty(baidu)) {
                                        try {
                                            int sub = Integer.parseInt(baidu);
                                            AdActivity.AdDelay = sub * 60 * 1000;
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    AdConfig.adDisable = configModel.getCloseAd() == 1 ;
                                }
                                break;

                            default:
                                AdConfig.adDisable = configModel.getCloseAd() == 1;
                                break;
                        }
                        // Runs for every response, whatever its code, so the launch always moves
                        // on once an answer arrives.
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            queryAdMethod();
                        }

                    }

                    // Left empty because onNext already continues the flow and onError handles
                    // retries.
                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Same flow as queryAdMethod, but the key is the stored ad app id, the ad ids are not
     * overwritten, and a status-plus-channel test runs before the closeAd rule.
     */
    private void initAdConfig() {
        RxHttp.postForm(ApiConfig.queryConfigByKey)
                .add("key", AdConfig.getAdAppId())
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel configModel) {
                        switch (configModel.getCode()) {
                            case 200:
                                Map<String, String> map = configModel.getObj();
                                if (map != null) {
                                    // Read once and reused for the vacation reset below.
                                    String s = map.get("status");
                                    // Status "0" with the channel value "1.1" disables ads
                                    // outright. This only makes a difference for the two channels
                                    // in the inner test, where it overrides closeAd; for all other
                                    // cases the else branch would also reach true.
                                    if ("0".equals(s) && "1.1".equalsIgnoreCase(map.get(getString(R.string.channel)))) {
                                        AdConfig.adDisable = true;
                                    } else {
                                        String channel = getString(R.string.channel);
                                        if (configModel.getCloseAd() == -1) {
                                            AdConfig.adDisable = "1.1".equalsIgnoreCase(map.get(getString(R.string.channel)));
                                        } else {
                                            if ("huawei".equals(channel) || "vivo".equals(channel)) {
                                                AdConfig.adDisable = configModel.getCloseAd() == 1;
                                            } else {
                                                AdConfig.adDisable = "1.1".equalsIgnoreCase(map.get(getString(R.string.channel)));
                                            }
                                        }
                                    }
                                    //读取假期配置，这可两个同时配置。符合其一就生效
                                    AdConfig.vacation = configModel.getVacation();
                                    if ("0".equals(s)) {
                                        AdConfig.vacation = 0;
                                    }

                                    // 标准版假期配置
                                    String meizu = map.get("meizu");
                                    if ("1".equals(meizu)) {
                                        AdConfig.vacation = 1;
                                    } else if ("2".equals(meizu)) {
                                        AdConfig.vacation = 2;
                                    }
                                    // 广告间隔时间（分钟）
                                    String baidu = map.get("baidu");
                                    if (!TextUtils.isEmpty(baidu)) {
                                        try {
                                            int sub = Integer.parseInt(baidu);
                                            AdActivity.AdDelay = sub * 60 * 1000;
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    AdConfig.adDisable = configModel.getCloseAd() == 1 ;
                                }
                                break;

                            default:
                                AdConfig.adDisable = configModel.getCloseAd() == 1 ;
                                break;
                        }

                        // As in queryAdMethod, the screen continues after any response.
                        showMain();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shares loadCount with queryAdMethod; only one of the two lookups runs
                        // per launch.
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            initAdConfig();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加载开屏广告
     */
    final void loadSplashAd() {

        // The express view size is given in dp (width, and height converted from px), while the
        // image size is given in px.
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        int imgSize = UIUtils.getScreenWidthInPx(this);
        int screenHigh = UIUtils.getScreenHeight(this);
        float expressViewHeight = UIUtils.px2dip(this, screenHigh);
        // Half size keeps 4/5 of the height in both units. For example, 2400 px becomes 1920 px.
        if (mIsHalfSize) {
            expressViewHeight = expressViewHeight * 4 / 5.f;
            screenHigh = (int) (screenHigh * 4 / 5.f);
        }

        //创建TTAdNative对象,createAdNative(Context context) banner广告context需要传入Activity对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);


        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(AdConfig.getSplashCodeId())
                //期望模板广告view的size,单位dp
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(imgSize, screenHigh)
                .build();


        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // A load error goes straight to the main screen; the message is only logged.
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("广告TAG", "开屏广告请求成功");
                // A null ad returns here without opening the main screen.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view is attached only when the container is bound and the activity is not
                // finishing. Otherwise the main screen opens, though the listeners below are still
                // set on the ad.
                if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);

                    // With ads disabled, the ad is still shown, but the container and the ad view
                    // are marked not clickable and disabled.
                    if (AdConfig.adDisable) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    goToMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    // Skip and the end of the ad's countdown are the exits once the ad shows;
                    // click and show events only log.
                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        goToMainActivity();
                    }
                });
                // 下载类广告
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }


    /**
     * Starts MainActivity and finishes the splash, so pressing back on the main screen does not
     * return here.
     */
    final void goToMainActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        // Detaches the ad view from the container before the activity is torn down.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_launcher;
    }
}
