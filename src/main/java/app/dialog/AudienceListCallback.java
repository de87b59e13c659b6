/*
 * Handles the VIP list answer for an AudienceDialogFragment: it finishes the fragment's refresh
 * indicator, then fills the adapter or shows the empty view.
 */
package app.dialog;

import android.content.Context;

import com.live.fox.utils.AppContext;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.User;

import java.util.List;

public final class AudienceListCallback extends JsonCallback<List<User>> {
    public final AudienceDialogFragment fragment;

    public AudienceListCallback(AudienceDialogFragment f) {this.fragment = f;}
    @Override public void onSuccess(int code, String msg, List<User> o) {
        List list = (List) o;

        fragment.refreshLayout.finishRefresh();
        // The refresh is finished before this check, so that step runs even when the fragment is
        // no longer added; only the list and empty-view updates are skipped then. A null list
        // counts as empty.
        if (!fragment.isAdded()) return;
        if(code==0){
            if (list!=null && list.size()>0){
                fragment.audienceAdapter.setNewData(list);
            }else {
                Context c = AppContext.getContext();
                String text = c != null ? c.getString(R.string.liveNoAudience) : null;
                fragment.showEmptyView(text != null ? text : "");
            }
        }else {
            fragment.showEmptyView(msg);
        }
    }
}
