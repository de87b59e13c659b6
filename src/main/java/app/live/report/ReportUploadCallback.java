/*
 * Finishes a report sent after the image uploads in ReportFragment.uploadImage. On success it acts
 * as ReportSubmitCallback does: it shows the server message, dismisses the dialog, then calls
 * finishAfterReport on the host BaseActivity.
 */
package app.live.report;

import com.live.fox.common.BaseActivity;
import com.live.fox.common.JsonCallback;
import com.live.fox.utils.ToastUtils;

public final class ReportUploadCallback extends JsonCallback {

    public final ReportFragment fragment;

    public ReportUploadCallback(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int code, String msg, Object data) {
        ToastUtils.showToast(msg);
        fragment.dismiss();
        ((BaseActivity) fragment.requireActivity()).finishAfterReport();
    }
}
