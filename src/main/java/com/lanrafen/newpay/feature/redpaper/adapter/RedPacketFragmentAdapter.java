/*
 * Supplies the red-packet pager with its tab titles and pages, picked once in the constructor from
 * the business type. Type 1 shows PinFragment and SingleFragment, and adds ExclusiveFragment only
 * when the stored preference "app.red.to.someone" reads "1". Type 2 shows only P2PFragment. Titles
 * and fragments are parallel arrays, so position n in getPageTitle labels the page that getItem
 * returns for position n.
 */
package com.lanrafen.newpay.feature.redpaper.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.languagelib.R;
import com.lanrafen.newpay.feature.redpaper.feature.exclusive.ExclusiveFragment;
import com.lanrafen.newpay.feature.redpaper.feature.p2p.P2PFragment;
import com.lanrafen.newpay.feature.redpaper.feature.pin.PinFragment;
import com.lanrafen.newpay.feature.redpaper.feature.single.SingleFragment;
import com.nortanex.httpclient.preferences.HttpPreferences;

public class RedPacketFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Parallel to fragments: index i holds the tab text for the page at index i.
     */
    private final String[] titles;
    private final Fragment[] fragments;

    public RedPacketFragmentAdapter(@NonNull FragmentManager fm, int bussinessType) {
        super(fm);
        if (bussinessType == 1) {
            // The preference falls back to "0" when it is absent, so the third tab appears only
            // when the stored value is exactly "1".
            if ("1".equals(HttpPreferences.getString("app.red.to.someone", "0"))) {
                titles = new String[]{
                        StringUtils.getString(R.string.j667),
                        StringUtils.getString(R.string.j689),
                        StringUtils.getString(R.string.j1169),
                };
                fragments = new Fragment[]{
                        PinFragment.newInstance(),
                        SingleFragment.newInstance(),
                        ExclusiveFragment.newInstance(),
                };
            } else {
                titles = new String[]{
                        StringUtils.getString(R.string.j667),
                        StringUtils.getString(R.string.j689),
                };
                fragments = new Fragment[]{
                        PinFragment.newInstance(),
                        SingleFragment.newInstance(),
                };
            }

        } else if (bussinessType == 2) {
            titles = new String[]{
                    StringUtils.getString(R.string.j874),
            };
            fragments = new Fragment[]{
                    P2PFragment.newInstance(),
            };
        } else {
            titles = null;
            fragments = null;
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the instance built in the constructor instead of making a new one, so each
        // position keeps the same fragment object for the life of the adapter.
        return fragments[position];
    }

    @Override
    public int getCount() {
        // The count follows the array chosen in the constructor: 3 or 2 for type 1, depending on
        // the preference, and 1 for type 2.
        return fragments.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
