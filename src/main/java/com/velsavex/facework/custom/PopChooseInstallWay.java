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

public class PopChooseInstallWay extends PopupWindow {

    WheelView wheelView;
    /**
     * Builds a full-width bottom popup whose wheel lists two install options, service-provider
     * install and customer self-install. Pressing submit passes the selected index to the callback
     * and then dismisses, while the close icon dismisses without calling it. The callback is held
     * only by the submit listener.
     */
    public PopChooseInstallWay(Context context, OnPopInstallWayChoose onPopInstallWayChoose) {
        View view= LayoutInflater.from(context).inflate(R.layout.pop_choose_install_way,null);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        wheelView = view.findViewById(R.id.wv_install_way);
        List<String> items = new ArrayList<>();
        items.add("服务商安装");
        items.add("客户自行安装");
        // The list order fixes the meaning of each index reported to onChoose: 0 is
        // service-provider install, 1 is customer self-install.
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(items);
        wheelView.setAdapter(adapter);
        wheelView.setCurrentItem(0);
        // Not cyclic, so scrolling stops at the first and last item and the index stays within
        // 0..1.
        wheelView.setCyclic(false);

        TextView tv_submit = view.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPopInstallWayChoose.onChoose(wheelView.getCurrentItem());
                dismiss();
            }
        });

        setContentView(view);
        // Height is 880 in DensityUtils' design unit, converted and cut to an int; width fills the
        // parent.
        setHeight((int) DensityUtils.applyDimension(DensityUtils.COMPLEX_UNIT_DESIGN_PX,880,context));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes input focus, for example the back key, instead of the
        // window below it.
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim);
    }

    public interface OnPopInstallWayChoose {
        /**
         * position is the zero-based wheel index at the moment submit was pressed.
         */
        public void onChoose(int position);
    }

}
