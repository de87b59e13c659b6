/*
 * Serves several app and library callbacks from one selector fixed at construction. fromBundle
 * decodes one of two track-selection override types, and onAction dismisses the dialog whichever
 * value is set. onCallback and onNotify only read a constant into a local. onGoogleAdIdRead saves
 * the received advertising id into the preferences store named "google", where later reads of that
 * key will find it.
 */
package com.google.android.exoplayer2.trackselection;

import android.app.Activity;
import android.os.Bundle;

import app.dialog.TipDialog;

import com.adjust.sdk.OnDeviceIdsRead;
import com.google.android.exoplayer2.Bundleable;
import com.live.fox.common.CommonApp;
import com.live.fox.ui.usdthome.agent.XiajiDailiActivity;
import com.live.fox.utils.SpUtils;

import java.lang.ref.WeakReference;

import callbacks.Listener;
import pickerlistener.Callback2;

/* Dispatches several unrelated callbacks; the constructor argument selects the behaviour. */
public final class f_2 implements Bundleable.Creator, OnDeviceIdsRead, TipDialog.TipDialogListener, Listener, Callback2 {
    /**
     * Selects the branch in every method below. The same value drives all of them, so 0 means
     * SelectionOverride in fromBundle.
     */
    public final int a;

    public f_2(int i) {
        this.a = i;
    }

    @Override
    public final void onCallback() {
        int initialValue = XiajiDailiActivity.INITIAL_VALUE;
    }

    @Override
    public final void onAction(TipDialog tipDialog) {
        // Every branch dismisses, so values 5 and 7 to 9 behave the same as the default.
        switch (this.a) {
            case 5:
                tipDialog.dismiss();
                return;
            case 7:
                tipDialog.dismiss();
                return;
            case 8:
                tipDialog.dismiss();
                return;
            case 9:
                tipDialog.dismiss();
                return;
            default:
                tipDialog.dismiss();
                return;
        }
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        // For example a value of 5 decodes a TrackSelectionOverride; only 0 takes the other
        // decoder.
        switch (this.a) {
            case 0:
                return DefaultTrackSelector.SelectionOverride.CREATOR.fromBundle(bundle);
            default:
                return TrackSelectionOverride.CREATOR.fromBundle(bundle);
        }
    }

    @Override
    public final void onNotify() {
        // Both branches do the same thing, so 10 differs from other values only in which label
        // matches.
        switch (this.a) {
            case 10:
                int initialValue = XiajiDailiActivity.INITIAL_VALUE;
                return;
            default:
                int defaultValue = XiajiDailiActivity.INITIAL_VALUE;
                return;
        }
    }

    @Override // com.adjust.sdk.OnDeviceIdsRead
    public final void onGoogleAdIdRead(String str) {
        WeakReference<Activity> weakReference = CommonApp.topActivity;
        // Each call overwrites the value stored under this key, so only the latest id is kept.
        SpUtils.get("google").put("adjust_gps_adid", str);
    }
}
