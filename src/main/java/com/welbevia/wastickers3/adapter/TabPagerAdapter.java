package com.welbevia.wastickers3.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.welbevia.wastickers3.fragments.StickerListFragment;
import com.welbevia.wastickers3.fragments.TemplatesFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Two-page adapter that keeps weak handles to the live fragments so callers can reach them by
 * position.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    // Titles of the individual pages (displayed in tabs)
    private ArrayList<String> titles;

    public TabPagerAdapter(FragmentManager fm, ArrayList<String> pageTitles) {
        super(fm);
        this.titles = pageTitles;
    }

    @Override
    public Fragment getItem(int position) { // Return the fragment for the given position
        switch (position) {
            case 0:
                return new StickerListFragment();
            case 1:
                return new TemplatesFragment();
            default:
                return null;
        }
    }

    // Weak references to the instantiated fragments, keyed by position
    private final SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every fragment the superclass hands out is recorded, so getFragment can find it later.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentRefs.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is dropped before the superclass tears the fragment down, so a destroyed page
        // is never returned.
        fragmentRefs.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() { // Return the number of pages needed to show.
        return titles.size();
    }

    /**
     * Returns null if the page was never instantiated, was destroyed, or its fragment has been
     * collected.
     */
    public Fragment getFragment(int position) {
        WeakReference<Fragment> ref = fragmentRefs.get(position);
        return ref != null ? ref.get() : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position); // Return Page Titles of the Fragments placed inside the ViewPager
    }

}
