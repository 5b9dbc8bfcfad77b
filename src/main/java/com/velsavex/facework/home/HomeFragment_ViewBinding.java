/*
 * Binds HomeFragment to its inflated layout. The constructor looks up each bound view by id,
 * assigns the six text views and the refresh layout to the fragment's fields, and gives the date
 * label and three container views ButterKnife's DebouncingOnClickListener, each forwarding to
 * onClick. unbind reverses this once, nulling the fields and removing the four listeners; a second
 * call throws IllegalStateException.
 */
package com.velsavex.facework.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.facework.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View tvBaseDateDateView;

  private View llAssertView;

  private View llCommunityView;

  private View llExtendPeopleView;

  /**
   * Every lookup is required: it throws if the id is missing from the layout, naming the field or
   * method in the message.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.tv_wait_deliver = Utils.findRequiredViewAsType(source, R.id.tv_wait_deliver, "field 'tv_wait_deliver'", TextView.class);
    target.tv_delivered_count = Utils.findRequiredViewAsType(source, R.id.tv_delivered_count, "field 'tv_delivered_count'", TextView.class);
    // tv_base_date_date is both a field and a click target, so the view is found once, cast to
    // TextView for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_base_date_date, "field 'tv_base_date_date' and method 'onClick'");
    target.tv_base_date_date = Utils.castView(view, R.id.tv_base_date_date, "field 'tv_base_date_date'", TextView.class);
    tvBaseDateDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_day_type = Utils.findRequiredViewAsType(source, R.id.tv_day_type, "field 'tv_day_type'", TextView.class);
    target.srl_home = Utils.findRequiredViewAsType(source, R.id.srl_home, "field 'srl_home'", SmartRefreshLayout.class);
    // These three ids are bound only for clicks, so the fragment keeps no field for them and only
    // this binding holds the views.
    view = Utils.findRequiredView(source, R.id.ll_assert, "method 'onClick'");
    llAssertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_community, "method 'onClick'");
    llCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_extend_people, "method 'onClick'");
    llExtendPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the rest makes any later unbind hit the check above.
    this.target = null;

    target.tv_wait_deliver = null;
    target.tv_delivered_count = null;
    target.tv_base_date_date = null;
    target.tv_amount = null;
    target.tv_order_num = null;
    target.tv_day_type = null;
    target.srl_home = null;

    // Removing the listeners before dropping the references stops the views from calling into the
    // fragment.
    tvBaseDateDateView.setOnClickListener(null);
    tvBaseDateDateView = null;
    llAssertView.setOnClickListener(null);
    llAssertView = null;
    llCommunityView.setOnClickListener(null);
    llCommunityView = null;
    llExtendPeopleView.setOnClickListener(null);
    llExtendPeopleView = null;
  }
}
