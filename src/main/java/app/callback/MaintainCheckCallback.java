/*
 * Handles the maintenance-notice download for the splash loader. The downloaded file is read as
 * UTF-8 JSON into a PreserveNote. When its isShow field is "1", a PreserveDialog is shown with the
 * note in its arguments and the flow stops there. Otherwise the saved config is applied when a
 * config URL exists, and the domain file is loaded; a failed download takes this same fallback.
 */
package app.callback;

import com.google.gson.Gson;

import api.ApiConfig;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import live.kotlin.code.PreserveDialog;
import live.kotlin.code.entity.PreserveNote;

import download.DownloadCallback;

/**
 * 维护公告文件下载回调：读取公告文件，isShow 为 "1" 时弹出公告，否则继续后续流程。
 */
public final class MaintainCheckCallback implements DownloadCallback {

    public final SplashConfigLoader controller;

    public MaintainCheckCallback(SplashConfigLoader controller) {
        this.controller = controller;
    }

    @Override
    public void onError(String message) {
        // On error the domain file loads before the saved config is applied, the reverse of the
        // order in onDownloaded.
        controller.loadDomainFile();
        if (!TextUtils.isEmpty(ApiConfig.getConfigUrl())) {
            controller.activity.useSavedConfig();
        }
    }

    @Override
    public void onDownloaded(String preserveNoteFile) {
        String json = null;
        FileReader fileReader = null;
        try {
            File f = new File(preserveNoteFile);
            fileReader = new FileReader(f);
            Reader reader = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8);
            int ch;
            StringBuilder sb = new StringBuilder();
            while ((ch = reader.read()) != -1) {
                sb.append((char) ch);
            }
            fileReader.close();
            reader.close();
            json = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If reading failed, json is still null; Gson returns null for null input, so the fallback
        // branch runs.
        PreserveNote preserveNote = new Gson().fromJson(json, PreserveNote.class);
        if (preserveNote != null && !TextUtils.isEmpty(preserveNote.isShow()) && preserveNote.isShow().equals("1")) {
            PreserveDialog preserveDialog = new PreserveDialog();
            Bundle args = new Bundle();
            // The note is passed as a Parcelable under this key, which the dialog has to read back
            // with the same key.
            args.putParcelable("preserve note data key", preserveNote);
            preserveDialog.setArguments(args);
            preserveDialog.show(controller.activity.getSupportFragmentManager(), "PreserveNoteDialog");
        } else {
            if (!TextUtils.isEmpty(ApiConfig.getConfigUrl())) {
                controller.activity.useSavedConfig();
            }
            controller.loadDomainFile();
        }
    }
}
