/*
 * Binds each install order to a list row, showing its number, its creation time without the last
 * three characters, its address and how many devices it has, and registers clicks on the row
 * container so the owning list can react to them.
 */
package com.velsavex.facework.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.facework.R;
import com.velsavex.facework.bean.InstallOrder;

import java.util.List;

public class InstallInfoAdapter extends BaseQuickAdapter<InstallOrder, BaseViewHolder> {


    public InstallInfoAdapter(int layoutResId, @Nullable List<InstallOrder> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InstallOrder item) {
        helper.setText(R.id.tv_maintain_order_no,item.number);
        //去除时间字符串的最后三位
        try{
            // For a value 19 characters long this keeps the first 16; a null or shorter value
            // makes substring throw, and the catch shows the value untrimmed.
            helper.setText(R.id.tv_order_time, item.create_at.substring(0,item.create_at.length()-3));
        }catch (Exception e){
            helper.setText(R.id.tv_order_time, item.create_at);
        }
        helper.setText(R.id.tv_group_name,item.address_info);
        try {
            // A null devices list throws here, and the catch shows a count of 0 instead.
            helper.setText(R.id.tv_maintenance_type, "安装设备: "+item.devices.size());
        }catch (Exception e){
            helper.setText(R.id.tv_maintenance_type, "安装设备: 0");
        }
        helper.addOnClickListener(R.id.ll_maintenance);
    }
}
