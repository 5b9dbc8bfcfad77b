/*
 * Connects MainActivity to its layout. It looks up each @BindView view under a root view and
 * stores it in the matching activity field. It also wires ll_home and ll_mine to
 * MainActivity.onClick through debouncing listeners, which drop rapid repeat clicks. unbind clears
 * the fields and listeners again.
 */
package com.velsavex.facework;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View llHomeView;

  private View llMineView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with the quoted field name when a view id is missing from the
    // layout.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.iv_mine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'iv_mine'", ImageView.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'onClick'");
    target.ll_home = Utils.castView(view, R.id.ll_home, "field 'll_home'", LinearLayout.class);
    llHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ViewCover = Utils.findRequiredView(source, R.id.view_home_cover, "field 'ViewCover'");
    // ll_mine has no field in the activity; its view is kept here only so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'onClick'");
    llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.iv_home = null;
    target.tv_home = null;
    target.iv_mine = null;
    target.tv_mine = null;
    target.ll_home = null;
    target.ViewCover = null;

    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
  }
}
