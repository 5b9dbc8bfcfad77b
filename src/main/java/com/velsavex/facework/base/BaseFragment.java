package com.velsavex.facework.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;

/**
 * Inflates getLayoutId() and binds the fragment's @BindView fields and @OnClick methods through its
 * _ViewBinding class. SimpleImmersionFragment.onHiddenChanged(hidden) calls
 * setUserVisibleHint(!hidden), so the fragments' visible-hint loads run when MainActivity switches
 * tabs with FragmentUtils.showHide.
 */
public abstract class BaseFragment extends SimpleImmersionFragment {

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Off unless a fragment turns it on.
     */
    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }
}
