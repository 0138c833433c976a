package com.renbenix.cashile.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renbenix.cashile.fragments.FirstTutorialFragment;
import com.renbenix.cashile.fragments.FourthTutorialFragment;
import com.renbenix.cashile.fragments.SecondTutorialFragment;
import com.renbenix.cashile.fragments.ThirdTutorialFragment;

/**
 * The tutorial's pages, in order: first, second, third and fourth.
 */
public class TutorialPagerAdapter extends FragmentStatePagerAdapter {

    private final int mNumOfTabs;

    public TutorialPagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FirstTutorialFragment();
            case 1:
                return new SecondTutorialFragment();
            case 2:
                return new ThirdTutorialFragment();
            default:
                return new FourthTutorialFragment();
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
