/*
 * Finishes a report sent without images: on success it shows the server's message, closes the
 * report dialog and calls finishAfterReport on the host activity, which must be a BaseActivity.
 */
package app.live.report;

import com.live.fox.common.BaseActivity;
import com.live.fox.common.JsonCallback;
import com.live.fox.utils.ToastUtils;

public final class ReportSubmitCallback extends JsonCallback {

    public final ReportFragment fragment;

    public ReportSubmitCallback(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int code, String msg, Object obj) {
        ToastUtils.showToast(msg);
        fragment.dismiss();
        ((BaseActivity) fragment.requireActivity()).finishAfterReport();
    }
}
