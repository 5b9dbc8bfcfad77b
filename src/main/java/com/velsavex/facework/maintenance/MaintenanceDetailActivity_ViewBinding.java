/*
 * Connects MaintenanceDetailActivity to its layout. Each bound field is looked up by id in the
 * given root view and cast to its declared type, and clicks on the back arrow and the copy label
 * are forwarded to onViewClick. unbind reverses this by nulling the fields and detaching both
 * listeners, and it may run only once per binding. The one-argument constructor searches the
 * activity window's decor view, so the content view must already be set when it runs.
 */
package com.velsavex.facework.maintenance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.facework.R;

public class MaintenanceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which clears it and then uses the null value to reject a second call.
   */
  private MaintenanceDetailActivity target;

  /**
   * The back-arrow view, kept so unbind can remove its listener.
   */
  private View view7f0800f7;

  /**
   * The copy label, kept for the same reason.
   */
  private View view7f080255;

  @UiThread
  public MaintenanceDetailActivity_ViewBinding(MaintenanceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintenanceDetailActivity_ViewBinding(final MaintenanceDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup needs the id to exist in source. The quoted text names the field in the error
    // raised when the view is missing or of another type.
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.tv_maintenance_order_no = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_order_no, "field 'tv_maintenance_order_no'", TextView.class);
    target.tv_maintenance_way = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_way, "field 'tv_maintenance_way'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.rc_maintenance_pic = Utils.findRequiredViewAsType(source, R.id.rc_maintenance_pic, "field 'rc_maintenance_pic'", RecyclerView.class);
    target.rc_detail_devices = Utils.findRequiredViewAsType(source, R.id.rc_detail_devices, "field 'rc_detail_devices'", RecyclerView.class);
    target.tv_maintenance_device_num = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_device_num, "field 'tv_maintenance_device_num'", TextView.class);
    target.ll_change_device_list = Utils.findRequiredViewAsType(source, R.id.ll_change_device_list, "field 'll_change_device_list'", LinearLayout.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view7f0800f7 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClick only once.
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
  @CallSuper
  public void unbind() {
    MaintenanceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_group_name = null;
    target.tv_maintenance_order_no = null;
    target.tv_maintenance_way = null;
    target.tv_remark = null;
    target.rc_maintenance_pic = null;
    target.rc_detail_devices = null;
    target.tv_maintenance_device_num = null;
    target.ll_change_device_list = null;
    target.ll_remark = null;

    // Removing the listeners means the views no longer hold this binding and, through it, the
    // activity.
    view7f0800f7.setOnClickListener(null);
    view7f0800f7 = null;
    view7f080255.setOnClickListener(null);
    view7f080255 = null;
  }
}
