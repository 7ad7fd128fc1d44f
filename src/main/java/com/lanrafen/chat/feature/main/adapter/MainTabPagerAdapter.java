package com.lanrafen.chat.feature.main.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanrafen.chat.feature.main.MainActivity;
import com.lanrafen.chat.feature.main.base.MainTabFragment;
import com.lanrafen.chat.feature.main.model.MainTabItem;
import com.lanrafen.chat.feature.main.model.NewMainTab;
import com.lanrafen.chat.widget.tab.MainTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's pages, one fragment per tab of NewMainTab; a tab tap selects its page, a
 * double tap refreshes it.
 */
public class MainTabPagerAdapter extends FragmentPagerAdapter
        implements MainTabStrip.OnTabClickListener, MainTabStrip.OnTabDoubleTapListener {

    private final List<MainTabItem> tabs;
    private final MainTabFragment[] fragments;
    private final ViewPager viewPager;
    private final MainActivity activity;

    public MainTabPagerAdapter(FragmentManager fm, ViewPager viewPager, MainActivity activity) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = new ArrayList<>(NewMainTab.getInstance().getTabList());
        this.fragments = new MainTabFragment[tabs.size()];
        this.viewPager = viewPager;
        this.activity = activity;
        viewPager.setOffscreenPageLimit(tabs.size());
        viewPager.setAdapter(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < fragments.length; i++) {
                    if (fragments[i] != null) {
                        fragments[i].onPageShow(i, i == position);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        try {
            return tabs.get(position).getClazz().newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException(e);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull android.view.ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        fragments[position] = (MainTabFragment) item;
        return item;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getString(tabs.get(position).getTitleId());
    }

    @Override
    public void onTabClick(int index) {
        viewPager.setCurrentItem(index, false);
    }

    @Override
    public void onTabDoubleTap(int index) {
        viewPager.setCurrentItem(index, false);
        if (index >= 0 && index < fragments.length && fragments[index] != null) {
            fragments[index].refresh();
        }
    }
}
