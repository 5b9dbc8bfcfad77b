/*
 * Connects PositionDetailActivity's annotated fields and click handler to the views under a given
 * root. The constructor looks up each required view, stores it in the activity, and gives the back
 * button, the bind-card row and ll_dg a DebouncingOnClickListener that forwards to onViewClick.
 * The one-argument constructor uses the window's decor view as that root. unbind reverses this
 * work and may run once, since a second call throws.
 */
package com.velsavex.facework.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.facework.R;

public class PositionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private PositionDetailActivity target;

  /**
   * This and the next two view fields are kept only so unbind can remove their click listeners.
   */
  private View view7f0800f7;

  private View view7f080128;

  private View view7f080132;

  public PositionDetailActivity_ViewBinding(PositionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PositionDetailActivity_ViewBinding(final PositionDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time when the id is missing from the layout or the view
    // has another type, so a layout change surfaces here instead of later.
    target.tv_sum_device = Utils.findRequiredViewAsType(source, R.id.tv_sum_device, "field 'tv_sum_device'", TextView.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.tv_online_device = Utils.findRequiredViewAsType(source, R.id.tv_online_device, "field 'tv_online_device'", TextView.class);
    target.tv_offline_device = Utils.findRequiredViewAsType(source, R.id.tv_offline_device, "field 'tv_offline_device'", TextView.class);
    target.tv_cards = Utils.findRequiredViewAsType(source, R.id.tv_cards, "field 'tv_cards'", TextView.class);
    target.tv_machines = Utils.findRequiredViewAsType(source, R.id.tv_machines, "field 'tv_machines'", TextView.class);
    // ll_dg is both a field and a click source, so it is found once, cast for the field and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.ll_dg, "field 'll_dg' and method 'onViewClick'");
    target.ll_dg = Utils.castView(view, R.id.ll_dg, "field 'll_dg'", LinearLayout.class);
    view7f080132 = view;
    // The listener captures target and forwards the clicked view, so onViewClick can switch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rc_position_devices = Utils.findRequiredViewAsType(source, R.id.rc_position_devices, "field 'rc_position_devices'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view7f0800f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_card, "method 'onViewClick'");
    view7f080128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PositionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tv_sum_device = null;
    target.tv_group_name = null;
    target.tv_online_device = null;
    target.tv_offline_device = null;
    target.tv_cards = null;
    target.tv_machines = null;
    target.ll_dg = null;
    target.rc_position_devices = null;

    // Listeners are removed because each one holds the activity through target.
    view7f080132.setOnClickListener(null);
    view7f080132 = null;
    view7f0800f7.setOnClickListener(null);
    view7f0800f7 = null;
    view7f080128.setOnClickListener(null);
    view7f080128 = null;
  }
}
