package com.google.android.exoplayer2.trackselection;

import android.app.Activity;
import android.os.Bundle;

import app.dialog.TipDialog;

import com.adjust.sdk.OnDeviceIdsRead;
import com.google.android.datatransport.Transformer;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.live.fox.common.CommonApp;
import com.live.fox.ui.crop.CropHelper;
import com.live.fox.ui.mine.activity.EditorNameActivity;
import com.live.fox.ui.mine.activity.RechargeNewActivity;
import com.live.fox.ui.usdthome.agent.XiajiDailiActivity;
import com.live.fox.utils.SpUtils;

import java.lang.ref.WeakReference;

import callbacks.Callback2;
import callbacks.Listener;

/* Dispatches several unrelated callbacks; the constructor argument selects the behaviour. */
public final class f_2 implements Bundleable.Creator, Transformer, Continuation, OnDeviceIdsRead, TipDialog.TipDialogListener, CropHelper.Callback, Listener, Callback2 {
    /**
     * Selects the branch in every method below. The same value drives all of them, so 0 means the
     * Crashlytics transform in apply and SelectionOverride in fromBundle.
     */
    public final int a;

    public f_2(int i) {
        this.a = i;
    }

    @Override // com.google.android.datatransport.Transformer
    public final Object apply(Object obj) {
        // 0 expects a CrashlyticsReport and any other value expects a
        // MessagingClientEventExtension. The wrong object type throws ClassCastException.
        switch (this.a) {
            case 0:
                return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) obj);
            default:
                return ((MessagingClientEventExtension) obj).toByteArray();
        }
    }

    @Override
    public final void onInvoke() {
        int initialValue = XiajiDailiActivity.INITIAL_VALUE;
    }

    @Override
    public final void onAction(TipDialog tipDialog) {
        // Every branch dismisses the dialog. Cases 5 and 7 behave exactly like default.
        switch (this.a) {
            case 5:
                tipDialog.dismiss();
                return;
            case 7:
                tipDialog.dismiss();
                return;
            case 8:
                int defaultFlag = EditorNameActivity.defaultFlag;
                tipDialog.dismiss();
                return;
            case 9:
                int rechargeValue = RechargeNewActivity.DEFAULT_VALUE;
                tipDialog.dismiss();
                return;
            default:
                tipDialog.dismiss();
                return;
        }
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        // 0 builds a DefaultTrackSelector override, and any other value builds a
        // TrackSelectionOverride.
        switch (this.a) {
            case 0:
                return DefaultTrackSelector.SelectionOverride.a(bundle);
            default:
                return TrackSelectionOverride.a(bundle);
        }
    }

    @Override
    public final void onNotify() {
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
        // Stores the received id under "adjust_gps_adid" in the "google" preference group. This
        // happens regardless of the selector.
        SpUtils.get("google").put("adjust_gps_adid", str);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // The selector is ignored, and the task is forwarded unchanged.
        return FcmBroadcastProcessor.b(task);
    }
}
