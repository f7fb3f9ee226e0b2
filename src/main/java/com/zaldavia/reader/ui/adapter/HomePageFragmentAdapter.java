/*
 * Serves a list of fragments to a view pager and takes each tab title from the fragment's "text"
 * argument. getItemId and getItemPosition tie pages to fragment identity, so after refreshData
 * swaps the list the pager drops fragments that are no longer present.
 */
package com.zaldavia.reader.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class HomePageFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public HomePageFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A fragment with no arguments gets an empty title; a bundle without "text" yields null
        // from getString.
        Fragment fragment = getItem(position);
        Bundle argument = fragment.getArguments();
        return argument != null ? argument.getString("text") : "";
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the fragment object's hash, so a different fragment at the same position
        // gets a different id.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // Fragments no longer in the list are reported as removed so the pager rebuilds them
        int index = fragments.indexOf(object);
        return (index == -1) ? POSITION_NONE : index;
    }

    /**
     * Keeps the given list itself rather than a copy, then makes the pager re-query positions
     * through getItemPosition.
     */
    public void refreshData(List<Fragment> data) {
        this.fragments = data;
        this.notifyDataSetChanged();
    }
}
