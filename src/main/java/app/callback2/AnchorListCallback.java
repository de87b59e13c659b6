/*
 * Merges a fetched anchor list into the player activity, skips ad entries, and then refreshes the
 * activity's anchor views and slide layout. A null or empty list returns early, and no refresh
 * happens.
 */
package app.callback2;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Anchor;
import com.live.fox.ui.live.PlayLiveActivity;

import java.util.List;

public final class AnchorListCallback extends JsonCallback<List<Anchor>> {

    public final PlayLiveActivity activity;

    public AnchorListCallback(PlayLiveActivity activity) { this.activity = activity; }

    @Override
    public final void onSuccess(int code, String msg, List<Anchor> resultList) {
        if (resultList == null || resultList.size() == 0) return;
        for (Anchor anchor : resultList) {
            // Entries flagged as ads are skipped
            if (anchor.getIsAd() != 1) {
                // An entry with the same liveId replaces currentAnchor with the fresher object. It
                // is still appended, so anchorList grows and is never replaced here.
                if (anchor.getLiveId() == activity.currentAnchor.getLiveId()) {
                    activity.currentAnchor = anchor;
                }
                activity.anchorList.add(anchor);
            }
        }
        activity.refreshAnchors();
        activity.refreshSlideLayout();
    }
}
