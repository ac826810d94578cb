package com.valnetra.manasu.UI;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;
import com.valnetra.manasu1.R;

/**
 * The home screen's tab strip. It builds its own tabs, one per home page, since the pager is
 * not set up with setupWithViewPager.
 */
public class WPMainTabLayout extends TabLayout {
    public WPMainTabLayout(Context context) {
        super(context);
    }

    public WPMainTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void createTabs() {
        removeAllTabs();
        for (String title : getResources().getStringArray(R.array.main_tabs)) {
            addTab(newTab().setText(title));
        }
    }
}
