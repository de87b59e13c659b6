/*
 * Drives the four-tab bottom bar from MainViewModel. setViewModel stores the model and asks for a
 * full rebind. bind then observes three LiveData (tab list, selected position and go-live flag),
 * so a change to any of them rebinds again, and it redraws every tab from the model. Tab taps are
 * wired once in the constructor and go to whichever model is set at tap time.
 */
package com.live.fox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.live.fox.BR;
import com.live.fox.R;

import live.kotlin.code.viewmodel.MainViewModel;
import live.kotlin.code.widget.ImageLoader;

/**
 * Tab i shows the view model's tabName(i) and its selected or plain icon; a tab without a name is
 * hidden. A tap goes to the view model's onClick. The go-live button shows while bindAnchorShow is
 * true (the layout sends its taps to the activity's onClick).
 */
public class MainBottomTabNewBindingImpl extends MainBottomTabNewBinding {
    private static final int[] TAB_IDS = {R.id.llTab1, R.id.llTab2, R.id.llTab3, R.id.llTab4};
    private static final int[] ICON_IDS = {R.id.iv_tab1, R.id.iv_tab2, R.id.iv_tab3, R.id.iv_tab4};
    private static final int[] NAME_IDS = {R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3, R.id.tv_tab4};
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots follow the pattern 1+i for tabs, 5+i for icons and 9+i for names. For example, i=2
        // puts llTab3 at 3, iv_tab3 at 7 and tv_tab3 at 11, matching the casts in the constructor.
        for (int i = 0; i < 4; i++) {
            sViewsWithIds.put(TAB_IDS[i], 1 + i);
            sViewsWithIds.put(ICON_IDS[i], 5 + i);
            sViewsWithIds.put(NAME_IDS[i], 9 + i);
        }
        sViewsWithIds.put(R.id.layout_open_live, 13);
    }

    public MainBottomTabNewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are fourteen slots: the root at 0, the twelve tab views at 1 to 12 and
        // layout_open_live at 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private MainBottomTabNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] b) {
        // Three local fields, ids 0 to 2, one for each LiveData observed in bind.
        super(bindingComponent, root, 3,
                new LinearLayout[]{(LinearLayout) b[1], (LinearLayout) b[2], (LinearLayout) b[3], (LinearLayout) b[4]},
                new ImageView[]{(ImageView) b[5], (ImageView) b[6], (ImageView) b[7], (ImageView) b[8]},
                new TextView[]{(TextView) b[9], (TextView) b[10], (TextView) b[11], (TextView) b[12]},
                (View) b[13]);
        ((View) b[0]).setTag(null);
        for (LinearLayout tab : tabs) {
            // The listener reads mViewModel on each tap, so taps before a model is set are dropped
            // and a later setViewModel needs no rewiring.
            tab.setOnClickListener(v -> {
                if (mViewModel != null) {
                    mViewModel.onClick(v);
                }
            });
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.viewModel) {
            return false;
        }
        setViewModel((MainViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void bind() {
        MainViewModel vm = mViewModel;
        if (vm == null) {
            return;
        }
        // The tab list is observed but its value is not read here, so a change to it triggers a
        // rebind that refreshes the names and icons.
        observe(0, vm.getBindTabList());
        Integer selected = observe(1, vm.getBindTabSelectPos());
        layoutOpenLive.setVisibility(Boolean.TRUE.equals(observe(2, vm.getBindAnchorShow())) ? View.VISIBLE : View.GONE);
        for (int i = 0; i < 4; i++) {
            String name = vm.tabName(i);
            // A null position selects no tab. Otherwise the Integer is unboxed and compared, so
            // position 2 marks the third tab and asks tabUrl(2, true) for its icon.
            boolean isSelected = selected != null && selected == i;
            tabs[i].setVisibility(name == null ? View.GONE : View.VISIBLE);
            tabNames[i].setText(name);
            tabNames[i].setSelected(isSelected);
            ImageLoader.loadImage(tabIcons[i], vm.tabUrl(i, isSelected), null, null);
        }
    }
}
