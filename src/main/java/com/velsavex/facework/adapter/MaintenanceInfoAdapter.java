/*
 * Binds each maintenance order to a list row: its order number, its group name, its creation time
 * with the last three characters cut off, and a type label picked from maintenance_type. It then
 * registers clicks on the row container.
 */
package com.velsavex.facework.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.facework.R;
import com.velsavex.facework.bean.MaintenanceOrder;

import java.util.List;

public class MaintenanceInfoAdapter extends BaseQuickAdapter<MaintenanceOrder, BaseViewHolder> {


    public MaintenanceInfoAdapter(int layoutResId, @Nullable List<MaintenanceOrder> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaintenanceOrder item) {
        helper.setText(R.id.tv_maintain_order_no, item.number);
        helper.setText(R.id.tv_group_name, item.group_name);
        //去除时间字符串的最后三位
        try {
            // A null value or one under three characters makes substring throw, so the catch falls
            // back to the raw string.
            helper.setText(R.id.tv_order_time, item.create_at.substring(0, item.create_at.length() - 3));
        } catch (Exception e) {
            helper.setText(R.id.tv_order_time, item.create_at);
        }
        // Only codes 0 (device repair) and 1 (device replacement) get their own label; any other
        // value, such as 2 or -1, shows the "other" label.
        if (item.maintenance_type == 0){
            helper.setText(R.id.tv_maintenance_type, "维护类型:设备维修");
        }else if (item.maintenance_type == 1){
            helper.setText(R.id.tv_maintenance_type, "维护类型:设备更换");
        }else {
            helper.setText(R.id.tv_maintenance_type, "维护类型:其他");
        }
        helper.addOnClickListener(R.id.ll_maintenance);
    }
}
