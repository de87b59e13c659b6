/*
 * Routes lottery-history results to the helper's view, which must be a CpGameResultView or the
 * cast throws ClassCastException.
 */
package com.live.fox.common;

import com.live.fox.data.entity.response.CpGameResultInfoVO;

import java.util.List;

import app.presenter.CpGameResultView;
import com.live.fox.data.entity.response.CpGameResultInfoVO;

public final class ListSuccessCallback extends JsonCallback<List<CpGameResultInfoVO>> {
    public final MinuteGameDialogHelper holder;

    public ListSuccessCallback(MinuteGameDialogHelper holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onSuccess(int code, String msg, List<CpGameResultInfoVO> data) {
        // Code 0 passes the result list through unchanged; any other code sends only the server
        // message to showResultError.
        if (code == 0) {
            ((CpGameResultView) holder.view).showResults(data);
        } else {
            ((CpGameResultView) holder.view).showResultError(msg);
        }
    }
}
