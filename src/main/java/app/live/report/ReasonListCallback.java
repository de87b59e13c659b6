/*
 * Receives the parsed report reasons from the request started in ReportFragment.onCreate and hands
 * them to the fragment's reasonAdapter, which is assigned only in onViewCreated.
 */
package app.live.report;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.ReportReasonBean;

import java.util.List;

public final class ReasonListCallback extends JsonCallback<List<ReportReasonBean>> {

    public final ReportFragment fragment;

    public ReasonListCallback(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int code, String msg, List<ReportReasonBean> reasons) {
        // The reasons replace the adapter contents.
        fragment.reasonAdapter.setNewData(reasons);
    }
}
