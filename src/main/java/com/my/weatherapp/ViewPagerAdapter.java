/*
 * Supplies the three forecast pages to a view pager: hourly at position 0, daily at 1 and more
 * info at 2. The fragments are created once in the constructor, and the same instances are
 * returned each time.
 */
package com.my.weatherapp;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.my.weatherapp.fragments.DailyFragment;
import com.my.weatherapp.fragments.HourlyFragment;
import com.my.weatherapp.fragments.MoreInfoFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {


    int count;
    HourlyFragment hourlyFragment;
    DailyFragment dailyFragment;
    MoreInfoFragment moreInfoFragment;

    public ViewPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
        // The page count is the same behavior argument that is also passed to FragmentPagerAdapter
        // as its behavior mode.
        this.count = behavior;
        hourlyFragment = new HourlyFragment();
        dailyFragment = new DailyFragment();
        moreInfoFragment = new MoreInfoFragment();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return hourlyFragment;
        } else if (position == 1) {
            return dailyFragment;
        } else if (position == 2) {
            return moreInfoFragment;
        }
        // Any position outside 0 to 2 yields null.
        return null;
    }

    @Override
    public int getCount() {
        return count;
    }
}
