/*
 * Handles the reply to an anchor detail request for the live player screen and decides whether to
 * show the finish screen or go on through the activity's handler. An error and a null result both
 * call showFinish with 0 as the last argument. A preview result sends a handler message whose code
 * is the current anchor's type.
 */
package app.callback2;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Anchor;
import com.live.fox.ui.live.PlayLiveActivity;

import response.ApiError;

public final class AnchorDetailCallback extends JsonCallback<Anchor> {
    public final PlayLiveActivity activity;
    public final String reason;
    public final boolean showNext;
    public final Anchor anchor;

    /**
     * This constructor always sets showNext to false, so every showFinish call made from this
     * callback passes false for it.
     */
    public AnchorDetailCallback(PlayLiveActivity activity, Anchor anchor, String reason) {
        this.activity = activity;
        this.anchor = anchor;
        this.reason = reason;
        this.showNext = false;
    }

    @Override
    public final void onError(ApiError error) {
        super.onError(error);
        activity.showFinish(anchor, reason, showNext, 0);
    }

    @Override
    public final void onSuccess(int code, String msg, Anchor result) {
        if (result == null) {
            activity.showFinish(anchor, reason, showNext, 0);
        } else {
            if (result.getIsPreview() == 1) {
                activity.handler.sendEmptyMessage(activity.currentAnchor.getType());
            } else {
                // The type check reads the anchor given to the constructor, not the fetched
                // result; types 1 and 2 pass 1 as the last showFinish argument.
                if (anchor.getType() == 1 || anchor.getType() == 2) {
                    activity.showFinish(anchor, reason, showNext, 1);
                } else {
                    activity.showFinish(anchor, reason, showNext, 0);
                }
            }
        }
    }
}
