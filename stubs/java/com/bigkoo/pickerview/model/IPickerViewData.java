package com.bigkoo.pickerview.model;

/**
 * Stand-in for Android-PickerView 2.x's IPickerViewData (no registry serves the library): the text
 * a picker wheel shows for an item.
 */
public interface IPickerViewData {

    String getPickerViewText();
}
