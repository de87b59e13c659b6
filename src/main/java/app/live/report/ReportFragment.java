/*
 * Bottom-sheet form for reporting a user: it loads reason choices from the server, lets the user
 * pick one in a three-column grid, then switches to a details layout for a description and up to
 * four images. Reasons arrive through ReasonListCallback, picked images through
 * ImagePickResultHandler, and taps through ReportClickListener, and all three read and write this
 * fragment's public fields. With images, uploadImage sends them one after another and collects
 * their URLs before calling ReportApi.submitReport; without images, ReportClickListener submits
 * directly. The fragment arguments must carry uid and userName before the view is created.
 */
package app.live.report;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.z_2;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.p_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.exoplayer2.analytics.j_2;
import com.live.fox.R;
import com.live.fox.common.CommonApp;
import com.live.fox.data.entity.ReportReasonBean;
import com.live.fox.data.entity.UploadUserIconBean;
import com.live.fox.data.entity.User;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.data.network.okhttp.RequestParam;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.AppVersionUtils;
import com.live.fox.utils.DeviceUtils;
import com.live.fox.utils.SpUtils;
import com.live.fox.utils.StringUtils;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.OkGo;

import callback.UploadCallback;
import app.dialog.ChildClickHandler;
import app.dispatch.ClickDispatcher;
import config.AnchorLiveFlags;
import decoration.SpaceItemDecoration;
import com.live.fox.utils.DensityUtils;
import locale.LocaleUtils;
import net.jalvovia.HttpRequestHelper;
import net.jalvovia.ReportApi;
import state.AppState;
import watcher.SimpleTextWatcher;

import java.io.File;

public class ReportFragment extends DialogFragment {

    public static final int DEFAULT_CODE = 0;

