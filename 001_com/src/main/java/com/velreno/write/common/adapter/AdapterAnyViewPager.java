/*
 * Holds prebuilt views and hands the same View objects to the pager as page keys. Pages are never
 * recreated: instantiateItem reattaches the stored view, and destroyItem only detaches it, so each
 * view keeps its state.
 */
package com.velreno.write.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager given as ready views, each with a tab title.
 */
public class AdapterAnyViewPager extends PagerAdapter {
    /**
     * addView appends to both lists together, so index i holds the view and title of page i.
     */
    private final List<View> viewList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public List<View> getViewList() {
        return viewList;
    }

    public void addView(String title, View view) {
        titleList.add(title);
        viewList.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        // Detaches the view from any earlier parent first, because adding a view that already has
        // a parent throws.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
