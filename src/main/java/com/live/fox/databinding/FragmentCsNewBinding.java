/*
 * Declares the game tab's refresh layout, list and CsFragmentVM field. FragmentCsNewBindingImpl
 * supplies the mapped-views array and implements setViewModel.
 */
package com.live.fox.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import live.kotlin.code.viewmodel.CsFragmentVM;

/** Views and variables of R.layout.fragment_cs_new (the game tab). */
public abstract class FragmentCsNewBinding extends PlainBinding {
    public final SmartRefreshLayout mixRefreshLayout;
    public final RecyclerView mixRecyclerView;
    protected CsFragmentVM mViewModel;

    protected FragmentCsNewBinding(Object bindingComponent, View root, Object[] b) {
        // 1 matches the Impl's single observe slot.
        super(bindingComponent, root, 1);
        mixRefreshLayout = (SmartRefreshLayout) b[0]; // the root: its layout tag maps it first
        // Index 2 is the one the Impl maps for mix_recycler_view.
        mixRecyclerView = (RecyclerView) b[2];
    }

    public abstract void setViewModel(CsFragmentVM viewModel);

    public CsFragmentVM getViewModel() {
        return mViewModel;
    }
}
