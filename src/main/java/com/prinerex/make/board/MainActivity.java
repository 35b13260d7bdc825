/*
 * Runs the main screen: four bottom tabs paired by index with four fragments in a pager that
 * cannot be swiped, plus full-screen and banner ads. init builds the tabs, then the pages, then
 * starts the ads. The view fields are filled by MainActivity_ViewBinding, except the second banner
 * container, which is found by id when the ads start. Tab i shows page i, so the order in initTabs
 * and initPages must stay the same.
 */
package com.prinerex.make.board;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.prinerex.make.board.ad.AdActivity;
import com.prinerex.make.board.ad.AdConfig;
import com.prinerex.make.board.ad.AdManager;
import com.prinerex.make.board.base.BaseFragment;
import com.prinerex.make.board.fragment.HomeFrament;
import com.prinerex.make.board.fragment.SettingFragment;
import com.prinerex.make.board.fragment.Tab2Frament;
import com.prinerex.make.board.fragment.Tab3Frament;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AdActivity {

    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(com.prinerex.make.jthree.R.id.bannerView)
    FrameLayout bannerView;
    /**
     * Holds the pages in tab order; the adapter reads this same list.
     */
    private ArrayList<BaseFragment> mPages; //fragment页面
    private Map<String, Boolean> dialogMap = new HashMap<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        //Activity切换淡入淡出动画
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Tabs are added before initPages so that setupWithViewPager links the pager to tabs that
        // already exist.
        initTabs();
        initPages();
        showDialogAd();
    }

    private void showDialogAd() {
        // When ads are disabled nothing below runs, neither the video ad nor the banners.
        if (AdConfig.adDisable) {
            return;
        }
        // Only the value 2 loads the full-screen video ad; the banners below are shown for every
        // value.
        if (AdConfig.vacation == 2) {
            //加载全屏视频广告
            AdManager.getInstance().setActivity(this).loadFullVideoAd(false);
        }
        // The second banner container is looked up directly rather than bound.
        showSecondPageAd_TwoBanner(bannerView, findViewById(com.prinerex.make.jthree.R.id.bannerView2));
    }

    private void initTabs() {
        // One builder makes all four tabs, so the bold typeface, icon scale and 11sp text size set
        // here carry over to each tab; every tab then sets its own icons and label.
        QMUITabBuilder builder = tabSegment.tabBuilder();

        builder.setTypeface(null, Typeface.DEFAULT_BOLD);

        builder.setSelectedIconScale(1f)
                .setTextSize(QMUIDisplayHelper.sp2px(this, 11), QMUIDisplayHelper.sp2px(this, 11))
                .setDynamicChangeIconColor(false);
        QMUITab first = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel))
                .setText("首页")
                .setDynamicChangeIconColor(false).skinChangeWithTintColor(false)
                .build(this);
        QMUITab second = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel))
                .setText("百宝箱")
                .setDynamicChangeIconColor(false).skinChangeWithTintColor(false)
                .build(this);
        QMUITab third = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel))
                .setText("美化")
                .setDynamicChangeIconColor(false).skinChangeWithTintColor(false)
                .build(this);
        QMUITab forth = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel))
                .setText("我的")
                .setDynamicChangeIconColor(false).skinChangeWithTintColor(false)
                .build(this);

        tabSegment.addTab(first);
        tabSegment.addTab(second);
        tabSegment.addTab(third);
        tabSegment.addTab(forth);

        // Refreshes the segment after the four addTab calls so that they are shown.
        tabSegment.notifyDataChanged();

    }

    private void initPages() {
        mPages = new ArrayList<>();
        mPages.add(new HomeFrament());
        mPages.add(new Tab2Frament());
        mPages.add(new Tab3Frament());
        mPages.add(new SettingFragment());

        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), mPages));
        // With swiping off, pages change only through the tabs.
        viewPager.setSwipeable(false); //禁止左右滑动
        // false keeps the four hand-built tabs instead of making tabs from adapter titles; tabs
        // and pages are then paired by position.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    /**
     * Serves the prebuilt fragments from the given list, one page per entry; getItem returns the
     * same instance at a position rather than making a new one.
     */
    private class PageAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> list;

        public PageAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
