/*
 * Lets the user pick one of six entries by tapping either its background or its image view, shows
 * a video ad, and then opens ImageActivity for the picked entry. The chosen index waits in
 * checkPos between onClick and fragmentAdClose, so those two must run in that order; -1 means
 * nothing is pending.
 */
package com.prinerex.make.board.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinerex.make.board.R;
import com.prinerex.make.board.activity.ImageActivity;
import com.prinerex.make.board.ad.AdFragment;
import com.prinerex.make.board.adapter.TabAdapter;

public class Tab3Frament extends AdFragment {
    @BindView(R.id.tv_top)
    TextView tvTop;
    private TabAdapter tabAdapter;
    /**
     * Index 0 to 5 of the last tapped entry, or -1 when no launch is pending.
     */
    private int checkPos = -1;



    /**
     * Each bgN/imgN pair maps to index N-1, so tapping img3 stores 2; the index is stored before
     * the ad is requested.
     */
    @OnClick({R.id.bg1,R.id.img1,R.id.bg2,R.id.img2,R.id.bg3,R.id.img3,R.id.bg4,R.id.img4,R.id.bg5,R.id.img5,R.id.bg6,R.id.img6})
    public void onClick(View v){
        switch (v.getId())
        {
            case R.id.bg1:
            case R.id.img1:
                checkPos = 0;
                break;
            case R.id.bg2:
            case R.id.img2:
                checkPos = 1;
                break;
            case R.id.bg3:
            case R.id.img3:
                checkPos = 2;
                break;
            case R.id.bg4:
            case R.id.img4:
                checkPos = 3;
                break;
            case R.id.bg5:
            case R.id.img5:
                checkPos = 4;
                break;
            case R.id.bg6:
            case R.id.img6:
                checkPos = 5;
                break;
        }
        showVideoAd();
    }

    @Override
    protected void init() {
    }


    @Override
    protected void fragmentAdClose() {
        // View.post defers the launch to the UI thread's queue, after the current callback has
        // returned.
        tvTop.post(new Runnable() {
            @Override
            public void run() {
                if (checkPos!=-1)
                {
                    Intent intent = new Intent(getContext(), ImageActivity.class);
                    intent.putExtra("type",checkPos);
                    startActivity(intent);
                }
                // The reset runs whether or not a launch happened, so a second call without a new
                // tap opens nothing.
                checkPos = -1;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

}
