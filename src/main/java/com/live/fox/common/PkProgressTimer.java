/*
 * Runs the PK countdown for the live room fragment. Each second it updates the time label and
 * counts ticks, and on finish it resets the PK views and status to their idle state. If this
 * viewer is the PK anchor, the finish also sends a request to end the PK, and PkEndCallback
 * handles the reply.
 */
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

public final class PkProgressTimer extends CountDownTimer {
    public final LiveRoomFragment owner;

    public PkProgressTimer(LiveRoomFragment owner, long j) {
        super(j, 1000L);
        this.owner = owner;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        long j2 = millisUntilFinished / 1000;
        // From the eighth tick on, once pkTickCount has reached 7, every tick shows the tag views
        // and hides the result views.
        if (owner.pkTickCount >= 7) {
            owner.pkLeftTagView.setVisibility(View.VISIBLE);
            owner.pkRightTagView.setVisibility(View.VISIBLE);
            owner.pkLeftResultView.setVisibility(View.GONE);
            owner.pkRightResultView.setVisibility(View.GONE);
        }
        // millisUntilFinished is converted to whole seconds before formatting, so any partial
        // second is dropped.
        owner.pkTimeText.setText(StringUtils.formatTime(j2));
        owner.pkTickCount++;
    }

    @Override
    public final void onFinish() {
        if (owner.isAdded()) {
            // The tick count is reset so the next countdown again waits seven ticks before
            // swapping tags and results.
            owner.pkTickCount = 0;
            owner.pkLeftTagView.setVisibility(View.GONE);
            owner.pkRightTagView.setVisibility(View.GONE);
            SVGAImageView sVGAImageView = owner.pkSvgaView;
            sVGAImageView.stopAnimation(sVGAImageView.getClearsAfterStop());
            owner.pkSvgaView.setVisibility(View.GONE);
            owner.pkStartView.setVisibility(View.VISIBLE);
            owner.pkPunishView.setVisibility(8);
            // The progress bar is set to half its maximum, which is its midpoint.
            owner.pkProgressBar.setProgress(owner.pkProgressBar.getMax() / 2);
            owner.pkLeftScoreText.setText(owner.pkLeftScore);
            owner.pkRightScoreText.setText(owner.pkRightScore);
            owner.resetPkViews();
            owner.pkStatus.setPunishment(false);
            owner.pkStatus.setResult(0);
            owner.pkLeftResultView.setVisibility(View.GONE);
            owner.pkRightResultView.setVisibility(View.GONE);
        }
        // This branch runs even when the fragment is no longer added. It builds the request only
        // when pkStatus is non-null, and it also reads anchor.
        if (owner.isPkAnchor) {
            boolean z = owner.pkStatus != null;
            if (z) {
                Long pkId = owner.pkStatus.getPkId();
                Long anchorId = owner.anchor.getAnchorId();
                PkEndCallback pkEndCallback = new PkEndCallback(owner);
                String url = ApiConfig.getBaseUrl() + "/live-recreation/pk/EndPkByPkId?pkId=" + pkId + "&anchorId=" + anchorId;
                HttpHeaders headers = HttpRequestHelper.buildHeaders();
                // This request carries the same OkGo tag as the result request in PkResultTimer.
                Request request = (GetRequest) OkGo.get(url).tag("lastResultByPkId");
                request.headers(headers);
                request.execute(pkEndCallback);
            }
        }
    }
}
