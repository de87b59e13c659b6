/*
 * Handles two taps of the report form, chosen by actionType: 0 asks for the image permissions, and
 * any other value runs the submit button. Submitting has two stages: while the reason grid is
 * visible, a tap confirms the chosen reason and switches to the details layout. Once the grid is
 * hidden, a tap checks the text and then either starts the chained image upload or sends the
 * report directly.
 */
package app.live.report;

import android.text.TextUtils;
import android.view.View;

import com.live.fox.R;
import com.live.fox.common.BaseActivity;
import com.live.fox.data.entity.ReportReasonBean;
import com.live.fox.utils.ToastUtils;
import net.jalvovia.ReportApi;

import java.io.File;

public final class ReportClickListener implements View.OnClickListener {

    public final int actionType;
    public final ReportFragment fragment;

    public ReportClickListener(ReportFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.actionType != 0) {
            // A hidden reason grid means the details layout is showing, so this tap is the final
            // submit.
            if (fragment.reasonList.getVisibility() != View.VISIBLE) {
                String inputText = fragment.inputEdit.getText().toString();
                if (TextUtils.isEmpty(inputText)) {
                    // An empty description is rejected with a toast that repeats the field's hint.
                    ToastUtils.showToast(fragment.inputEdit.getHint().toString());
                    return;
                }
                ((BaseActivity) fragment.requireActivity()).showLoading();
                if (fragment.imageAdapter.getData().size() > 0) {
                    // Resets the shared upload cursor and URL buffer before the first file;
                    // ReportFragment.uploadImage advances both after each reply.
                    fragment.uploadIndex = 0;
                    fragment.uploadPaths = new StringBuilder();
                    fragment.uploadImage((File) fragment.imageAdapter.getData().get(fragment.uploadIndex));
                } else {
                    ReportApi.submitReport(inputText, "", ((ReportReasonBean) fragment.reasonAdapter.getData().get(fragment.selectedReason)).getId(), fragment.uid, new ReportSubmitCallback(fragment));
                }
            } else if (fragment.selectedReason == -1) {
                ToastUtils.showToast(R.string.pls_sel_report_reason);
            } else {
                fragment.selectedReasonView.setText(((ReportReasonBean) fragment.reasonAdapter.getData().get(fragment.selectedReason)).getNickName());
                fragment.switchDetailsLayout();
            }
        } else {
            int DEFAULT_CODE = ReportFragment.DEFAULT_CODE;
            fragment.requestPermissions();
        }
    }
}
