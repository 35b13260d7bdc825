package com.prinerex.make.board.ad;

import com.prinerex.make.board.base.BaseFragment;

/**
 * Fragment with the same video-ad gate as AdActivity; its callback is fragmentAdClose.
 */
public abstract class AdFragment extends BaseFragment {

    protected void showVideoAd() {
        if (AdActivity.skipVideo()) {
            fragmentAdClose();
            return;
        }
        AdManager.getInstance().setActivity(requireActivity()).loadFullVideoAd(true, this::fragmentAdClose);
    }

    protected void fragmentAdClose() {
    }
}
