/*
 * Fragment pager backed by two parallel lists. addFragment appends a fragment and its tab title
 * together, so index i in both lists refers to the same page, and the page count comes from the
 * fragment list alone.
 */
package app.favourites.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class RevisionPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<Fragment> fragments;
    public final ArrayList<String> titles;

    @Override
    public CharSequence getPageTitle(int position) {
        // Relies on titles staying as long as fragments; an index past the end throws
        // IndexOutOfBoundsException.
        return this.titles.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = this.fragments.get(position);
        // Throws if a null fragment was stored at that position.
        Intrinsics.checkExpressionValueIsNotNull(fragment, "mFragmentList.get(position)");
        return fragment;
    }

    /**
     * The only method in this class that adds to the lists, and it grows both by one so their
     * lengths stay equal.
     */
    public final void addFragment(Fragment fragment, String title) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    public RevisionPagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        Intrinsics.checkParameterIsNotNull(supportFragmentManager, "supportFragmentManager");
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
    }
}
