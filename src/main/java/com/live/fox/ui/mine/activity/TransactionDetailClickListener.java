/*
 * Handles taps on the transaction detail page by opening the customer service screen from that
 * activity. The same thing happens whichever view was tapped.
 */
package com.live.fox.ui.mine.activity;

import android.view.View;

import com.live.fox.ui.mine.activity.kefu.ServicesActivity;

/** A question about a record (kind 1) goes to customer service. */
public final class TransactionDetailClickListener implements View.OnClickListener {
    public final TransactionDetailActivity activity;
    public final int kind;

    public TransactionDetailClickListener(TransactionDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        ServicesActivity.launch(activity);
    }
}
