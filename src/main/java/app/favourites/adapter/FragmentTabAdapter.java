/*
 * Backs a ViewPager with two parallel lists, fragments and titles, which callers fill in matching
 * order after construction. The page count comes from the fragments list alone. getItem and
 * getPageTitle both index by the same position.
 */
package app.favourites.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FragmentTabAdapter extends FragmentPagerAdapter {

    /**
     * Entry i pairs with titles entry i; if titles is shorter, getPageTitle throws
     * IndexOutOfBoundsException for the later pages.
     */
    public final ArrayList<Fragment> fragments;
    public final ArrayList<String> titles;

    @Override
    public int getCount() {

        return this.fragments.size();

    }

    public FragmentTabAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);

        Intrinsics.checkParameterIsNotNull(supportFragmentManager, "supportFragmentManager");

        this.fragments = new ArrayList();
        this.titles = new ArrayList();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return this.titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = this.fragments.get(position);

        Intrinsics.checkExpressionValueIsNotNull(fragment, "mFragmentList.get(position)");

        return fragment;
    }
}
