/*
 * Fixed-size consent PopupWindow that records the user's answer under the "has_agree" preference.
 * Disagree stores false and ends the process with System.exit(0). Agree stores true, dismisses
 * and, when the context is a BaseActivity, asks it to request permissions. The two policy links
 * report 0 or 1 to the caller's OnClickLawListener, and touches outside the window do not close
 * it.
 */
package com.velsavex.facework.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.velsavex.facework.R;
import com.velsavex.facework.base.BaseActivity;
import com.velsavex.facework.utils.DensityUtils;
import com.velsavex.facework.utils.SpUtil;

public class PopPrivacy extends PopupWindow {

    public PopPrivacy(Context context, OnClickLawListener onClickLawListener) {
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_privacy, null);
        popView.findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The false value is saved before the process exits.
                SpUtil.putBoolean(context, "has_agree", false);
                System.exit(0);
            }
        });
        popView.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.putBoolean(context, "has_agree", true);
                // A context that is not a BaseActivity makes the cast throw, and the catch skips
                // the permission request.
                dismiss();
                try {
                    ((BaseActivity) context).requestPermissions();
                } catch (Exception e) {

                }
            }
        });
        popView.findViewById(R.id.tv_privacy2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is for tv_privacy2 and index 1 for tv_privacy3; the listener decides
                // what each opens.
                onClickLawListener.onClickLaw(0);
            }
        });
        popView.findViewById(R.id.tv_privacy3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLawListener.onClickLaw(1);
            }
        });
        setContentView(popView);
        // The window is 880 by 680 in DensityUtils' design-pixel unit, converted to pixels for
        // this context.
        setHeight((int) DensityUtils.applyDimension(DensityUtils.COMPLEX_UNIT_DESIGN_PX, 880, context));
        setWidth((int) DensityUtils.applyDimension(DensityUtils.COMPLEX_UNIT_DESIGN_PX, 680, context));
        setFocusable(true);
        // With outside touches ignored, the window closes only through its own buttons.
        setOutsideTouchable(false);
    }

    public interface OnClickLawListener {
        void onClickLaw(int position);
    }
}
