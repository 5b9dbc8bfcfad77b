/*
 * Binds MineFragment to its layout. The constructor looks up three TextViews and four clickable
 * rows as required views. It assigns the text views to the fragment's fields and sends each row's
 * click through a DebouncingOnClickListener to MineFragment.onClick. The rows are kept in fields
 * so unbind can detach their listeners. unbind also nulls the fragment fields and may run only
 * once.
 */
package com.velsavex.facework.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.facework.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private MineFragment target;

  private View view7f080142;

  private View view7f08013e;

  private View view7f080121;

  private View view7f080136;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.tv_provider_service_name = Utils.findRequiredViewAsType(source, R.id.tv_provider_service_name, "field 'tv_provider_service_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_new_version = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tv_new_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_maintenance_list, "method 'onClick'");
    view7f080142 = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession
    // before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_install_order, "method 'onClick'");
    view7f08013e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onClick'");
    view7f080121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exit, "method 'onClick'");
    view7f080136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind call fails here instead of dereferencing the already-nulled row fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_provider_service_name = null;
    target.tv_phone = null;
    target.tv_new_version = null;

    // Each stored row loses its listener so it no longer calls into the fragment.
    view7f080142.setOnClickListener(null);
    view7f080142 = null;
    view7f08013e.setOnClickListener(null);
    view7f08013e = null;
    view7f080121.setOnClickListener(null);
    view7f080121 = null;
    view7f080136.setOnClickListener(null);
    view7f080136 = null;
  }
}
