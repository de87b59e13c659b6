/*
 * Counts down the PK result phase for the live room fragment and shows the remaining seconds on
 * each tick. When it ends while the fragment is added, it stops the PK animation and hides the
 * time display. If a PK status exists, it then requests the last result, which PkResultCallback
 * passes to showPkResult.
 */
package com.live.fox.common;

import com.lzy.okgo.OkGo;
import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;

import com.live.fox.utils.StringUtils;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import api.ApiConfig;
import net.jalvovia.HttpRequestHelper;

public final class PkResultTimer extends CountDownTimer {
    public final LiveRoomFragment owner;

    public PkResultTimer(LiveRoomFragment owner, long j) {
        super(j, 1000L);
        this.owner = owner;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onTick(long millisUntilFinished) {
        owner.pkTimeText.setText(StringUtils.formatTime(millisUntilFinished / 1000));
    }

    @Override
    public final void onFinish() {
        // Once the fragment is detached, nothing here runs, including the result request.
        if (owner.isAdded()) {
            SVGAImageView sVGAImageView = owner.pkSvgaView;
            // stopAnimation(false) keeps the last frame on screen, and the view's callback, if one
            // is set, is told the animation paused.
            sVGAImageView.stopAnimation(false);
            SVGACallback callback = sVGAImageView.getCallback();
            if (callback != null) {
                callback.onPause();
            }
            owner.pkTimeLayout.setVisibility(View.GONE);
            owner.pkTimeText.setVisibility(View.GONE);
            if (owner.pkStatus != null) {
                Long pkId = owner.pkStatus.getPkId();
                Long anchorId = owner.anchor.getAnchorId();
                PkResultCallback pkResultCallback = new PkResultCallback(owner);
                String url = ApiConfig.getBaseUrl() + "/live-recreation/pk/lastResultByPkId?pkId=" + pkId + "&anchorId=" + anchorId;
                HttpHeaders headers = HttpRequestHelper.buildHeaders();
                Request request = (GetRequest) OkGo.get(url).tag("lastResultByPkId");
                request.headers(headers);
                request.execute(pkResultCallback);
            }
        }
    }
}
