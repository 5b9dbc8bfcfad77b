/*
 * Shows one install order handed over in the launching intent and lets the user copy its order
 * number. onCreate reads the InstallOrder from the "install_order" extra and copies its fields
 * into the bound text views. It hides the maintenance-fee and remark rows when they have no value.
 * It then fills two lists: a three-column picture grid and a list of the order's devices. Tapping
 * a picture opens CheckBigimgActivity with a shared-element transition, and the bound click
 * handler either finishes the screen or copies the order number to the clipboard.
 */
package com.velsavex.facework.install;

import android.app.ActivityOptions;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.velsavex.facework.R;
import com.velsavex.facework.base.BaseActivity;
import com.velsavex.facework.bean.InstallOrder;
import com.velsavex.facework.bean.WorkDevice;
import com.velsavex.facework.home.CheckBigimgActivity;

import java.util.List;

public class InstallDetailActivity extends BaseActivity {

    @BindView(R.id.tv_group_name)
    TextView tv_group_name;
    @BindView(R.id.tv_install_order_no)
    TextView tv_install_order_no;
    @BindView(R.id.tv_client_name)
    TextView tv_client_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_install_way)
    TextView tv_install_way;
    @BindView(R.id.tv_maintenance_fee)
    TextView tv_maintenance_fee;
    @BindView(R.id.ll_maintenance)
    LinearLayout ll_maintenance;
    @BindView(R.id.tv_card_sum)
    TextView tv_card_sum;
    @BindView(R.id.tv_machine)
    TextView tv_machine;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_install_device_num)
    TextView tv_install_device_num;
    @BindView(R.id.rc_install_pic)
    RecyclerView rc_install_pic;
    @BindView(R.id.rc_detail_devices)
    RecyclerView rc_detail_devices;
    @BindView(R.id.ll_remark)
    LinearLayout ll_remark;

    /**
     * Set once in onCreate from the intent; the picture click listener reads its pics list later,
     * so it is kept for the screen's lifetime.
     */
    private InstallOrder installOrder;
    private PicAdapter picAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_install_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher must put the order under "install_order"; every following line dereferences
        // it without a null check.
        installOrder = (InstallOrder) getIntent().getSerializableExtra("install_order");
        tv_group_name.setText(installOrder.address_info);
        tv_install_order_no.setText(installOrder.number);
        tv_client_name.setText(installOrder.client_name);
        tv_phone.setText(installOrder.phone);
        // Only the exact text "0" selects the service-provider label; any other value, including
        // "" for a missing key, shows the self-install label.
        if ("0".equals(installOrder.install_method)) {
            tv_install_way.setText("服务商安装");
        } else {
            tv_install_way.setText("客户自行安装");
        }
        // The text is set first and the row hidden afterwards. For fees "120" the row reads
        // 120元/台/年, while an empty value or the text "null" (what optString yields for a JSON
        // null) hides the whole row.
        tv_maintenance_fee.setText(installOrder.maintenance_fees + "元/台/年");
        if (TextUtils.isEmpty(installOrder.maintenance_fees) || installOrder.maintenance_fees.equals("null")) {
            ll_maintenance.setVisibility(View.GONE);
        }
        // cards and machines are numeric; appending "" turns them into text so setText does not
        // treat the number as a string resource id.
        tv_card_sum.setText(installOrder.cards + "");
        tv_machine.setText(installOrder.machines + "");
        // Both branches set visibility explicitly, so the row's state depends only on this order's
        // remark.
        if (TextUtils.isEmpty(installOrder.remark)) {
            ll_remark.setVisibility(View.GONE);
        }else {
            ll_remark.setVisibility(View.VISIBLE);
        }
        tv_remark.setText(installOrder.remark);
        // devices must be non-null; the list screen always assigns a list, possibly empty, which
        // gives for example 安装设备 (0).
        tv_install_device_num.setText("安装设备 (" + installOrder.devices.size() + ")");

        //图片
        picAdapter = new PicAdapter(R.layout.item_pic, installOrder.pics);
        rc_install_pic.setLayoutManager(new GridLayoutManager(this, 3));
        rc_install_pic.setAdapter(picAdapter);
        // Fires for iv_pic, which PicAdapter registers per row. position indexes
        // installOrder.pics, the same list the adapter displays, so the URL of the tapped picture
        // is sent.
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(InstallDetailActivity.this, CheckBigimgActivity.class);
                intent.putExtra("pic", installOrder.pics.get(position));
                // The clicked view is the shared element; the receiving screen needs a view with
                // the transition name "sharedView" for the animation to pair them.
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(InstallDetailActivity.this, view, "sharedView").toBundle());
            }
        });
        DeviceListAdapter deviceListAdapter = new DeviceListAdapter(R.layout.item_install_device, installOrder.devices);
        rc_detail_devices.setLayoutManager(new LinearLayoutManager(this));
        rc_detail_devices.setAdapter(deviceListAdapter);

    }

    @OnClick({R.id.iv_back, R.id.tv_copy})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_copy:
                // Copies the displayed text, which holds installOrder.number as set in onCreate.
                copy(tv_install_order_no.getText().toString());
                break;
        }
    }

    /**
     * 复制到剪贴板
     */
    private void copy(String orderNumber) {
        // The ClipData label "playerId" is only a description; the content that gets pasted is
        // orderNumber.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        //创建剪贴数据集，包含一个普通文本类型
        ClipData clipData = ClipData.newPlainText("playerId", orderNumber);
        //添加数据到剪贴板
        cm.setPrimaryClip(clipData);
        ToastUtils.show("复制成功");
    }

    /**
     * Inner rather than static so convert can pass the activity to Glide, which ties each image
     * load to the activity's lifecycle.
     */
    class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public PicAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView iv_pic = helper.getView(R.id.iv_pic);
            Glide.with(InstallDetailActivity.this).load(item).into(iv_pic);
            // Registers iv_pic so its clicks reach the OnItemChildClickListener set in onCreate.
            helper.addOnClickListener(R.id.iv_pic);
        }
    }

    /**
     * Display only: each row shows a device's serial number and type name, with no click handling.
     */
    class DeviceListAdapter extends BaseQuickAdapter<WorkDevice, BaseViewHolder> {

        public DeviceListAdapter(int layoutResId, List<WorkDevice> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final WorkDevice item) {
            helper.setText(R.id.tv_device_serial, item.serialnum);
            helper.setText(R.id.tv_device_type, item.device_type_name);
        }
    }
}
