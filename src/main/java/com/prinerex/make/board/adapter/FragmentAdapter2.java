/*
 * Serves a given list of fragment instances to a ViewPager2 and can label a TabLayout from an
 * optional title list. There are two constructors for an activity host and two for a fragment
 * host; each pair differs only in whether titles are set. setupWithViewPager ties the tabs to the
 * pager through a TabLayoutMediator.
 */
package com.prinerex.make.board.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.prinerex.make.board.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

public class FragmentAdapter2 extends FragmentStateAdapter {

    private final ArrayList<BaseFragment> fragments;
    private  ArrayList<String> titles;
    public FragmentAdapter2(@NonNull FragmentActivity fragmentActivity, ArrayList<BaseFragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }
    public FragmentAdapter2(@NonNull FragmentActivity fragmentActivity, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fragmentActivity);
        this.fragments = fragments;
        this.titles = titles;
    }
    public FragmentAdapter2(@NonNull Fragment fragment, ArrayList<BaseFragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    public FragmentAdapter2(@NonNull Fragment fragment, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fragment);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the instance already held in the list rather than building a new one. The list
        // decides which fragment appears at each position.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * Call this only after this adapter has been set on viewPager2: attach() needs the pager to
     * have an adapter. Passing true makes the mediator rebuild the tabs whenever the adapter
     * reports data changes.
     */
    public void setupWithViewPager(TabLayout tabLayout, ViewPager2 viewPager2){
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // If titles is null or its size differs from fragments, tabs are created without
                // text.
                if (titles!=null&& titles.size()==fragments.size()){
                    tab.setText(titles.get(position));
                }
            }
        });
        tabLayoutMediator.attach();
    }

}
