package com.velsavex.facework.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.facework.R;
import com.velsavex.facework.bean.NewDeviceBean;

import java.util.List;

public class NewDeviceAdapter extends BaseQuickAdapter<NewDeviceBean, BaseViewHolder> {

    public NewDeviceAdapter(int layoutResId, @Nullable List<NewDeviceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewDeviceBean item) {
        // A recycled row's watcher from its earlier bind is removed first, so watchers do not pile
        // up. The text is set before the watcher below is added, so filling the field here does
        // not fire this call's watcher.
        EditText editText = helper.getView(R.id.et_new_device_id);
        editText.removeTextChangedListener((TextWatcher) editText.getTag());
        helper.setText(R.id.et_new_device_id,item.deviceId);
        editText.setTag(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Looks the bean up by the holder's current adapter position, so typed ids are
                // stored in the list held by the adapter.
                mData.get(helper.getAdapterPosition()).deviceId = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.addTextChangedListener((TextWatcher) editText.getTag());
        helper.addOnClickListener(R.id.iv_scan,R.id.iv_delete_device);
    }
}
