/*
 * Connects SubmitInstallOrderActivity's view fields and its onViewClick handler to the views under
 * a root. Required views are looked up and stored in the activity, and eight views get a
 * DebouncingOnClickListener that forwards clicks to onViewClick. Three of them, et_area,
 * et_install_way and et_maintenance_date, are EditText fields that also take clicks; the other
 * five are click-only and kept just in this class's view fields. unbind nulls every field, removes
 * every listener and may be called once.
 */
package com.velsavex.facework.home;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.facework.R;

public class SubmitInstallOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private SubmitInstallOrderActivity target;

  /**
   * These eight view fields exist only so unbind can detach the listeners set on them.
   */
  private View view7f0800ad;

  private View view7f0800bf;

  private View view7f0800c1;

  private View view7f08010e;

  private View view7f0800f7;

  private View view7f0802c0;

  private View view7f080141;

  private View view7f080238;

  public SubmitInstallOrderActivity_ViewBinding(SubmitInstallOrderActivity target) {
    // Binds against the whole window, so every id must be found somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitInstallOrderActivity_ViewBinding(final SubmitInstallOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if its id is absent or the view has another type.
    target.et_device_id = Utils.findRequiredViewAsType(source, R.id.et_device_id, "field 'et_device_id'", EditText.class);
    // et_area is an input field that also takes clicks, so its view is found once, cast to
    // EditText for the field and kept for the listener; et_install_way and et_maintenance_date
    // below follow the same steps.
    view = Utils.findRequiredView(source, R.id.et_area, "field 'et_area' and method 'onViewClick'");
    target.et_area = Utils.castView(view, R.id.et_area, "field 'et_area'", EditText.class);
    view7f0800ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.et_area_detail = Utils.findRequiredViewAsType(source, R.id.et_area_detail, "field 'et_area_detail'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_install_way, "field 'et_install_way' and method 'onViewClick'");
    target.et_install_way = Utils.castView(view, R.id.et_install_way, "field 'et_install_way'", EditText.class);
    view7f0800bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rv_repair_pic = Utils.findRequiredViewAsType(source, R.id.rv_repair_pic, "field 'rv_repair_pic'", RecyclerView.class);
    target.et_maintenance_fee = Utils.findRequiredViewAsType(source, R.id.et_maintenance_fee, "field 'et_maintenance_fee'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_maintenance_date, "field 'et_maintenance_date' and method 'onViewClick'");
    target.et_maintenance_date = Utils.castView(view, R.id.et_maintenance_date, "field 'et_maintenance_date'", EditText.class);
    view7f0800c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.et_card_num = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'et_card_num'", EditText.class);
    target.et_machine_num = Utils.findRequiredViewAsType(source, R.id.et_machine_num, "field 'et_machine_num'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    // view_cover is taken as a plain View, so no type check applies to it.
    target.viewCover = Utils.findRequiredView(source, R.id.view_cover, "field 'viewCover'");
    target.rc_devices = Utils.findRequiredViewAsType(source, R.id.rc_devices, "field 'rc_devices'", RecyclerView.class);
    // From here on the views are click-only: the activity gets no field for them, only onViewClick
    // calls.
    view = Utils.findRequiredView(source, R.id.iv_scan_device, "method 'onViewClick'");
    view7f08010e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view7f0800f7 = view;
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
    // ll_maintenance_date and et_maintenance_date both forward to the same onViewClick.
    view = Utils.findRequiredView(source, R.id.ll_maintenance_date, "method 'onViewClick'");
    view7f080141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_new_device, "method 'onViewClick'");
    view7f080238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitInstallOrderActivity target = this.target;
    // A second call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.et_device_id = null;
    target.et_area = null;
    target.et_area_detail = null;
    target.et_name = null;
    target.et_mobile = null;
    target.et_install_way = null;
    target.rv_repair_pic = null;
    target.et_maintenance_fee = null;
    target.et_maintenance_date = null;
    target.et_card_num = null;
    target.et_machine_num = null;
    target.et_remark = null;
    target.viewCover = null;
    target.rc_devices = null;

    // Each listener captures target, so removing them keeps the views from holding the activity
    // after unbind.
    view7f0800ad.setOnClickListener(null);
    view7f0800ad = null;
    view7f0800bf.setOnClickListener(null);
    view7f0800bf = null;
    view7f0800c1.setOnClickListener(null);
    view7f0800c1 = null;
    view7f08010e.setOnClickListener(null);
    view7f08010e = null;
    view7f0800f7.setOnClickListener(null);
    view7f0800f7 = null;
    view7f0802c0.setOnClickListener(null);
    view7f0802c0 = null;
    view7f080141.setOnClickListener(null);
    view7f080141 = null;
    view7f080238.setOnClickListener(null);
    view7f080238 = null;
  }
}
