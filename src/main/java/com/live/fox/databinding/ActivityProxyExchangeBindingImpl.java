/*
 * Binds the proxy exchange screen to a ProxyExchangeViewModel. The static table indexes the
 * commission label, the amount field and three click views. The constructor casts them, sends taps
 * to viewModel.onClick and writes amount edits back. bind observes the commission and the input
 * amount in slots 0 and 1.
 */
package com.live.fox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.live.fox.BR;
import com.live.fox.R;

import live.kotlin.code.viewmodel.ProxyExchangeViewModel;

/**
 * R.layout.activity_proxy_exchange: the current commission, the amount to exchange (two-way) and
 * the clear, all and exchange buttons, whose taps go to the view model.
 */
public class ActivityProxyExchangeBindingImpl extends PlainBinding {
    private static final int[] CLICK_IDS = {R.id.iv_dlduihuan_delete, R.id.tv_dlduihuan_all, R.id.bt_dlduihuan};
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Index 0 belongs to the root. The commission label is 1, the input is 2, and the click
        // views are 3 to 5 in CLICK_IDS order.
        sViewsWithIds.put(R.id.tv_dlduihuan_commission, 1);
        sViewsWithIds.put(R.id.et_dlduihuan, 2);
        for (int i = 0; i < CLICK_IDS.length; i++) {
            sViewsWithIds.put(CLICK_IDS[i], 3 + i);
        }
    }
    private final TextView commission;
    private final EditText input;
    private ProxyExchangeViewModel viewModel;

    public ActivityProxyExchangeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 + 3 = 6 slots, matching the highest index 5 plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3 + CLICK_IDS.length, null, sViewsWithIds));
    }

    private ActivityProxyExchangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] b) {
        // 2 matches the two observe slots used in bind.
        super(bindingComponent, root, 2);
        commission = (TextView) b[1];
        input = (EditText) b[2];
        for (int i = 0; i < CLICK_IDS.length; i++) {
            ((View) b[3 + i]).setOnClickListener(v -> {
                // A tap is dropped while no view model is set.
                if (viewModel != null) {
                    viewModel.onClick(v);
                }
            });
        }
        // The lambda reads the field at call time, so it follows whichever view model is current
        // and yields null when none is set.
        writeBack(input, () -> viewModel == null ? null : viewModel.getBindCommissionInputMoney());
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.viewModel) {
            return false;
        }
        viewModel = (ProxyExchangeViewModel) variable;
        invalidateAll();
        return true;
    }

    @Override
    protected void bind() {
        if (viewModel == null) {
            return;
        }
        commission.setText(observe(0, viewModel.getBindCurrentCommission()));
        // setText skips an unchanged value, so the text being typed is not rewritten under the
        // cursor.
        TextViewBindingAdapter.setText(input, observe(1, viewModel.getBindCommissionInputMoney()));
    }
}
