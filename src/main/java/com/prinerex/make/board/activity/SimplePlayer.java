/*
 * Plays a single video whose title and source string arrive as intent extras written by playVideo.
 * init sets the title and back button, configures NiceVideoPlayer with the native player type,
 * attaches a controller showing the same title, starts playback and shows banners. The player is
 * released through NiceVideoPlayerManager on destroy. A back press first leaves full screen before
 * the default back handling runs.
 */
package com.prinerex.make.board.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.prinerex.make.board.ad.AdActivity;
import com.prinerex.make.jthree.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class SimplePlayer extends AdActivity {
    @BindView(com.prinerex.make.board.R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(com.prinerex.make.board.R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    @Override
    protected int getContentViewId() {
        return com.prinerex.make.board.R.layout.activity_simple_play;
    }

    /**
     * The extra keys "title" and "rawId" must match those read in initVideoPlayer. rawId is a
     * String and is passed to setUp unchanged.
     */
    public static void playVideo(Context context, String title, String rawId) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("rawId", rawId);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        initVideoPlayer();
    }

    private void initVideoPlayer() {
        String title = getIntent().getStringExtra("title");
        String rawId = getIntent().getStringExtra("rawId");
        topBar.setTitle(title);
        // Uses a white back icon on the left under the topbar_right_btn id; tapping it finishes
        // the screen.
        topBar.addLeftImageButton(com.prinerex.make.board.R.mipmap.back_white_icon, com.prinerex.make.board.R.id.topbar_right_btn).setOnClickListener(view ->finish() );
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        videoPlayer.setUp(rawId, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();
        showSecondPageAd_TwoBanner(bannerView,findViewById(R.id.bannerView2));
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity's own teardown.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // While full screen, back only exits full screen and consumes the press; otherwise the
        // inherited handling runs.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.doOnBackPressed();
    }
}
