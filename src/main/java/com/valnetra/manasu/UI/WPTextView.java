/*
 * A plain TextView subclass whose two constructors only pass the context, and the XML attributes
 * when inflated, to TextView.
 */
package com.valnetra.manasu.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView of the feed cards.
 */
public class WPTextView extends TextView {
    public WPTextView(Context context) {
        super(context);
    }

    public WPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
