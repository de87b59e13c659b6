/*
 * Shows the signed-in user's avatar, nickname, sex and signature, and lets the user change them.
 * Tapping the avatar first checks storage or media-image permissions, then opens the system photo
 * picker. The chosen image is cropped to a square in a cache file and uploaded as multipart with
 * signed headers. The returned path is then saved as the new avatar through uploadUserInfo. Sex is
 * saved straight from an action sheet, while nickname and signature open their own editor screens;
 * onResume re-reads the current user each time the screen returns. The password row depends on
 * pwdState and on a password-status request sent from onCreate.
 */
package com.live.fox.ui.mine.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.common.CommonApp;
import com.live.fox.data.entity.MessageEvent;
import com.live.fox.data.entity.UploadUserIconBean;
import com.live.fox.data.entity.User;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.data.network.okhttp.OkHttpUtil;
import com.live.fox.data.network.okhttp.RequestParam;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.login.LoginActivity;
import com.live.fox.ui.login.LoginPageType;
import com.live.fox.utils.AppVersionUtils;
import com.live.fox.utils.ClickUtils;
import com.live.fox.utils.DeviceUtils;
import com.live.fox.utils.ImageLoader;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.SpUtils;
import com.live.fox.utils.StatusBarUtils;
import com.live.fox.utils.StringUtils;
import com.live.fox.utils.ToastUtils;
import com.soundcloud.android.crop.Crop;

import org.greenrobot.eventbus.EventBus;

import callback.UploadCallback;
import config.AnchorLiveFlags;
import app.dialog.ActionSheetDialog;
import app.dialog.LoadingDialog;
import state.AppState;
import net.jalvovia.HttpRequestHelper;
import http.UserApi;
import locale.LocaleUtils;
import transform.BorderTransformation;

import java.io.File;
import java.util.ArrayList;

public class EditUserInfoActivity extends BaseHeadActivity {
    public static final int defaultFlag = 0;


    public ImageView avatarView;
    public TextView nameView, sexView, signatureView, modifyPsView;
    public LoadingDialog progressDialog;
    public Uri imageUri;
    public User user;
    public String avatarUrl;
    public String phone;
    /**
     * Starts empty, so tapping the password row does nothing until this holds "succ" or "err".
     */
    public String pwdState = "";
    public LinearLayout passwordLayout;

