/*
 * A ViewPager subtype with no added behaviour; its only constructor takes an AttributeSet, which
 * is what inflating it from layout XML needs.
 */
package com.velsavex.facework.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for the full-screen photo pages.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
