/*
 * Connects EngineerHomeFragment to its inflated layout. The constructor finds the list and refresh
 * views by id and stores them in the fragment's fields. It also wires the search field and the add
 * icon to onViewClick through ButterKnife's DebouncingOnClickListener, which drops clicks that
 * repeat in quick succession. unbind clears those fields and listeners and may run only once,
 * because a second call throws.
 */
package com.velsavex.facework.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.facework.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EngineerHomeFragment_ViewBinding implements Unbinder {
  private EngineerHomeFragment target;

  private View etSearchPositionView;

  private View ivAddPositionView;

  /**
   * The required lookups throw when the layout lacks an id, so a layout change fails here rather
   * than on first use.
   */
  public EngineerHomeFragment_ViewBinding(EngineerHomeFragment target, View source) {
    this.target = target;

    target.rc_positions = Utils.findRequiredViewAsType(source, R.id.rc_positions, "field 'rc_positions'", RecyclerView.class);
    target.srl_home = Utils.findRequiredViewAsType(source, R.id.srl_home, "field 'srl_home'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_search_position, "method 'onViewClick'");
    etSearchPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_position, "method 'onViewClick'");
    ivAddPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EngineerHomeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first, so any later call hits the null check above.
    this.target = null;

    target.rc_positions = null;
    target.srl_home = null;

    etSearchPositionView.setOnClickListener(null);
    etSearchPositionView = null;
    ivAddPositionView.setOnClickListener(null);
    ivAddPositionView = null;
  }
}
