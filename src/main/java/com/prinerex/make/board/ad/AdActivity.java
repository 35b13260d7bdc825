package com.prinerex.make.board.ad;

import android.view.ViewGroup;

import com.prinerex.make.board.base.BaseActivity;

/**
 * Activity with the video-ad gate and the two bottom banners.
 */
public abstract class AdActivity extends BaseActivity {
    /** When the last gate video / start dialog ad showed (ms); reset by LauncherActivity. */
    public static long lastWatchVideo;
    public static long lastShowDialog;
    public static boolean onlyOneVideo;
    /** Minimum time between gate videos (ms); set from the config's minutes. */
    public static long AdDelay = 0;

    /** True when the gate runs its callback without an ad: ads off, or within AdDelay. */
    static boolean skipVideo() {
        return AdConfig.adDisable || System.currentTimeMillis() - lastWatchVideo < AdDelay;
    }

    /**
     * Shows a video ad, then adCloseCallBack; at once when skipVideo, and also when no ad loads.
     */
    protected void showVideoAd() {
        if (skipVideo()) {
            adCloseCallBack();
            return;
        }
        AdManager.getInstance().setActivity(this).loadFullVideoAd(true, this::adCloseCallBack);
    }

    protected void adCloseCallBack() {
    }

    protected void showSecondPageAd_TwoBanner(ViewGroup banner1, ViewGroup banner2) {
        if (AdConfig.adDisable) {
            return;
        }
        AdManager manager = AdManager.getInstance().setActivity(this);
        manager.loadBannerAd(banner1, AdConfig.getBannerCodeId(), 600, 90);
        manager.loadBannerAd(banner2, AdConfig.getBannerCodeId_600x150(), 600, 150);
    }
}
