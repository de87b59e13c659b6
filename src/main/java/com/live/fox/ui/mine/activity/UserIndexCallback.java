/*
 * Fills the share page from the promotion summary the server returns: the entity is kept on the
 * activity, its balance is shown formatted as money and its share count as text.
 */
package com.live.fox.ui.mine.activity;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.ShareEntity;

import format.MoneyFormatter;

/** The promotion balance and the number of users shared in; it also ends the page's loading. */
public final class UserIndexCallback extends JsonCallback<ShareEntity> {
    public final ShareActivity activity;

    public UserIndexCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, ShareEntity data) {
        // Dismissed before the check, so the loading also ends on a failed or empty answer.
        activity.dismissLoadingDialog();
        if (code != 0 || data == null) {
            activity.showToastTip(false, msg);
            return;
        }
        activity.shareEntity = data;
        activity.tv_profit.setText(MoneyFormatter.format(data.getBalance()));
        activity.tv_sharecount.setText(String.valueOf(data.getShareCount()));
    }
}
