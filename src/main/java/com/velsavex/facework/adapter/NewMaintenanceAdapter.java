/*
 * Binds each maintenance entry to a row with two editable fields, one for the id of the device
 * being retired and one for its replacement, and writes each edit straight back into that entry.
 * Each field keeps its current watcher in its view tag, which is how the next bind of the row
 * finds it and removes it. Clicks on both scan icons and on the delete icon are reported through
 * the child-click callback.
 */
package com.velsavex.facework.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.facework.R;
import com.velsavex.facework.bean.MaintenanceBean;

import java.util.List;

public class NewMaintenanceAdapter extends BaseQuickAdapter<MaintenanceBean, BaseViewHolder> {

    public NewMaintenanceAdapter(int layoutResId, @Nullable List<MaintenanceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaintenanceBean item) {
        // A recycled row still holds the watchers of the item it showed before: they are removed
        // first, so filling the fields here writes into no other item. Both fields are filled
        // before this call's watchers are added, so setting them does not fire those either.
        EditText abandon = helper.getView(R.id.et_abandon_id);
        EditText change = helper.getView(R.id.et_change_device_id);
        // The tag is the only reference to the old watcher, so skipping this removal before the
        // tag is replaced would leave that watcher attached for good.
        abandon.removeTextChangedListener((TextWatcher) abandon.getTag());
        change.removeTextChangedListener((TextWatcher) change.getTag());
        helper.setText(R.id.et_abandon_id,item.abandonDeviceId);
        helper.setText(R.id.et_change_device_id,item.newDeviceId);
        abandon.setTag(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher captures this bind's item object rather than a position, so it keeps
                // writing to this entry until the next bind removes it.
                item.abandonDeviceId = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        abandon.addTextChangedListener((TextWatcher) abandon.getTag());
        change.setTag(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.newDeviceId = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watcher is stored in the tag before it is added, so the removal step at the top of
        // the next bind can reach it.
        change.addTextChangedListener((TextWatcher) change.getTag());
        helper.addOnClickListener(R.id.iv_abandon_scan,R.id.iv_change_scan,R.id.iv_delete_maintenance);
    }
}
