/*
 * Shows a share dialog with a QR image area and save, copy and close actions. onCreate wires the
 * buttons and builds the share link from a stored preference plus the current user's uid. It then
 * picks a file path for the image and hands the link and path to a Runnable started on a new
 * thread. onClick dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.clicks.ViewClickRouter;

import com.live.fox.R;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.SpUtils;

import java.io.File;

/**
 * 分享的dialog
 */
public final class ShareDialog extends Dialog implements View.OnClickListener {

    public static final int DEFAULT_CODE = 0;

    /** Share Qr  分享二维码 */
    public ImageView qrView;
    /** 保存 **/
    public TextView saveText;
    /** 复制 **/
    public TextView copyText;
    /** 关闭按钮 */
    public ImageButton closeButton;
    /** 二维码的bitmap */
    public Bitmap qrBitmap;
    public final Context context;

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.SundayDialogs);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(true);
        qrView = findViewById(R.id.my_share_qr_id);
        saveText = findViewById(R.id.tv_save);
        copyText = findViewById(R.id.tv_copy);
        closeButton = findViewById(R.id.my_share_close_id);


        saveText.setOnClickListener(new ShareClickListener(this, 0));
        copyText.setOnClickListener(new ViewClickRouter(this, 8));
        closeButton.setOnClickListener(new ShareClickListener(this, 1));

        String shareUrl = SpUtils.getSp("share").getString("shareUrl", "");
        // The stored "shareUrl" value gets "?puid=" and the uid appended; for uid 42, a stored
        // value S becomes S?puid=42.
        shareUrl += "?puid=" + UserManager.getInstance().getUserInfo().getUid();

        Context context = this.context;
        //加载成二维码
        String sdcard ;
        // The app's external files directory is used only when external storage is mounted and
        // that directory is not null. Otherwise the internal files directory is used.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File file = context.getExternalFilesDir(null);
            if (file!=null) {
                sdcard = file.getAbsolutePath();
            } else {
                sdcard = context.getFilesDir().getAbsolutePath();
            }
        } else {
            sdcard = context.getFilesDir().getAbsolutePath();
        }
        // The current time in milliseconds in the name, as in qr_<millis>.jpg, gives each dialog
        // opening its own file.
        String saveBitmapPath = sdcard+ File.separator+"qr_"+System.currentTimeMillis()+".jpg";
        // The work runs on a separate thread, so onCreate returns without waiting. The link,
        // context, launcher icon id and path are all passed to the Runnable.
        new Thread(new com.chad.library.adapter.base.diff.b_2(this, shareUrl, context, R.mipmap.ic_launcher, saveBitmapPath, 3)).start();
    }


    @Override
    public void onClick(View v) {
        // The isShowing check makes a call after the dialog has closed do nothing.
        if (isShowing()) {
            dismiss();
        }

    }
}
