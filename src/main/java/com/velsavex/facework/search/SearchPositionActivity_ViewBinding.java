/*
 * Binds the activity's list and refresh layout into its fields and sets those fields back to null
 * on unbind, which may happen only once per binding.
 */
package com.velsavex.facework.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsavex.facework.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchPositionActivity_ViewBinding implements Unbinder {
  private SearchPositionActivity target;

  /**
   * Looks the views up under the activity window's decor view.
   */
  public SearchPositionActivity_ViewBinding(SearchPositionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchPositionActivity_ViewBinding(SearchPositionActivity target, View source) {
    this.target = target;

    target.rc_positions = Utils.findRequiredViewAsType(source, R.id.rc_positions, "field 'rc_positions'", RecyclerView.class);
    target.srl_home = Utils.findRequiredViewAsType(source, R.id.srl_home, "field 'srl_home'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchPositionActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_positions = null;
    target.srl_home = null;
  }
}
