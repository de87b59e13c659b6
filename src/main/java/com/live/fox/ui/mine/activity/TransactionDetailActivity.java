/*
 * Shows one transaction passed in the launching intent: amount, name, order number and creation
 * time, plus period number and bet amount for lottery orders. onCreate finishes at once when the
 * intent or its parcelable is missing. formatValue turns nullable values into display text.
 */
package com.live.fox.ui.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.icu.text.NumberFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.live.fox.R;
import com.live.fox.common.BaseActivity;
import com.live.fox.data.entity.TransactionEntity;
import com.live.fox.utils.StatusBarUtils;

import app.clicks.ClickDispatcher;
import format.MoneyFormatter;

import java.text.SimpleDateFormat;

public class TransactionDetailActivity extends BaseActivity {
    public TransactionEntity.CenterUserAssetsPlus transaction;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setDarkMode(this, false);

        setContentView(R.layout.activity_transaction_detail);

        TextView common_title_title = findViewById(R.id.common_title_title);

        common_title_title.setText(getString(R.string.transaction_title));
        findViewById(R.id.common_title_back).setOnClickListener(v -> finish());

        Intent intent = getIntent();

        if (intent == null) {
            finish();
            return;
        }

        // The launching screen must put the record under exactly this key, or the activity
        // finishes.
        transaction = intent.getParcelableExtra("Transaction Detail Key");

        if (transaction == null) {
            finish();
            return;
        }

        TextView transactionDetailMoney = findViewById(R.id.transaction_detail_money);
        TextView transactionDetailName = findViewById(R.id.transaction_detail_name);
        TextView detailTypeStatus = findViewById(R.id.transaction_detail_type_status);
        TextView detailOrderName = findViewById(R.id.transaction_order_name);
        TextView detailOrderTime = findViewById(R.id.transaction_detail_order_time);
        TextView detailTypeTitle = findViewById(R.id.transaction_detail_type_title);
        Group detailBetGroup = findViewById(R.id.transaction_detail_bet);
        TextView betResultTextView = findViewById(R.id.transaction_detail_bet_result);

        // A non-empty expect value marks a lottery order, so the type row becomes the period
        // number and the bet group is shown with the formatted bet amount.
        if (!TextUtils.isEmpty(transaction.getExpect())) {
            // 若订单期号存在，则展示彩票对应信息
            detailTypeStatus.setText(transaction.getExpect());
            detailTypeTitle.setText(getString(R.string.phase_number));

            detailBetGroup.setVisibility(View.VISIBLE);

            String resultValueText = MoneyFormatter.format(transaction.getBetAmoney());
            betResultTextView.setText(resultValueText);
        }

        View detailOrderCopy = findViewById(R.id.transaction_order_copy);

        // The copy button is hidden when the order number is null or renders as empty text, but
        // its listener is still attached.
        if (TextUtils.isEmpty(formatValue(transaction.getTrn())))
            detailOrderCopy.setVisibility(View.GONE);

        detailOrderCopy.setOnClickListener(new ClickDispatcher(this, 28));

        String moneyValueText = MoneyFormatter.format(transaction.getGoldCoin());
        String detailValueText = formatValue(transaction.getName());
        String detailOrderValueText = formatValue(transaction.getTrn());
        // Formatted as day-month-year with 24-hour time in the device's default time zone.
        String orderTimeValueText = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(transaction.getGmtCreate());

        transactionDetailMoney.setText(moneyValueText);
        transactionDetailName.setText(detailValueText);
        detailOrderName.setText(detailOrderValueText);
        detailOrderTime.setText(orderTimeValueText);

        findViewById(R.id.transaction_detail_question).setOnClickListener(new TransactionDetailClickListener(this, 1));
    }

    /**
     * The annotation silences lint's API-level check for android.icu.text.NumberFormat, which
     * needs API 24.
     */
    @SuppressLint("NewApi")
    public final String formatValue(Object value) {
        // Null becomes an empty string, and that empty string is what hides the copy button above.
        if (value == null) return "";

        if (value instanceof Double) {
            Double doubleValue = (Double) value;

            // Positive doubles get a plus sign and are truncated, so 12.7 gives "+12".
            if (doubleValue > 0) return "+" + doubleValue.intValue();

            // Zero and negative values use the locale's number format, so -1234.5 gives "-1,234.5"
            // in an English locale; non-Double values go through String.valueOf.
            NumberFormat numberFormat = NumberFormat.getInstance();

            return numberFormat.format(doubleValue);
        } else return String.valueOf(value);
    }
}
