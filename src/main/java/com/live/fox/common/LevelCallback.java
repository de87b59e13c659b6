/*
 * Sends a server reply to the presenter's view, cast to LoadingView. Code 0 shows loading, and any
 * other code shows the message as a load error.
 */
package com.live.fox.common;

import app.presenter.LoadingView;

public final class LevelCallback extends JsonCallback<String> {
    public final EmptyPresenter holder;

    public LevelCallback(EmptyPresenter holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onSuccess(int code, String msg, String obj) {
        if (code == 0) {
            ((LoadingView) holder.view).showLoading();
        } else {
            ((LoadingView) holder.view).showLoadError(msg);
        }
    }
}
