// Stand-in for NiceVideoPlayer's controller base (com.xiao.nicevideoplayer): a view laid over the
// video that knows its player. Written for this project.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NiceVideoPlayerController extends FrameLayout {
    protected NiceVideoPlayer mNiceVideoPlayer;

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    public void setNiceVideoPlayer(NiceVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    public abstract void setTitle(String title);

    /** Called by the player when it enters or leaves full screen. */
    protected void onFullScreenChanged(boolean fullScreen) {
    }
}
