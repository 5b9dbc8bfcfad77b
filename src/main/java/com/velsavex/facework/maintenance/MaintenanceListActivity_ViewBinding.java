/*
 * Connects MaintenanceListActivity to its layout. The list and the refresh layout are looked up by
 * id in the root view and cast to their declared types. Back-arrow clicks go to onViewClick
 * through a debouncing listener that ignores a second tap arriving before the first is handled.
 * unbind clears both fields and the listener, and it throws if called again. Without an explicit
 * root, the window's decor view is searched.
 */
package com.velsavex.facework.maintenance;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.facework.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MaintenanceListActivity_ViewBinding implements Unbinder {
  private MaintenanceListActivity target;

  /**
   * Kept only so unbind can detach the back-arrow listener.
   */
  private View view7f0800f7;

  @UiThread
  public MaintenanceListActivity_ViewBinding(MaintenanceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintenanceListActivity_ViewBinding(final MaintenanceListActivity target, View source) {
    this.target = target;

    View view;
    target.rc_maintenance_list = Utils.findRequiredViewAsType(source, R.id.rc_maintenance_list, "field 'rc_maintenance_list'", RecyclerView.class);
    target.srl_maintenance = Utils.findRequiredViewAsType(source, R.id.srl_maintenance, "field 'srl_maintenance'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view7f0800f7 = view;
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
    MaintenanceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_maintenance_list = null;
    target.srl_maintenance = null;

    view7f0800f7.setOnClickListener(null);
    view7f0800f7 = null;
  }
}
