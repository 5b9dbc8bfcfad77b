/*
 * Binds each position group to a row showing its name and the counts of its devices, online
 * devices, offline devices, access cards and card-binding machines, each behind a label prefix.
 * Clicks on both the whole row and its maintain button are registered.
 */
package com.velsavex.facework.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.facework.R;
import com.velsavex.facework.bean.PositionBean;

import java.util.List;

public class MaintenancePositionAdapter extends BaseQuickAdapter<PositionBean, BaseViewHolder> {

    public MaintenancePositionAdapter(int layoutResId, @Nullable List<PositionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PositionBean item) {
        helper.setText(R.id.tv_position_name,item.group_name);
        helper.setText(R.id.tv_device_sum,"设备: "+item.device_count);
        helper.setText(R.id.tv_online_device,"在线: "+item.online_count);
        helper.setText(R.id.tv_offline_device,"离线: "+item.offline_count);
        helper.setText(R.id.tv_card_sum,"门禁卡: "+item.cards_count);
        helper.setText(R.id.tv_bindcard_machine,"绑卡机: "+item.machines_count);
        // Both ids arrive through the adapter's item-child click callback, so the listener has to
        // tell them apart by view id.
        helper.addOnClickListener(R.id.rl_position,R.id.tv_maintain);
    }
}
