/*
 * Bottom-sheet popup that lists the given strings in a RecyclerView with dividers and reports the
 * pick to a caller-supplied listener. Views are found and the adapter built in onCreate, from the
 * layout named by getImplLayoutId. Tapping a row passes the adapter, view and position to the
 * listener, then dismisses. Every dismissal, including the cancel button, also calls the
 * listener's onDismiss. The sheet's height is capped by getMaxHeight.
 */
package com.velsavex.facework.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.facework.R;
import com.velsavex.facework.utils.DensityUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class ChooseStringPopup extends BottomPopupView {
    Context mContext;
    private RecyclerView rv_department;
    private TextView tv_cancel;
    private OnItemClickListener mOnItemClickListener;
    private List<String> data;
    private StringAdapter stringAdapter;

    /**
     * The list reference is handed straight to the adapter. The listener is called with no null
     * check from both row taps and dismiss, so callers must pass one.
     */
    public ChooseStringPopup(@NonNull Context context, List<String> data, OnItemClickListener onItemClickListener) {
        super(context);
        this.mContext = context;
        this.data = data;
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Both ids must be in popup_stringlist_choose; initView runs only after they are found.
        rv_department = findViewById(R.id.rv_department);
        tv_cancel = findViewById(R.id.tv_cancel);
        initView();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    private void initView() {
        rv_department.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a vertical divider between rows, drawn with the rv_divider drawable.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, LinearLayout.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.rv_divider));
        rv_department.addItemDecoration(dividerItemDecoration);
        initAdapter();
        rv_department.setAdapter(stringAdapter);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void initAdapter() {
        // Each row uses popup_stinglist_choose_item, whose tv_department shows the string.
        stringAdapter = new StringAdapter(R.layout.popup_stinglist_choose_item, data);
        stringAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener is called before dismiss, so after a row tap the caller sees
                // onItemClick first and then onDismiss.
                mOnItemClickListener.onItemClick(adapter, view, position);
                dismiss();
            }
        });
    }

    /**
     * Left empty; callers learn of dismissal through the overridden dismiss() below.
     */
    @Override
    protected void onDismiss() {
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_stringlist_choose;
    }

    @Override
    protected int getMaxHeight() {
        // The cap is 661 in DensityUtils' design-pixel unit, converted to real pixels for this
        // context.
        return (int) DensityUtils.applyDimension(DensityUtils.COMPLEX_UNIT_DESIGN_PX, 661, getContext());
    }

    /**
     * Inner adapter that writes each string into the row's tv_department text view.
     */
    public class StringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public StringAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_department, item);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the library's own dismiss, for both cancel and item picks.
        mOnItemClickListener.onDismiss();
    }

    public interface OnItemClickListener {
        void onDismiss();

        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
