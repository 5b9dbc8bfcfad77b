/*
 * Shows picture URLs in a grid in which a null item marks the add-picture slot. The add slot shows
 * its add button unless the position and maxPicCount hide the whole cell. A real URL is loaded
 * with Glide, and its delete icon and image get click handling. maxPicCount is 5 unless the
 * three-argument constructor sets it.
 */
package com.velsavex.facework.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.facework.App;
import com.velsavex.facework.R;

import java.util.List;

public class PictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int maxPicCount = 5;

    public PictureAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public PictureAdapter(int layoutResId, @Nullable List<String> data, int maxCount) {
        super(layoutResId, data);
        maxPicCount = maxCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item == null) {
            // This is true only at position 0 with maxPicCount at most 0. For example, with max 5
            // the slot at 0 shows because 0 < 5, while with max 0 the cell is hidden; a null item
            // at any later position always shows the add button.
            if ((helper.getAdapterPosition() == 0) && !(helper.getAdapterPosition() < maxPicCount)) {
                helper.setGone(R.id.ll_pic, false);
            } else {
                helper.setGone(R.id.ll_pic, true);
                helper.setGone(R.id.lay_add_suggest_pic, true);
                helper.setGone(R.id.lay_suggest_pic, false);
                helper.addOnClickListener(R.id.lay_add_suggest_pic);
            }
        } else {
            helper.setGone(R.id.lay_add_suggest_pic, false);
            helper.setVisible(R.id.lay_suggest_pic, true);
            Glide.with(App.getInstance()).load(item).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.iv_update_reason));
            helper.addOnClickListener(R.id.iv_update_delete);
            helper.addOnClickListener(R.id.iv_update_reason);
        }
    }
}
