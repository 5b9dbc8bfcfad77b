/*
 * Shows one maintenance order handed over by MaintenanceListActivity: group, order number,
 * maintenance way, an optional remark, a three-column grid of photos and, for device replacements,
 * a list of replaced and new device pairs. All views are filled once in onCreate, right after
 * super.onCreate, from the order read out of the intent, and nothing is refreshed later. Tapping a
 * photo opens it in CheckBigimgActivity with a shared-element transition. The copy button puts the
 * order number shown on screen on the clipboard.
 */
package com.velsavex.facework.maintenance;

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

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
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
import com.velsavex.facework.bean.MaintenanceDevice;
import com.velsavex.facework.bean.MaintenanceOrder;
import com.velsavex.facework.home.CheckBigimgActivity;
import com.velsavex.facework.utils.StringUtils;

import java.util.List;

public class MaintenanceDetailActivity extends BaseActivity {


    @BindView(R.id.tv_group_name)
    TextView tv_group_name;
    @BindView(R.id.tv_maintenance_order_no)
    TextView tv_maintenance_order_no;
    @BindView(R.id.tv_maintenance_way)
    TextView tv_maintenance_way;
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.rc_maintenance_pic)
    RecyclerView rc_maintenance_pic;

    @BindView(R.id.rc_detail_devices)
    RecyclerView rc_detail_devices;

    @BindView(R.id.tv_maintenance_device_num)
    TextView tv_maintenance_device_num;

    @BindView(R.id.ll_change_device_list)
    LinearLayout ll_change_device_list;

    @BindView(R.id.ll_remark)
    LinearLayout ll_remark;

    /**
     * Read from the intent in onCreate. The photo click listener indexes its pics list, so that
     * list must stay the one given to picAdapter.
     */
    private MaintenanceOrder maintenanceOrder;

    private PicAdapter picAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintenance_detail;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order must be present under "maintenance_order", because every later line in
        // onCreate reads its fields.
        maintenanceOrder = (MaintenanceOrder) getIntent().getSerializableExtra("maintenance_order");

        tv_group_name.setText(maintenanceOrder.group_name);
        tv_maintenance_order_no.setText(maintenanceOrder.number);
        // maintenance_type picks the label and whether the replacement section shows. 0 is repair,
        // 1 is device replacement, and any other value is labelled other. Only type 1 makes
        // ll_change_device_list visible.
        if(maintenanceOrder.maintenance_type ==0){
            tv_maintenance_way.setText("设备维修");
            ll_change_device_list.setVisibility(View.GONE);
        }else if(maintenanceOrder.maintenance_type ==1){
            tv_maintenance_way.setText("更换设备");
            ll_change_device_list.setVisibility(View.VISIBLE);
            if(maintenanceOrder.workDevices!=null){
                // For example, two replacement pairs give the header 更换设备 (2). When workDevices is
                // null the header keeps its text from the layout.
                tv_maintenance_device_num.setText("更换设备 ("+maintenanceOrder.workDevices.size()+")");
            }
        }else{
            tv_maintenance_way.setText("其他");
            ll_change_device_list.setVisibility(View.GONE);
        }
        // An empty remark, or the text "null", hides the whole remark row. The text below is still
        // set even when the row is hidden.
        if(TextUtils.isEmpty(maintenanceOrder.remark)){
            ll_remark.setVisibility(View.GONE);
        }else{
            ll_remark.setVisibility(View.VISIBLE);
        }
        // optString turns a JSON null into the text "null"
        if("null".equals(maintenanceOrder.remark)){
            ll_remark.setVisibility(View.GONE);
        }
        tv_remark.setText(maintenanceOrder.remark);

        // The adapter is built on maintenanceOrder.pics, so a click position maps straight to a
        // URL in that same list.
        picAdapter = new PicAdapter(R.layout.item_pic,maintenanceOrder.pics);
        rc_maintenance_pic.setLayoutManager(new GridLayoutManager(this,3));
        rc_maintenance_pic.setAdapter(picAdapter);
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MaintenanceDetailActivity.this, CheckBigimgActivity.class);
                // The tapped photo's URL goes to CheckBigimgActivity under "pic", and the tapped
                // view becomes the shared element named "sharedView".
                intent.putExtra("pic",maintenanceOrder.pics.get(position));
                MaintenanceDetailActivity.this.startActivity(intent,
                        ActivityOptions.makeSceneTransitionAnimation(MaintenanceDetailActivity.this, view, "sharedView").toBundle());
            }
        });
        // The device list is attached only when pairs exist. Otherwise rc_detail_devices has no
        // adapter and shows nothing.
        if(maintenanceOrder.workDevices!=null){
            MaintenanceDeviceListAdapter  maintenanceDeviceListAdapter =  new MaintenanceDeviceListAdapter(R.layout.item_maintenance_device,maintenanceOrder.workDevices);
            rc_detail_devices.setLayoutManager(new LinearLayoutManager(this));
            rc_detail_devices.setAdapter(maintenanceDeviceListAdapter);
        }

    }

    /**
     * The back arrow and the copy label both reach this method through the click bindings in
     * MaintenanceDetailActivity_ViewBinding.
     */
    @OnClick({R.id.iv_back,R.id.tv_copy})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_copy:
                // Copies the text currently on screen, which onCreate set from
                // maintenanceOrder.number.
                copy(tv_maintenance_order_no.getText().toString());
                break;
        }
    }

    private void copy(String orderNumber) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // "playerId" is only the clip's label. The copied content is orderNumber.
        ClipData mClipData = ClipData.newPlainText("playerId", orderNumber);
        cm.setPrimaryClip(mClipData);
        // Confirms with a toast reading 复制成功 (copied successfully).
        ToastUtils.show("复制成功");
    }

    /**
     * Grid cells for photo URLs. Glide loads each URL into iv_pic. Registering iv_pic as a child
     * click target is what makes onItemChildClick fire for it.
     */
    class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {



        public PicAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.iv_pic);
            Glide.with(MaintenanceDetailActivity.this).load(item).into(imageView);
            helper.addOnClickListener(R.id.iv_pic);
        }

    }

    /**
     * Rows of the replacement list. Each row shows the serial number and type name of the replaced
     * device (oldWorkDevice) and of its replacement (newWorkDevice).
     */
    class MaintenanceDeviceListAdapter extends BaseQuickAdapter<MaintenanceDevice, BaseViewHolder> {
        public MaintenanceDeviceListAdapter(@LayoutRes int layoutResId, @Nullable List<MaintenanceDevice> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MaintenanceDevice item) {
            helper.setText(R.id.tv_abandon_serial,item.oldWorkDevice.serialnum);
            // The integer type id is turned into its decimal string before the lookup, so id 3 is
            // passed as "3".
            helper.setText(R.id.tv_abandon_type, StringUtils.getDeviceTypeName(""+item.oldWorkDevice.device_type_id));
            helper.setText(R.id.tv_change_serial,item.newWorkDevice.serialnum);
            helper.setText(R.id.tv_change_type,StringUtils.getDeviceTypeName("" +item.newWorkDevice.device_type_id));
            // setGone with false hides the separator, so only the last row has none. With three
            // pairs, rows 0 and 1 show a line and row 2 does not.
            if (helper.getAdapterPosition() == mData.size() - 1){
                helper.setGone(R.id.view_split_line,false);
            }else {
                helper.setGone(R.id.view_split_line,true);
            }
        }
    }

}
