/*
 * Shows promotion links with copy and QR-code actions. If the intent carries a non-empty "url"
 * extra, the page is titled as an invite and shows that url in the app field. Otherwise it asks
 * the queryProxyUrl endpoint for the user's links, and TuiGuangToolCallback, built on this
 * activity, handles the reply. The copy icons put the shown url text on the clipboard. The QR
 * icons open a dialog whose image is encoded in the background and set on the main thread.
 */
package com.live.fox.ui.usdthome.agent;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.a_2;
import com.live.fox.R;
import com.live.fox.common.CommonApp;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.usdthome.BaseTitleActivity;
import com.live.fox.utils.ToastUtils;
import net.jalvovia.HttpRequestHelper;
import qrcode.QrCodeEncoder;
import com.live.fox.utils.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 推广工具页面
 */
public class TuiGuangToolActivity extends BaseTitleActivity implements View.OnClickListener{

    public static final int DEFAULT_CODE = 0;

    public ImageView ivTgAppxiazai;//app下载
    public TextView tvTgAppurl; //app地址
    public ImageView ivTgAppfuzhi; //app复制
    public ImageView ivTgH5xiazai; //h5下载
    public TextView tvTgH5url; //h5地址
    public ImageView ivTgH5fuzhi; //h5复制

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_guang_tool);
        initViews();
        // A null and an empty "url" extra both count as absent; the same test is repeated at each
        // use rather than kept in a field.
        if (getIntent().getStringExtra("url")!=null&&!getIntent().getStringExtra("url").equals("")){
            titleText.setText(getString(R.string.invite_friend));
        }else {
            titleText.setText(getResources().getString(R.string.tgggjj));
        }
        ivTgAppxiazai = findViewById(R.id.iv_tg_appxiazai);
        tvTgAppurl = findViewById(R.id.tv_tg_appurl);
        ivTgAppfuzhi = findViewById(R.id.iv_tg_appfuzhi);
        ivTgH5xiazai = findViewById(R.id.iv_tg_h5xiazai);
        tvTgH5url = findViewById(R.id.tv_tg_h5url);
        ivTgH5fuzhi = findViewById(R.id.iv_tg_h5fuzhi);


        ivTgAppxiazai.setOnClickListener(this);
        ivTgAppfuzhi.setOnClickListener(this);
        ivTgH5xiazai.setOnClickListener(this);
        ivTgH5fuzhi.setOnClickListener(this);


        if (getIntent().getStringExtra("url")!=null&&!getIntent().getStringExtra("url").equals("")){
            tvTgAppurl.setText(getIntent().getStringExtra("url"));
        }else {
            String uid= UserManager.getInstance().getUser().getUid()+"";
            TuiGuangToolCallback callback = new TuiGuangToolCallback(this);
            String queryUrl = UrlBuilder.buildUrl(new StringBuilder(), "/proxy-client/proxy/queryProxyUrl");
            // Starts from HttpRequestHelper.commonParams() and adds the uid as a string.
            HashMap<String, Object> paramMap = HttpRequestHelper.commonParams();
            paramMap.put("uid", uid);
            HttpRequestHelper.request("", queryUrl, paramMap,callback);
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_tg_appxiazai) {
            // The app QR dialog opens only when no url extra was given; in invite mode this tap
            // does nothing.
            if (getIntent().getStringExtra("url")==null||getIntent().getStringExtra("url").equals("")){
                showQrDialog(tvTgAppurl.getText().toString());
            }
        } else if (viewId == R.id.iv_tg_appfuzhi) {
            ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the text the field shows at tap time.
            cbm.setText(tvTgAppurl.getText().toString());
            ToastUtils.showShort(getString(R.string.copySuccess));
        } else if (viewId == R.id.iv_tg_h5xiazai) {
            showQrDialog(tvTgH5url.getText().toString());
        } else if (viewId == R.id.iv_tg_h5fuzhi) {
            ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cbm.setText(tvTgH5url.getText().toString());
            ToastUtils.showShort(getString(R.string.copySuccess));
        }
    }



    /**
     * Inflates tuiguang_dialog, shows the dialog right away and fills the QR image once encoding
     * ends.
     */
    public void showQrDialog(String url) {
        WeakReference<Activity> activityRef = CommonApp.topActivity;
        CenteredContentDialog dialog;
        View layout = LayoutInflater.from(CommonApp.instance).inflate(R.layout.tuiguang_dialog, null);
        dialog = new CenteredContentDialog(this, layout);
        RelativeLayout rl_dfg = layout.findViewById(R.id.rl_dfg);
        ImageView iv_tg_erweima = layout.findViewById(R.id.iv_tg_erweima);
        Button bt_tg_download = layout.findViewById(R.id.bt_tg_download);
        // 后台生成二维码图片
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                // The bitmap is sized at 800 dp converted to pixels and encoded in doInBackground,
                // so the UI thread stays free.
                Bitmap bitmap = QrCodeEncoder.createQrCode(DensityUtils.dp2px(TuiGuangToolActivity.this, 800f), url);
                return bitmap;
            }
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // On a null bitmap the user sees an error toast, and both the dialog and the whole
                // page close.
                dismissLoading();
                if (bitmap != null) {
                    iv_tg_erweima.setImageBitmap(bitmap);
                } else {
                    ToastUtils.showShort(getString(R.string.ewmWrong));
                    dialog.dismiss();
                    finish();
                }
            }
        }.execute();
        // The download button's handler receives this activity and the dialog's rl_dfg layout.
        bt_tg_download.setOnClickListener(new a_2(9, this, rl_dfg));
        dialog.show();
    }
}
