/*
 * Shows a summary after a live ends. It reads the JSON "totals" extra into a bean, shows the live
 * length in minutes and the gift income, and offers a close button and a button that opens the
 * live records.
 */
package com.live.fox;

import android.os.Bundle;
import android.widget.TextView;

import com.live.fox.data.entity.ZbjlBean;
import com.google.gson.Gson;

import com.live.fox.common.BaseActivity;

public class LiveFinishActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livefinish_activity);
        // The totals of the live just stopped: its length and the gift income.
        ZbjlBean.JsonsBean totals = new Gson().fromJson(getIntent().getStringExtra("totals"), ZbjlBean.JsonsBean.class);
        // Gson returns null for a missing extra, and then both labels keep their layout text.
        if (totals != null) {
            // The times are treated as milliseconds, and integer division floors the result:
            // 150000 ms gives 2 minutes.
            long minutes = (totals.getEnd_time() - totals.getStart_time()) / 60000;
            ((TextView) findViewById(R.id.tv_live_time)).setText(getString(R.string.total_live_time, String.valueOf(minutes)));
            ((TextView) findViewById(R.id.tv_live_income)).setText(String.valueOf(totals.getMl()));
        }
        findViewById(R.id.tv_finish_close).setOnClickListener(v -> finish());
        findViewById(R.id.tv_live_records).setOnClickListener(v -> {
            startActivity(new android.content.Intent(this, com.live.fox.ui.mine.activity.LiveRecordActivity.class));
            // Finishing after the records screen starts keeps this summary off the back stack.
            finish();
        });
    }
}
