/*
 * Holds the bottom bar's views as parallel arrays indexed by tab, so tabs[i], tabIcons[i] and
 * tabNames[i] belong to the same tab, plus the go-live button and the MainViewModel.
 */
package com.live.fox.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import live.kotlin.code.viewmodel.MainViewModel;

/** Views and variables of R.layout.main_bottom_tab_new: four tabs and the go-live button. */
public abstract class MainBottomTabNewBinding extends PlainBinding {
    /**
     * The subclass fills these arrays; in MainBottomTabNewBindingImpl each one has four entries.
     */
    public final LinearLayout[] tabs;
    public final ImageView[] tabIcons;
    public final TextView[] tabNames;
    public final View layoutOpenLive;
    protected MainViewModel mViewModel;

    protected MainBottomTabNewBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout[] tabs,
                                      ImageView[] tabIcons, TextView[] tabNames, View layoutOpenLive) {
        super(bindingComponent, root, localFieldCount);
        this.tabs = tabs;
        this.tabIcons = tabIcons;
        this.tabNames = tabNames;
        this.layoutOpenLive = layoutOpenLive;
    }

    public abstract void setViewModel(MainViewModel viewModel);
}
