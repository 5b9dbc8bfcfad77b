/*
 * Connects InstallListActivity to its layout. The constructor finds the RecyclerView and the
 * SmartRefreshLayout and wires the back button to onViewClick, keeping that button so unbind can
 * detach its listener. unbind clears both fields and throws if called again.
 */
package com.velsavex.facework.install;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.facework.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InstallListActivity_ViewBinding implements Unbinder {
    private InstallListActivity target;

    private View view7f0800f7;

    /**
     * Searches the window's decor view, so the content layout must be set first; a missing view
     * throws IllegalStateException.
     */
    public InstallListActivity_ViewBinding(InstallListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InstallListActivity_ViewBinding(final InstallListActivity target, View source) {
        this.target = target;

        View view;
        target.rc_install_list = Utils.findRequiredViewAsType(source, R.id.rc_install_list, "field 'rc_install_list'", RecyclerView.class);
        target.srl_install = Utils.findRequiredViewAsType(source, R.id.srl_install, "field 'srl_install'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        view7f0800f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InstallListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the null check above.
        this.target = null;

        target.rc_install_list = null;
        target.srl_install = null;

        view7f0800f7.setOnClickListener(null);
        view7f0800f7 = null;
    }
}
