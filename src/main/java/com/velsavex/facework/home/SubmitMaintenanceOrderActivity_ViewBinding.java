/*
 * Connects SubmitMaintenanceOrderActivity to its layout. The constructor looks up eight views by
 * id and stores them in the activity's fields. It then attaches click listeners to six views, and
 * every one of them forwards to the activity's single onViewClick method. Each clicked view is
 * also kept in a private field so unbind can detach its listener later. The constructor must run
 * once the layout is set, and unbind may be called only once; afterwards the activity's view
 * fields are null.
 */
package com.velsavex.facework.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.facework.R;

public class SubmitMaintenanceOrderActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bound views. unbind sets it to null, and that is how a second
     * unbind call is detected.
     */
    private SubmitMaintenanceOrderActivity target;

    /**
     * Views that carry click listeners, held only so unbind can remove those listeners; the sixth
     * such field is declared at the end of the class.
     */
    private View view7f0800c3;
    private View view7f0802c0;
    private View view7f0800f7;
    private View view7f080239;
    private View view7f0800f3;

    /**
     * Searches the window's decor view, so the activity's content layout must already be set;
     * otherwise the required lookups below fail with an exception.
     */
    public SubmitMaintenanceOrderActivity_ViewBinding(SubmitMaintenanceOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SubmitMaintenanceOrderActivity_ViewBinding(final SubmitMaintenanceOrderActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException when the id is absent or the view is
        // of another type; the quoted text names the field in that message.
        target.rc_maintenance = Utils.findRequiredViewAsType(source, R.id.rc_maintenance, "field 'rc_maintenance'", RecyclerView.class);
        target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
        target.rv_repair_pic = Utils.findRequiredViewAsType(source, R.id.rv_repair_pic, "field 'rv_repair_pic'", RecyclerView.class);
        target.viewCover = Utils.findRequiredView(source, R.id.view_cover, "field 'viewCover'");
        target.ll_change_device = Utils.findRequiredViewAsType(source, R.id.ll_change_device, "field 'll_change_device'", LinearLayout.class);
        // et_maintenance_way is both a field and a click target, so the view is found once, then
        // cast, and the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.et_maintenance_way, "field 'et_maintenance_way' and method 'onViewClick'");
        target.et_maintenance_way = Utils.castView(view, R.id.et_maintenance_way, "field 'et_maintenance_way'", EditText.class);
        view7f0800c3 = view;
        // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a
        // double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.et_abandon_id = Utils.findRequiredViewAsType(source, R.id.et_abandon_id, "field 'et_abandon_id'", EditText.class);
        target.et_change_device_id = Utils.findRequiredViewAsType(source, R.id.et_change_device_id, "field 'et_change_device_id'", EditText.class);
        // iv_back and the views after it are click targets only; no activity field receives them.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        view7f0800f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_new_maintanance, "method 'onViewClick'");
        view7f080239 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
        view7f0802c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_abandon_scan, "method 'onViewClick'");
        view7f0800f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_change_scan, "method 'onViewClick'");
        view7f0800fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SubmitMaintenanceOrderActivity target = this.target;
        // Unbinding twice is rejected rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rc_maintenance = null;
        target.et_remark = null;
        target.rv_repair_pic = null;
        target.viewCover = null;
        target.ll_change_device = null;
        target.et_maintenance_way = null;
        target.et_abandon_id = null;
        target.et_change_device_id = null;

        // Removing the listeners drops the views' references to the anonymous listeners, each of
        // which holds the activity.
        view7f0800c3.setOnClickListener(null);
        view7f0800c3 = null;
        view7f0800f7.setOnClickListener(null);
        view7f0800f7 = null;
        view7f080239.setOnClickListener(null);
        view7f080239 = null;
        view7f0802c0.setOnClickListener(null);
        view7f0802c0 = null;
        view7f0800f3.setOnClickListener(null);
        view7f0800f3 = null;
        view7f0800fa.setOnClickListener(null);
        view7f0800fa = null;
    }

    /**
     * Declared after the methods but a field like the others: it keeps iv_change_scan's view for
     * unbind.
     */
    private View view7f0800fa;
}
