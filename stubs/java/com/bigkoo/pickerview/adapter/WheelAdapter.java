package com.bigkoo.pickerview.adapter;

/**
 * Stand-in for Android-PickerView 2.x's WheelAdapter (no registry serves the library): the items of
 * one wheel.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
