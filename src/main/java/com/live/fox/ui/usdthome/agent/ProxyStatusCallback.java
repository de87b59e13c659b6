/*
 * Decides what follows an agent application from the proxy status returned for AgentFragment2's
 * request. With code 0 it takes one of three paths: a message dialog when the status equals
 * STATUS_OK, a phone-binding dialog when the user has no phone number, or else the PhoneActivity
 * screen with the host activity finished. Other codes do nothing.
 */
package com.live.fox.ui.usdthome.agent;

import android.app.Activity;
import android.content.Intent;

import app.callback2.CallbackDispatcher;
import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.usdthome.cp.BindPhoneDialog;

public final class ProxyStatusCallback extends JsonCallback<Integer> {
    public final AgentFragment2 fragment;

    public ProxyStatusCallback(AgentFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int code, String msg, Integer data) {
        if (code == 0) {
            if (data == AgentFragment2.STATUS_OK) {
                MessageDialog messageDialog = new MessageDialog(this.fragment.activity, this.fragment.getResources().getString(R.string.setting_tip), this.fragment.getResources().getString(R.string.dailidessssshenqing));
                messageDialog.confirmListener = new CallbackDispatcher(messageDialog, 15);
                messageDialog.show();
            } else {
                // An empty phone string sends the user to the binding dialog instead of
                // PhoneActivity.
                if (UserManager.getInstance().getUser().getPhone().equals("")) {
                    BindPhoneDialog dialog = new BindPhoneDialog(fragment.activity,
                        fragment.getResources().getString(R.string.wanshanxinxi),
                        fragment.getResources().getString(R.string.bdphhoonnee));
                    dialog.confirmListener = new androidx.fragment.app.c_2(17, fragment, dialog);
                    dialog.show();
                } else {
                    Activity activity = fragment.activity;
                    Intent intent = new Intent(activity, PhoneActivity.class);
                    // PhoneActivity gets isdaili true and type 2 as extras; the fragment's
                    // activity is finished right after starting it, so back does not return to
                    // this screen.
                    intent.putExtra("isdaili", true);
                    intent.putExtra("type", 2);
                    fragment.startActivity(intent);
                    fragment.activity.finish();
                }
            }
        }
    }
}
