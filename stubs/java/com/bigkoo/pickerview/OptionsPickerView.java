/*
 * Unlike the library, this stub ignores the linkage flag and calls get on options2 and options3
 * without a null check, so a picker with fewer than three wheels throws here instead of hiding the
 * unused wheels.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android-PickerView 2.x's OptionsPickerView (no registry serves the library): three
 * linked WheelViews in an AlertDialog. Turning a wheel refills the wheels after it from the lists
 * given to setPicker (this app always passes linkage = true); "确定" reports the three positions.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final WheelView[] wheels = new WheelView[3];
    private String title;
    private OnOptionsSelectListener listener;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    public OptionsPickerView(Context context) {
        this.context = context;
        for (int i = 0; i < 3; i++) {
            wheels[i] = new WheelView(context);
        }
        wheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> fillSecond());
        wheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> fillThird());
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPicker(ArrayList<T> options1, ArrayList<? extends List<?>> options2,
                          ArrayList<? extends List<? extends List<?>>> options3, boolean linkage) {
        this.options2 = options2;
        this.options3 = options3;
        wheels[0].setAdapter(new ArrayWheelAdapter<>(options1));
        fillSecond();
    }

    private void fillSecond() {
        wheels[1].setAdapter(new ArrayWheelAdapter<>(options2.get(wheels[0].getCurrentItem())));
        fillThird();
    }

    private void fillThird() {
        wheels[2].setAdapter(new ArrayWheelAdapter<>(
                options3.get(wheels[0].getCurrentItem()).get(wheels[1].getCurrentItem())));
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheels[0].setCyclic(cyclic1);
        wheels[1].setCyclic(cyclic2);
        wheels[2].setCyclic(cyclic3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        for (WheelView wheel : wheels) {
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null) {
                        listener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(),
                                wheels[2].getCurrentItem());
                    }
                })
                .show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
