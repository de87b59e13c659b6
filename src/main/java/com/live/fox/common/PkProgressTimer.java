package com.live.fox.common;

import com.lzy.okgo.OkGo;
import android.os.CountDownTimer;
import android.view.View;

import com.live.fox.utils.StringUtils;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.opensource.svgaplayer.SVGAImageView;

import api.ApiConfig;
import net.jalvovia.HttpRequestHelper;

/**
 * Counts down the PK round. At the end it resets the PK board and, for the PK anchor, asks the
 * server to end the PK.
 */
public final class PkProgressTimer extends CountDownTimer {
    public final LiveRoomFragment owner;

    public PkProgressTimer(LiveRoomFragment owner, long j) {
        // Ticks once per second.
        super(j, 1000L);
        this.owner = owner;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        long j2 = millisUntilFinished / 1000;
        LiveRoomFragment fragment = owner;
        // From the seventh tick onward, the tag views replace the result views. Earlier ticks
        // leave both as they were.
        if (fragment.pkTickCount >= 7) {
            fragment.pkLeftTagView.setVisibility(View.VISIBLE);
            fragment.pkRightTagView.setVisibility(View.VISIBLE);
            fragment.pkLeftResultView.setVisibility(View.GONE);
            fragment.pkRightResultView.setVisibility(View.GONE);
        }
        fragment.pkTimeText.setText(StringUtils.formatTime(j2));
        // Only onFinish resets this count to 0.
        fragment.pkTickCount++;
    }

    @Override
    public final void onFinish() {
        LiveRoomFragment fragment = owner;
        if (fragment.isAdded()) {
            fragment.pkTickCount = 0;
            fragment.pkLeftTagView.setVisibility(View.GONE);
            fragment.pkRightTagView.setVisibility(View.GONE);
            SVGAImageView sVGAImageView = fragment.pkSvgaView;
            sVGAImageView.stopAnimation(sVGAImageView.getClearsAfterStop());
            fragment.pkSvgaView.setVisibility(View.GONE);
            fragment.pkStartView.setVisibility(View.VISIBLE);
            fragment.pkPunishView.setVisibility(8);
            // Resets the bar to its midpoint, so a max of 100 gives 50.
            fragment.pkProgressBar.setProgress(fragment.pkProgressBar.getMax() / 2);
            fragment.pkLeftScoreText.setText(fragment.pkLeftScore);
            fragment.pkRightScoreText.setText(fragment.pkRightScore);
            fragment.resetPkViews();
            fragment.pkStatus.setPunishment(false);
            fragment.pkStatus.setResult(0);
            fragment.pkLeftResultView.setVisibility(View.GONE);
            fragment.pkRightResultView.setVisibility(View.GONE);
        }
        // Runs even when the fragment is detached, but only for the PK anchor and only when a PK
        // status exists.
        if (fragment.isPkAnchor) {
            boolean z = fragment.pkStatus != null;
            if (z) {
                Long pkId = fragment.pkStatus.getPkId();
                Long anchorId = fragment.anchor.getAnchorId();
                PkEndCallback pkEndCallback = new PkEndCallback(fragment);
                String url = ApiConfig.getBaseUrl() + "/live-recreation/pk/EndPkByPkId?pkId=" + pkId + "&anchorId=" + anchorId;
                HttpHeaders headers = HttpRequestHelper.buildHeaders();
                Request request = (GetRequest) OkGo.get(url).tag("lastResultByPkId");
                request.headers(headers);
                request.execute(pkEndCallback);
            }
        }
    }
}
