/*
 * Shows the anchor's live session records as three summary labels above an expandable list.
 * onCreate sets up the list, adapter and row click handler, then posts the record list request.
 * The response goes to a LiveRecordCallback that is given this activity.
 */
package com.live.fox.ui.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.StatusBarUtils;

import java.util.ArrayList;

import net.jalvovia.HttpRequestHelper;

public class LiveRecordActivity extends BaseHeadActivity{
    public TextView dayNumText;
    public TextView timeNumText;
    public TextView moneyText;
    public RecyclerView recordView;
    public LiveRecordAdapter recordAdapter;

    /**
     * Positions of the expanded rows, as decimal strings. A tap toggles one; the adapter reads them.
     */
    public final ArrayList expandedPositions = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liverecord_activity);
        ImmersiveUtils.apply(this);
        StatusBarUtils.setLightStatusBar(this, false);
        setTitleWithPadding(getString(R.string.liveRecord),true);

        dayNumText=findViewById(R.id.tv_daynum);
        timeNumText=findViewById(R.id.tv_timenum);
        moneyText=findViewById(R.id.tv_getmoney);
        recordView = findViewById(R.id.rv_);

        //RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recordView.setLayoutManager(linearLayoutManager);
        // The adapter gets the same expandedPositions list the activity holds, so a change to that
        // list shows on the next bind. It starts with an empty record list.
        recordAdapter = new LiveRecordAdapter(this, expandedPositions, new ArrayList<>());
        recordView.setAdapter(recordAdapter);
        recordAdapter.setOnItemClickListener(new com.google.android.exoplayer2.analytics.j_2(this, 7));

        LiveRecordCallback callback=new LiveRecordCallback(this);
        // Only the common parameters are sent: no page number, so the whole record list comes from
        // this one request.
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(),"/live-client/live/record/list"),
                HttpRequestHelper.buildParams(),callback);
    }
}
