/*
 * Shows a four-page tutorial in a ViewPager, with four circle indicators that fill up to the
 * current page and a "next" button whose icon changes on the last page. onCreateView inflates the
 * layout, binds the views through ButterKnife, sets the first-page indicator state and then calls
 * setUpTab to attach the adapter and page listener. Page changes drive indicatorSelect, and the
 * skip and next handlers close the dialog and hand control back to the host's isLoggedCheck. The
 * bindings live from onCreateView until onDestroyView releases them.
 */
package com.renbenix.cashile.fragments.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.MainActivity;
import com.renbenix.cashile.adapters.TutorialPagerAdapter;

/**
 * Paged tutorial dialog with page indicators
 */
public class TutorialDialog extends DialogFragment {

    /**
     * Set in onAttach and used by skip and next after the dialog is dismissed.
     */
    private MainActivity activity;
    TutorialPagerAdapter adapter;
    View mFragmentView;

    @BindView(R.id.circle_one)
    ImageView circleOne;
    @BindView(R.id.circle_two)
    ImageView circleTwo;
    @BindView(R.id.circle_three)
    ImageView circleThree;
    @BindView(R.id.circle_four)
    ImageView circleFour;

    @BindView(R.id.tutorial_skip)
    RelativeLayout btnSkip;
    @BindView(R.id.tutorial_next)
    RelativeLayout btnNext;
    @BindView(R.id.tutorial_pager)
    ViewPager viewPager;

    @BindView(R.id.icon_next)
    ImageView nextIcon;

    // Control unbinder of Butterknife library for Fragments
    Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        activity = (MainActivity) getActivity();
    }

    /**
     * Sets up the XML fragment in a view and a new ButterKnife view binder class
     */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate dialog layout
        mFragmentView = inflater.inflate(R.layout.tutorial_dialog, null);

        // Bind Butterknife controller for this fragment
        mUnbinder = ButterKnife.bind(this, mFragmentView);

        // Hide the dialog title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Sets the page-0 state directly, the same as indicatorSelect(0), because the page
        // listener is only added later in setUpTab and so cannot fire for the initial page.
        circleOne.setImageResource(R.drawable.circle_indicator_selected);
        circleTwo.setImageResource(R.drawable.circle_indicator_unselected);
        circleThree.setImageResource(R.drawable.circle_indicator_unselected);
        circleFour.setImageResource(R.drawable.circle_indicator_unselected);

        // Must run after ButterKnife.bind, since setUpTab reads viewPager and the listener updates
        // the bound indicator views.
        setUpTab();
        return mFragmentView;
    }

    /**
     * Creates the adapter with a page count of 4, which matches the four indicators and the four
     * cases handled in indicatorSelect and next.
     */
    private void setUpTab() {
        // Initialize the pager adapter and set it to the pager
        adapter = new TutorialPagerAdapter(getChildFragmentManager(), 4);

        // Set the Viewpager with its Adapter
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The listener is registered after setCurrentItem(0), so that call does not reach
        // indicatorSelect.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The position here is the page at the left edge of the scroll, so indicators can
                // change while the user is still dragging, before onPageSelected fires.
                indicatorSelect(position);
            }

            @Override
            public void onPageSelected(int position) {
                indicatorSelect(position);
            }

            // Scroll state is not used.
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Fills indicators cumulatively: page n selects circles one through n+1. For example, position
     * 2 selects the first three circles and leaves the fourth unselected. Only position 3 swaps
     * the next icon to the save icon. Positions outside 0–3 leave every view unchanged.
     */
    private void indicatorSelect(int position) {
        switch (position) {
            case 0:
                circleOne.setImageResource(R.drawable.circle_indicator_selected);
                circleTwo.setImageResource(R.drawable.circle_indicator_unselected);
                circleThree.setImageResource(R.drawable.circle_indicator_unselected);
                circleFour.setImageResource(R.drawable.circle_indicator_unselected);
                nextIcon.setImageResource(R.drawable.ic_next_icon);
                break;
            case 1:
                circleOne.setImageResource(R.drawable.circle_indicator_selected);
                circleTwo.setImageResource(R.drawable.circle_indicator_selected);
                circleThree.setImageResource(R.drawable.circle_indicator_unselected);
                circleFour.setImageResource(R.drawable.circle_indicator_unselected);
                nextIcon.setImageResource(R.drawable.ic_next_icon);
                break;
            case 2:
                circleOne.setImageResource(R.drawable.circle_indicator_selected);
                circleTwo.setImageResource(R.drawable.circle_indicator_selected);
                circleThree.setImageResource(R.drawable.circle_indicator_selected);
                circleFour.setImageResource(R.drawable.circle_indicator_unselected);
                nextIcon.setImageResource(R.drawable.ic_next_icon);
                break;
            case 3:
                circleOne.setImageResource(R.drawable.circle_indicator_selected);
                circleTwo.setImageResource(R.drawable.circle_indicator_selected);
                circleThree.setImageResource(R.drawable.circle_indicator_selected);
                circleFour.setImageResource(R.drawable.circle_indicator_selected);
                nextIcon.setImageResource(R.drawable.ic_save_btn);
                break;
        }
    }

    @OnClick(R.id.tutorial_skip)
    public void skip() {
        // Dismisses first, then asks the host activity to run its logged-in check.
        dismiss();
        activity.isLoggedCheck();
    }

    @OnClick(R.id.tutorial_next)
    public void next() {
        // Advances one page per click from pages 0–2. On page 3 it behaves like skip, and any
        // other value does nothing.
        int page = viewPager.getCurrentItem();

        switch (page) {
            case 0:
                viewPager.setCurrentItem(1);
                break;
            case 1:
                viewPager.setCurrentItem(2);
                break;
            case 2:
                viewPager.setCurrentItem(3);
                break;
            case 3:
                dismiss();
                activity.isLoggedCheck();
                break;
        }
    }

    @Override
    public void onPause() {
        // Only delegates to the superclass.
        super.onPause();
    }

    /**
     * Control butterknife unbinder
     */

    @Override
    public void onDestroyView() {
        // Clears the bound view fields and click listeners before the view is torn down. A second
        // unbind call would throw IllegalStateException.
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
