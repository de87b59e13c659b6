/*
 * Shows a GameWebDialog holding the game URL returned by the server, when the live-room fragment
 * is still added. After showing it, the callback attaches a GameDialogListener linking this
 * callback and the dialog, so the dismiss callbacks can reach the fragment and close the dialog.
 */
package com.live.fox.common;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.live.fox.utils.LogUtils2;
import com.live.fox.utils.ToastUtils;

import app.dialog.GameWebDialog;

public final class WebGameCallback extends JsonCallback<String> {
    public final LiveRoomFragment fragment;

    public WebGameCallback(@NonNull LiveRoomFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int code, final String msg, String str) {
        // Replies that arrive after the fragment is removed are dropped, including the error
        // toast.
        if (fragment.isAdded()) {
            if (str != null) {
                LogUtils2.debug(str);
            }
            if (code == 0) {
                GameWebDialog myFragment = new GameWebDialog();
                Bundle mBundle = new Bundle();
                mBundle.putString("title", "Game");
                mBundle.putString("url", str);
                myFragment.setArguments(mBundle);
                FragmentManager mFragmentMgr = fragment.requireActivity().getSupportFragmentManager();
                // The saved-state check is done on the activity's manager, but the dialog is added
                // through the fragment's child manager; if the state is saved, nothing is shown
                // and no listener is set.
                if (!mFragmentMgr.isStateSaved()) {
                    myFragment.show(fragment.getChildFragmentManager(), "");
                    myFragment.listener = new GameDialogListener(this, myFragment);
                }
            } else {
                ToastUtils.showShort(msg);
            }
        }
    }
}