    /**
     * Number of granted results counted for request 4096; it is set back to 0 after each result so
     * that a later request starts from zero.
     */
    public int permissionCount = 0;
    /**
     * On RESULT_OK this uploads whatever imageUri currently points to; any other result code is
     * ignored.
     */
    public final ActivityResultLauncher<Intent> takePhotoLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    uploadAvatar();
                }
            });

    /**
     * Receives the picked image URI, or null when the user leaves the picker without choosing, in
     * which case nothing changes.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                if (uri == null) {
                    return;
                }
                // the cropped image is written here and uploaded from onActivityResult
                imageUri = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpg"));
                // Crop writes a square version of the picked image to imageUri.
                Crop.of(uri, imageUri).asSquare().start(this);
            });

    public final void uploadUserInfo(int sex, int type, String avatar) {
        User userInfo = UrlBuilder.getCurrentUser();
        if (!StringUtils.isEmpty(avatar)) {
            avatar = avatar.replace("http:", "https:");
            userInfo.setAvatar(avatar);
        }
        UserApi.updateUserInfo(type,
                type == 3 ? sex : avatar, new SaveUserInfoCallback(this, avatar, userInfo, sex));
        // Posted on every call, without reference to how the request turns out.
        EventBus.getDefault().post(new MessageEvent(1000));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edituserinfo_activity);

        // Clearing FLAG_SECURE lets this window's contents appear in screenshots and in the
        // recent-apps preview.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        if (getIntent() != null) {
            // phone is handed to the login screen when the password row is tapped; it stays null
            // if the extra is missing.
            phone = getIntent().getStringExtra("phone");
        }
        ImmersiveUtils.setImmersive(this);
        StatusBarUtils.setLightMode(this, false);
        setTitleWithPadding(getString(R.string.modifyPersonalMessage),true);
        avatarView = findViewById(R.id.iv_head);
        nameView = findViewById(R.id.tv_name);
        sexView = findViewById(R.id.tv_sex);
        passwordLayout = findViewById(R.id.layout_password);
        signatureView = findViewById(R.id.tv_qianming);
        modifyPsView = findViewById(R.id.modifyPs);

        avatarView.setOnClickListener(this);
        findViewById(R.id.rl_name).setOnClickListener(this);
        findViewById(R.id.rl_sex).setOnClickListener(this);
        findViewById(R.id.rl_qianming).setOnClickListener(this);
        findViewById(R.id.layout_password).setOnClickListener(this);

        // Asks the server about the user's password state; PasswordChangeCallback receives the
        // answer along with a reference to this activity.
        HttpRequestHelper.postJson("",
                UrlBuilder.buildUrl(new StringBuilder(), "/center-client/sys/user/determine/pwd"),
                HttpRequestHelper.buildParams(), new PasswordChangeCallback(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshing on every resume, not only in onCreate, re-reads values edited in the screens
        // opened from onClick once this screen is back in front.
        refreshUserInfo();
    }

    /**
     * Re-reads the current user and fills the views; when there is no current user the views keep
     * what they already showed.
     */
    public final void refreshUserInfo() {
        user = UrlBuilder.getCurrentUser();
        if (user != null) {

            String avatar = user.getAvatar();
            int defaultColor = ContextCompat.getColor(this, R.color.back_9797);

            // The border width is 1/density rounded to the nearest int: at density 1.0 it is
            // (int)(1.5) = 1, and at density 3.0 it is (int)(0.33 + 0.5) = 0.
            int defaultStrokeWidth =
                    (int) (1.0f / getResources().getDisplayMetrics().density + 0.5f);

            ImageLoader.loadImage(this, avatar, R.color.transparent,
                    R.drawable.img_default, true, avatarView,
                    new BorderTransformation(defaultStrokeWidth, defaultColor));
            nameView.setText(user.getNickname());
            // Sex 0 or below shows as unknown, 1 as boy, and any other positive value as girl; the
            // sex sheet only ever saves 1 or 2.
            if (user.getSex() <= 0) {
                sexView.setText(getString(R.string.unknownSex));
            } else {
                sexView.setText(getString(user.getSex() == 1 ? R.string.boy : R.string.girl));
            }
            signatureView.setText(StringUtils.isEmpty(user.getSignature()) ? "" : user.getSignature());
        }
    }

    public final void openImagePicker() {
        pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());

        // Glide's clearDiskCache must not run on the main thread, so it runs on a new thread while
        // the picker is open.
        new Thread(() -> Glide.get(this).clearDiskCache()).start();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 4096 matches the request code used in onClick. The picker opens only when every
        // requested permission was granted. If both arrays are empty, 0 == 0 and the picker opens.
        if (requestCode == 4096) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED)
                    permissionCount++;
            }
            if (permissionCount == permissions.length) {
                openImagePicker();
            } else {
                new AlertDialog.Builder(this).setMessage(getString(R.string.permissionRefusePic))
                        .setPositiveButton(getString(R.string.see), (dialog, which) -> dialog.dismiss())
                        .show();
            }
            permissionCount = 0;
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6709: result of the crop screen
        if (requestCode == 6709 && resultCode == RESULT_OK) {
            uploadAvatar();
        }
    }

    /**
     * Uploads the file behind imageUri as the new avatar; on success it shows the image and saves
     * its URL through uploadUserInfo with type 1. Returns at once when no image has been picked.
     */
    public final void uploadAvatar() {
        if(imageUri == null) {
            return;
        }
        // imageUri is a file: URI built in pickImageLauncher, so its path is a local cache path.
        File file = new File(imageUri.getPath());
        progressDialog = showLoadingDialog(getString(R.string.pictureUploading), false, true);
        UploadCallback callback = new UploadCallback() {
            @Override
            public void onResult(int code, String msg, Object result) {
                UploadUserIconBean bean = (UploadUserIconBean) result;
                hideLoading();
                progressDialog.dismiss();
                if (code != 0) {
                    ToastUtils.show(msg);
                    return;
                }

                avatarUrl = bean.getFilePath();
                if (!avatarUrl.startsWith("http")) {
                    avatarUrl = "https://" + avatarUrl;
                }

                // runOnUiThread keeps the view update on the main thread whichever thread delivers
                // the callback; the border matches the one drawn in refreshUserInfo.
                runOnUiThread(() -> ImageLoader.loadImage(EditUserInfoActivity.this, avatarUrl,
                        R.color.transparent, R.drawable.img_default, true, avatarView,
                        new BorderTransformation(
                                (int) (1.0f / getResources().getDisplayMetrics().density + 0.5f),
                                ContextCompat.getColor(EditUserInfoActivity.this, R.color.back_9797))));
                // Sends the sex from the user field filled by refreshUserInfo, so that only the
                // avatar changes.
                uploadUserInfo(user.getSex(), 1, avatarUrl);

            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                hideLoading();
                progressDialog.dismiss();
            }
        };
        String url = UrlBuilder.buildUrl(new StringBuilder(),
                "/center-client/center/upload/userIcon");
        RequestParam param = new RequestParam(url);
        String currentTime = String.valueOf(System.currentTimeMillis());
        // X-Sign is a digest over the device id, a fixed string and the same timestamp sent as
        // X-Timestamp, so both headers must use this one currentTime value.
        String sign = AppState.digest(
                DeviceUtils.getDeviceId(CommonApp.instance) +
                        "SIGN_SALT_PLACEHOLDER" +
                        currentTime);
        param.addHeader("os", AnchorLiveFlags.osType + "");
        param.addHeader("X-UDID", DeviceUtils.getDeviceId(CommonApp.instance));
        param.addHeader("X-Timestamp", currentTime);
        param.addHeader("Content-Type", "multipart/form-data");
        param.addHeader("versionTag", "Y");
        param.addHeader("X-Language", LocaleUtils.getLanguage());
        param.addHeader("X-Sign", sign);
        param.addHeader("X-AppVersion", AppVersionUtils.getVersionName());
        // This local user comes from UserManager and shadows the field; X-U is added only for a
        // positive uid.
        User user = UserManager.getInstance().getUser();
        if (user != null && user.getUid() > 0) {
            param.addHeader("X-U", String.valueOf(user.getUid()));
        }
        // The token is read from the "userinfo" preferences and is sent with the HSBox prefix only
        // when it is not empty.
        String token = SpUtils.getInstance("userinfo").getString("token", "");
        if (!com.live.fox.utils.StringUtils.isEmpty(token)) {
            param.addHeader("Authorization", "HSBox " + token);
        }
        param.put("file", file);
        Handler handler = new Handler();
        // new Handler() binds to the calling thread's looper, and the upload starts 2 seconds
        // after this call.
        handler.postDelayed(() -> OkHttpUtil.upload(param, callback), 2000);

        // The cropped cache file is deleted 15 seconds after this call, which is 13 seconds after
        // the upload is started.
        handler.postDelayed(() -> file.delete(), 15000);

    }


    /**
     * Drops taps that ClickUtils treats as too fast, then acts by view id.
     */
    @Override
    public void onClick(View v) {

        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_head) {
            boolean hasPermission = true;
            // Below API 33 it needs storage read and write, and from API 33 it needs
            // READ_MEDIA_IMAGES. Only missing permissions are requested. The picker opens here
            // only when none are missing; otherwise onRequestPermissionsResult decides whether to
            // open it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int currentSdkVersion = Build.VERSION.SDK_INT;
                ArrayList<String> permissions = new ArrayList<>();
                if (currentSdkVersion < 33) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                    }
                }
                if (permissions.size() != 0) {
                    hasPermission = false;
                    ActivityCompat.requestPermissions(this,
                            (String[]) permissions.toArray(new String[0]),
                            4096);
                }
            }
            if (hasPermission) {
                openImagePicker();
            }
        }
        if (id == R.id.rl_name) {
            String nickname = user.getNickname();
            // Sets the shared navigating flag before leaving for the editor; the signature row
            // does the same.
            AnchorLiveFlags.navigating = true;
            Intent intent = new Intent(this, EditorNameActivity.class);
            // EditorNameActivity reads this "name" extra to prefill its field.
            intent.putExtra("name", nickname);
            startActivity(intent);
        }
        if (id == R.id.rl_sex) {
            String[] items = new String[]{getString(R.string.boy), getString(R.string.girl)};

            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this, 1);

            actionSheetDialog.items.clear();
            for (String item : items) {
                ActionSheetDialog.ActionItem actionItem = new ActionSheetDialog.ActionItem();
                actionItem.text = item;
                actionSheetDialog.items.add(actionItem);
                actionSheetDialog.adapter.notifyDataSetChanged();
            }

            actionSheetDialog.setEventListener(

                    new ActionSheetDialog.ActionSheetListener() {
                        @Override
                        public void onCancel(ActionSheetDialog dialog) {
                        }

                        @Override
                        public void onItemSelected(ActionSheetDialog dialog, ActionSheetDialog.ActionItem item, int itemIndex) {
                            // Index 0 (boy) saves sex 1 and index 1 (girl) saves sex 2, as type 3
                            // together with the current avatar.
                            uploadUserInfo(itemIndex + 1, 3, user.getAvatar());
                        }
                    });

            actionSheetDialog.show();
        }
        if (id == R.id.rl_qianming) {
            String signature = user.getSignature();
            AnchorLiveFlags.navigating = true;
            Intent intent = new Intent(this, EditorMarkActivity.class);
            intent.putExtra("mark", signature);
            startActivity(intent);
        }
        if (id == R.id.layout_password) {
            // "succ" opens the set-password page and "err" opens the reset-password page, both
            // with the phone from the launching intent.
            if ("succ".equals(pwdState)) {
                LoginActivity.start(this, LoginPageType.SetPwd, phone, 0);
            } else if ("err".equals(pwdState)) {
                LoginActivity.start(this, LoginPageType.ResetPwd, phone, 0);
            }
        }
    }
}
