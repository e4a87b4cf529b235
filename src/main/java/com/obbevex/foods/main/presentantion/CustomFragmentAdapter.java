/*
 * Serves ViewPager2 from a fragment list kept by reference; both the page count and the page
 * content read that list directly.
 */
package com.obbevex.foods.main.presentantion;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of MainActivity's ViewPager2: one per fragment of the given list, in its order.
 */
public class CustomFragmentAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments;

    public CustomFragmentAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the listed instance itself, not a new fragment. A position outside 0 to size
        // minus 1 throws from List.get.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
