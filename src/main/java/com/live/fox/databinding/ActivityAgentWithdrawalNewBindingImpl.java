/*
 * Binds the agent withdrawal screen to an AgentWithdrawViewModel. The static tables give each view
 * an index into the array from mapBindings. The constructor casts those entries, sends taps to
 * viewModel.onClick and sets up write-back for amount and password. setVariable stores the view
 * model and invalidates, and bind observes five values in slots 0 to 4.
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

import live.kotlin.code.entity.WithdrawModel;
import live.kotlin.code.viewmodel.AgentWithdrawViewModel;

/**
 * R.layout.activity_agent_withdrawal_new: the bound card (or the add-card box when there is none),
 * the currency symbol, the amount and password (two-way), the tips, and the buttons whose taps go
 * to the view model.
 */
public class ActivityAgentWithdrawalNewBindingImpl extends PlainBinding {
    private static final int[] CLICK_IDS = {R.id.add_card_background, R.id.withdraw_card_background,
            R.id.tv_withdraw_pwd_set, R.id.withdraw_amount_available_allin, R.id.submit};
    private static final int[] VIEW_IDS = {R.id.tv_withdraw_card_no, R.id.tv_withdraw_symbol,
            R.id.et_withdraw_money, R.id.et_withdraw_pass, R.id.tv_withdraw_tips};
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Click views take indices 1 to 5 and display views 6 to 10, and index 0 is left for the
        // root. Example: R.id.submit is CLICK_IDS[4], so it maps to 5, while tv_withdraw_card_no
        // maps to 1 + 5 + 0 = 6.
        for (int i = 0; i < CLICK_IDS.length; i++) {
            sViewsWithIds.put(CLICK_IDS[i], 1 + i);
        }
        for (int i = 0; i < VIEW_IDS.length; i++) {
            sViewsWithIds.put(VIEW_IDS[i], 1 + CLICK_IDS.length + i);
        }
    }
    private final View addCard;
    private final View boundCard;
    private final TextView cardNo;
    private final TextView symbol;
    private final EditText money;
    private final EditText pass;
    private final TextView tips;
    private AgentWithdrawViewModel viewModel;

    public ActivityAgentWithdrawalNewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size is 1 + 5 + 5 = 11, one slot per index assigned above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1 + CLICK_IDS.length + VIEW_IDS.length, null, sViewsWithIds));
    }

    private ActivityAgentWithdrawalNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] b) {
        // 5 matches the observe slots 0 to 4 used in bind.
        super(bindingComponent, root, 5);
        for (int i = 0; i < CLICK_IDS.length; i++) {
            ((View) b[1 + i]).setOnClickListener(v -> {
                // A tap before setVariable, or after the view model is set to null, is ignored.
                if (viewModel != null) {
                    viewModel.onClick(v);
                }
            });
        }
        // These casts rely on CLICK_IDS starting with add_card_background and
        // withdraw_card_background, so reordering that array changes which views land here.
        addCard = (View) b[1];
        boundCard = (View) b[2];
        int v = 1 + CLICK_IDS.length;
        cardNo = (TextView) b[v];
        symbol = (TextView) b[v + 1];
        money = (EditText) b[v + 2];
        pass = (EditText) b[v + 3];
        tips = (TextView) b[v + 4];
        // The lambdas read the viewModel field each time they run, so edits follow a later
        // setVariable and yield null while no view model is set.
        writeBack(money, () -> viewModel == null ? null : viewModel.getBindWithdrawMoney());
        writeBack(pass, () -> viewModel == null ? null : viewModel.getBindWithdrawPass());
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.viewModel) {
            return false;
        }
        viewModel = (AgentWithdrawViewModel) variable;
        invalidateAll();
        return true;
    }

    @Override
    protected void bind() {
        if (viewModel == null) {
            return;
        }
        // With no bound card, the add-card box shows, the card box hides and the number text is
        // cleared. With a card, the reverse happens.
        WithdrawModel.BoundCardInfo card = observe(0, viewModel.getBindBoundCardInfo());
        addCard.setVisibility(card == null ? View.VISIBLE : View.GONE);
        boundCard.setVisibility(card == null ? View.GONE : View.VISIBLE);
        cardNo.setText(card == null ? null : card.getCardNo());
        symbol.setText(observe(1, viewModel.getBindSymbol()));
        // TextViewBindingAdapter.setText returns without writing when the text is unchanged, so a
        // value echoed back from typing does not reset the cursor.
        TextViewBindingAdapter.setText(money, observe(2, viewModel.getBindWithdrawMoney()));
        TextViewBindingAdapter.setText(pass, observe(3, viewModel.getBindWithdrawPass()));
        tips.setText(observe(4, viewModel.getBindWithdrawTips()));
    }
}
