/*
 * Stores the VIP grade list on MyNoble2Activity when the server answers with code 0; otherwise it
 * shows the server's message as a failed toast.
 */
package privilege;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.VipInfo;
import com.live.fox.ui.mine.activity.noble.MyNoble2Activity;

import java.util.List;

import app.presenter.NobleListener;

/** The VIP grades' config; once it is in, the user's own grade is loaded. */
public final class VipConfigCallback extends JsonCallback<List<VipInfo>> {
    private final MyNoble2Activity activity;

    public VipConfigCallback(MyNoble2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, List<VipInfo> data) {
        if (code != 0) {
            activity.showToastTip(false, msg);
            // A nonzero code returns here, leaving vipInfos as it was and the presenter uncalled.
            return;
        }
        activity.vipInfos = data;
        ((NobleListener) activity.presenter).onClear();
    }
}
