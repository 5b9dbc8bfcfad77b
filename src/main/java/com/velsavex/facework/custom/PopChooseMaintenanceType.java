package com.velsavex.facework.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.velsavex.facework.R;
import com.velsavex.facework.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PopChooseMaintenanceType extends PopupWindow {

    WheelView wheelView;
    /**
     * Same popup as the install-way chooser and the same layout, retitled to maintenance type with
     * three options instead of two. Submit passes the selected index to the callback and
     * dismisses. The close icon dismisses without a callback.
     */
    public PopChooseMaintenanceType(Context context, OnPopMaintenanceTypeChoose onPopMaintenanceTypeChoose) {
        View view= LayoutInflater.from(context).inflate(R.layout.pop_choose_install_way,null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        // The layout's default title is replaced before showing, because the layout is shared with
        // the install-way popup.
        tv_title.setText("维护类型");
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        wheelView = view.findViewById(R.id.wv_install_way);
        List<String> items = new ArrayList<>();
        items.add("设备维修");
        items.add("更换设备");
        items.add("其他");
        // List order fixes the reported index: 0 is device repair, 1 is device replacement, 2 is
        // other.
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(items);
        wheelView.setAdapter(adapter);
        wheelView.setCurrentItem(0);
        // Not cyclic, so the index stays within 0..2.
        wheelView.setCyclic(false);

        TextView tv_submit = view.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPopMaintenanceTypeChoose.onChoose(wheelView.getCurrentItem());
                dismiss();
            }
        });

        setContentView(view);
        // Height is 880 in DensityUtils' design unit, the same as the install-way popup.
        setHeight((int) DensityUtils.applyDimension(DensityUtils.COMPLEX_UNIT_DESIGN_PX,880,context));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes input focus, for example the back key.
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim);
    }

    public interface OnPopMaintenanceTypeChoose {
        /**
         * position is the zero-based wheel index when submit was pressed.
         */
        public void onChoose(int position);
    }

}