    public TextView titleView;
    public View contentView;
    public RecyclerView reasonList;
    public BaseQuickAdapter<ReportReasonBean, BaseViewHolder> reasonAdapter;
    public View detailsLayout;
    public TextView selectedReasonView;
    public TextView reselectReasonView;
    public EditText inputEdit;
    public TextView countView;
    public RecyclerView imageList;
    public View uploadSelLayout;
    public TextView uploadCountView;
    public TextView submitView;
    /**
     * Reported user's id and display name, read once from the fragment arguments in onCreateView.
     */
    public long uid;
    public String userName;
    /**
     * Position of the chosen reason in reasonAdapter, or -1 while none is chosen; the grid
     * highlights the item at this position, and submission takes the reason id from it.
     */
    public int selectedReason = -1;
    public ReportImageAdapter imageAdapter;
    /**
     * Registered during construction, because the result API needs registration before the
     * fragment starts; the multiple-pick contract caps the picker at four items, and results go to
     * ImagePickResultHandler.
     */
    public final ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest> resultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia(4), new ImagePickResultHandler(this));
    /**
     * Upload cursor and URL accumulator for the chained upload; ReportClickListener resets both
     * before the first file, and uploadImage advances them.
     */
    public int uploadIndex = 0;
    public StringBuilder uploadPaths;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reason list is fetched as soon as the fragment is created, with headers from
        // HttpRequestHelper, and ReasonListCallback puts the reply into reasonAdapter.
        ReasonListCallback callback = new ReasonListCallback(this);
        String url = UrlBuilder.build(new StringBuilder(), "/center-client/expose/config/all");
        HttpHeaders headers = HttpRequestHelper.buildHeaders();
        Request request = (GetRequest) OkGo.get(url).tag("");
        request.headers(headers);
        request.execute(callback);
    }

    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Sets the starting window: full width, 340 dp tall, pinned to the bottom with a faint
        // dim. switchDetailsLayout reapplies the same settings with a height that suits the
        // visible layout.
        Dialog dialog = new Dialog(requireActivity(), R.style.DialogDefault);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_all_live_game);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = DensityUtils.dp2px(requireActivity(), 340.0F);
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0.05f);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);//添加动画
        window.setAttributes(p);

        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and argument reading happen only on the first call. getArguments must not be
        // null; a missing uid reads as 0 and a missing userName as null.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_report, container, false);
            uid = getArguments().getLong("uid");
            userName = getArguments().getString("userName");
        }
        return contentView;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tvFragmentReportTitle);
        // The title is the report label, a slash, then the user's name.
        titleView.setText(getString(R.string.report) + "/" + userName);
        reasonList = view.findViewById(R.id.rvFragmentReportReasons);
        reasonList.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DensityUtils.dp2px(requireActivity(), 10.0F));
        reasonList.addItemDecoration(spaceItemDecoration);
        // Each grid cell shows the reason's nick name and gets the selected shape only when its
        // position equals selectedReason, so a new selection shows only after the items are
        // rebound.
        reasonAdapter = new BaseQuickAdapter<ReportReasonBean, BaseViewHolder>(R.layout.item_fragment_report_reason) {
            @Override
            public final void convert(@NonNull BaseViewHolder baseViewHolder, ReportReasonBean reportReasonBean) {
                baseViewHolder.setText(R.id.tvReason, reportReasonBean.getNickName())
                        .setBackgroundResource(R.id.tvReason, selectedReason == getItemPosition(reportReasonBean) ? R.drawable.shape_report_sel : R.drawable.shape_report_unsel);
            }
        };
        reasonList.setAdapter(reasonAdapter);
        reasonAdapter.addChildClickViewIds(R.id.ivFragmentReportUploadImg);
        reasonAdapter.addChildClickViewIds(R.id.ivFragmentReportUploadImgCancel);
        reasonAdapter.setOnItemClickListener(new j_2(this, 13));
        detailsLayout = view.findViewById(R.id.layFragmentReportDetails);
        selectedReasonView = view.findViewById(R.id.tvFragmentReportReason);
        reselectReasonView = view.findViewById(R.id.tvFragmentReportReSelReason);
        inputEdit = view.findViewById(R.id.etFragmentReport);
        countView = view.findViewById(R.id.tvFragmentReportNum);
        inputEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                // Shows the current length over 300; for example, 12 characters display as 12/300.
                countView.setText(inputEdit.getText().length() + "/300");
            }
        });
        imageList = view.findViewById(R.id.rvFragmentReportImg);
        // Selected images scroll horizontally in a single row.
        imageList.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false));
        imageList.setAdapter(imageAdapter = new ReportImageAdapter());
        imageAdapter.addChildClickViewIds(R.id.ivFragmentReportUploadImg);
        imageAdapter.addChildClickViewIds(R.id.ivFragmentReportUploadImgCancel);
        imageAdapter.setOnItemChildClickListener(new ChildClickHandler(this, 3));
        uploadSelLayout = view.findViewById(R.id.layFragmentReportUploadImgSel);
        // The picker area uses action 0, which asks for permissions; the submit button below uses
        // action 1, which runs the two-stage submit.
        uploadSelLayout.setOnClickListener(new ReportClickListener(this, 0));
        uploadCountView = view.findViewById(R.id.tvFragmentReportUploadSelNum);
        submitView = view.findViewById(R.id.tvFragmentReportSubmit);
        reselectReasonView.setOnClickListener(new ClickDispatcher(this, 4));
        submitView.setOnClickListener(new ReportClickListener(this, 1));
    }

    /**
     * Flips between the reason grid and the details layout and resizes the window to match: 340 dp
     * while the grid shows, 450 dp for the details. It does nothing once the dialog is gone. The
     * two visibilities are toggled separately, so they stay opposite only if they start opposite.
     */
    public final void switchDetailsLayout() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        reasonList.setVisibility(reasonList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        detailsLayout.setVisibility(detailsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = DensityUtils.dp2px(requireActivity(), reasonList.getVisibility() == View.VISIBLE ? 340.0F : 450.0F);
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0.05f);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);//添加动画
        window.setAttributes(p);
    }

    /**
     * A new ImagePickResultHandler is supplied with the phone-state and storage permission names;
     * as a PermissionCallback, its onPermissionResult either opens the picker or explains the
     * refusal.
     */
    public final void requestPermissions() {
        p_2 request = new p_2(this, 5);
        request.e(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .e(new ImagePickResultHandler(this));
    }

    /**
     * Uploads one image and then, from its callback, the next, so files go strictly one at a time
     * in adapter order; the caller must reset uploadIndex and uploadPaths first. With three
     * images, uploadIndex becomes 1 after the first reply, the URL and a semicolon are appended,
     * and file 1 is sent. After the third reply uploadIndex is 3, no separator is added, and the
     * report goes out with url0;url1;url2. A failed upload adds an empty entry, for example
     * url0;;url2.
     */
    public final void uploadImage(File file) {
        UploadCallback uploadListener = new UploadCallback() {
            @Override
            public void onResult(int code, String msg, Object data) {
                UploadUserIconBean bean = (UploadUserIconBean) data;
                String fileUrl = "";
                if (code == 0 && bean != null) {
                    fileUrl = bean.getFilePath();
                    if (!fileUrl.startsWith("http")) {
                        fileUrl = "https://" + fileUrl;
                    }
                }
                uploadIndex++;
                uploadPaths.append(fileUrl);
                // Compares against the adapter's current count, so the number of images is read
                // again after each reply.
                if (uploadIndex < imageAdapter.getItemCount()) {
                    uploadPaths.append(";");
                    uploadImage((File) imageAdapter.getData().get(uploadIndex));
                } else {
                    ReportReasonBean bean2 = (ReportReasonBean) reasonAdapter.getData().get(selectedReason);
                    ReportApi.submitReport(inputEdit.getText().toString(), uploadPaths.toString(), bean2.getId(), uid, new ReportUploadCallback(ReportFragment.this));
                }
            }
        };

        String url = UrlBuilder.build(new StringBuilder(), "/center-client/center/upload/exposeUpload");
        RequestParam params = new RequestParam(url);
        // One timestamp feeds both X-Timestamp and the signed value, so the two headers refer to
        // the same moment.
        String time = String.valueOf(System.currentTimeMillis());
        params.addHeader("os", AnchorLiveFlags.osType + "");
        params.addHeader("X-UDID", DeviceUtils.getUdid(CommonApp.instance));
        params.addHeader("X-Timestamp", time);
        params.addHeader("versionTag", "Y");
        params.addHeader("X-Language", LocaleUtils.getLanguage());
        // X-Sign is AppState.digest applied to the device id, a fixed string and the timestamp,
        // joined in that order.
        params.addHeader("X-Sign", AppState.digest(DeviceUtils.getUdid(CommonApp.instance) + "<sign-salt>" + time));
        params.addHeader("X-AppVersion", AppVersionUtils.getVersionName());

        UserManager.getInstance();
        User user = UserManager.getInstance().getUser();
        // X-U is sent only for a logged-in user with a positive uid.
        if (user != null && user.getUid() > 0) {
            params.addHeader("X-U", String.valueOf(user.getUid()));
        }

        String token = SpUtils.getPreferences("userinfo").getString("token", "");
        // Authorization is added only when a saved token exists, as HSBox followed by the token.
        if (!StringUtils.isEmpty(token)) {
            params.addHeader("Authorization", "HSBox " + token);
        }

        params.put("file", file);

        // A Handler built with no argument uses the calling thread's looper; the prepared request
        // and the listener go to the task posted to run 2000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new z_2(28, params, uploadListener), 2000L);
    }
}
