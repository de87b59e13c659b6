/*
 * Handles the online-audience response for a live room. It logs a non-null list as JSON and closes
 * the loading dialog. If the call succeeded with a non-empty list, it sorts the list and passes it
 * to the fragment's audience adapter.
 */
package com.live.fox.common;

import com.live.fox.utils.LoadingUtil;
import com.live.fox.utils.LogUtils2;

import java.util.Collections;
import java.util.List;

public final class AudienceListCallback extends JsonCallback<List<OnlineAudience>> {
    public final LiveRoomFragment fragment;

    public AudienceListCallback(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int code, String msg, List<OnlineAudience> response) {
        List<OnlineAudience> audiences = (List<OnlineAudience>) response;
        if (audiences != null) {
            LogUtils2.log("getAudience result : " + fragment.gson.toJson(audiences));
        }

        // The dialog is dismissed whatever the code, so a failed or empty response still clears
        // it. Such a response leaves the adapter's old data in place.
        LoadingUtil.dismiss(fragment.loadingDialog);
        if (code == 0 && audiences != null && audiences.size() > 0) {
            // Sorts the list in place, largest norderNumber first: 5, 12, 1 becomes 12, 5, 1.
            Collections.sort(audiences, (a1, a2) -> Long.compare(a2.getNorderNumber(), a1.getNorderNumber()));

            fragment.audienceAdapter.setNewData(audiences);
        }
    }
}
