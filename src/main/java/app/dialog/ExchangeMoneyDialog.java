/*
 * Shows a confirmation dialog for an exchange amount and reports the user's choice through
 * ExchangeMoneyListener. newInstance puts the page type and amount into the arguments, and
 * onCreate reads them back. onCreateDialog keeps the created Dialog so onCreateView can style its
 * window, and onViewCreated picks the title from the page type and shows the formatted amount. The
 * confirm button sets sureClicked before dismissing, and onDismiss reads that flag, so the cancel
 * button or any other close that reaches onDismiss reports onCancelClick.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.live.fox.R;
import com.live.fox.utils.ClickUtils;

public class ExchangeMoneyDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set by the caller, not stored in the arguments; while it is null, both callbacks are
     * skipped.
     */
    public ExchangeMoneyListener listener;
    public Dialog dialog;

    public TextView titleView;
    public TextView moneyView;

    public int pageType;
    public long money;

    /**
     * True only between a confirm tap and the next onDismiss, which clears it.
     */
    private boolean sureClicked;

    public static ExchangeMoneyDialog newInstance(int type, long money) {
        ExchangeMoneyDialog fragment = new ExchangeMoneyDialog();
        Bundle args = new Bundle();
        args.putInt("pageType", type);
        args.putLong("money", money);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Closes the dialog. onDismiss reports onCancelClick, except after the confirm button.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
    public interface ExchangeMoneyListener {
        void onCancelClick();

        void onSureClick();
    }


    @Override
    public void onClick(View v) {
        // A tap that ClickUtils.isFastClick() flags as a repeat is dropped without dismissing or
        // notifying.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sure) {
            // Dismiss comes first; the flag keeps onDismiss from reporting onCancelClick.
            sureClicked = true;
            dismiss();
            if(listener != null){
                listener.onSureClick();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys fall back to page type 1 and amount 0.
            pageType = arguments.getInt("pageType",1);
            money = arguments.getLong("money",0);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Relies on onCreateDialog having already run, which DialogFragment does before it creates
        // the view, so the dialog field is set.
        Window window = dialog.getWindow();
        if(window != null){
            //设置背景透明
            window.setBackgroundDrawableResource(android.R.color.transparent);
            //设置进入退出动画
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        return inflater.inflate(R.layout.dialog_exchangemoney, container, false);
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null && !sureClicked) {
            listener.onCancelClick();
        }
        // Cleared so that a later dismissal of the same instance reports a cancel again.
        sureClicked = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.tv_title);
        moneyView = view.findViewById(R.id.tv_money);

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);
        String str = ClickUtils.formatMoney(money);
        // Types 1 and 2 share the exchangeProfit title, 4 uses exchangeGold, and any other value,
        // e.g. newInstance(3, 500), gets exchangeMoney. The amount text is the same in every
        // branch.
        if (pageType == 1) {
            titleView.setText(getString(R.string.exchangeProfit));
            moneyView.setText(str);
        } else if (pageType == 2) {
            titleView.setText(getString(R.string.exchangeProfit));
            moneyView.setText(str);
        } else if (pageType == 4) {
            titleView.setText(getString(R.string.exchangeGold));
            moneyView.setText(str);
        } else {
            titleView.setText(getString(R.string.exchangeMoney));
            moneyView.setText(str);
        }

    }
}
