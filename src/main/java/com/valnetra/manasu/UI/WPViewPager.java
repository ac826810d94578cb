/*
 * A plain ViewPager subclass whose two constructors only pass the context, and the XML attributes
 * when inflated, to ViewPager.
 */
package com.valnetra.manasu.UI;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager of the tabbed screens.
 */
public class WPViewPager extends ViewPager {
    public WPViewPager(Context context) {
        super(context);
    }

    public WPViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
