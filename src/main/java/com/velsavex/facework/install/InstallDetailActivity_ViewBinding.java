/*
 * Connects InstallDetailActivity to its layout. The constructor finds fourteen required views and
 * assigns them to the activity's fields, then wires the back button and the copy label to the
 * activity's onViewClick. The two clickable views are kept in private fields so unbind can detach
 * their listeners. unbind clears the activity's view fields and may run only once.
 */
package com.velsavex.facework.install;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.facework.R;

public class InstallDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check there rejects a second call.
     */
    private InstallDetailActivity target;

    /**
     * Held only so unbind can remove their click listeners.
     */
    private View view7f0800f7;
    private View view7f080255;

    /**
     * Looks up views in the window's decor view, so the content layout must already be set when
     * this runs.
     */
    public InstallDetailActivity_ViewBinding(InstallDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InstallDetailActivity_ViewBinding(final InstallDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException if the id is missing or the view has another
        // type, naming the field from the quoted text.
        target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
        target.tv_install_order_no = Utils.findRequiredViewAsType(source, R.id.tv_install_order_no, "field 'tv_install_order_no'", TextView.class);
        target.tv_client_name = Utils.findRequiredViewAsType(source, R.id.tv_client_name, "field 'tv_client_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_install_way = Utils.findRequiredViewAsType(source, R.id.tv_install_way, "field 'tv_install_way'", TextView.class);
        target.tv_maintenance_fee = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_fee, "field 'tv_maintenance_fee'", TextView.class);
        target.ll_maintenance = Utils.findRequiredViewAsType(source, R.id.ll_maintenance, "field 'll_maintenance'", LinearLayout.class);
        target.tv_card_sum = Utils.findRequiredViewAsType(source, R.id.tv_card_sum, "field 'tv_card_sum'", TextView.class);
        target.tv_machine = Utils.findRequiredViewAsType(source, R.id.tv_machine, "field 'tv_machine'", TextView.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        target.tv_install_device_num = Utils.findRequiredViewAsType(source, R.id.tv_install_device_num, "field 'tv_install_device_num'", TextView.class);
        target.rc_install_pic = Utils.findRequiredViewAsType(source, R.id.rc_install_pic, "field 'rc_install_pic'", RecyclerView.class);
        target.rc_detail_devices = Utils.findRequiredViewAsType(source, R.id.rc_detail_devices, "field 'rc_detail_devices'", RecyclerView.class);
        target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
        // Both click targets forward the clicked view to onViewClick, which tells them apart by
        // id; the debouncing listener drops rapid repeat clicks.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        view7f0800f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClick'");
        view7f080255 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InstallDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_group_name = null;
        target.tv_install_order_no = null;
        target.tv_client_name = null;
        target.tv_phone = null;
        target.tv_install_way = null;
        target.tv_maintenance_fee = null;
        target.ll_maintenance = null;
        target.tv_card_sum = null;
        target.tv_machine = null;
        target.tv_remark = null;
        target.tv_install_device_num = null;
        target.rc_install_pic = null;
        target.rc_detail_devices = null;
        target.ll_remark = null;

        // Detaching the listeners releases the views' hold on the listeners and, through them, on
        // the activity.
        view7f0800f7.setOnClickListener(null);
        view7f0800f7 = null;
        view7f080255.setOnClickListener(null);
        view7f080255 = null;
    }
}
