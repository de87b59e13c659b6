/*
 * Shows games in a four-column grid inside a bottom sheet dialog fragment. onCreateDialog builds
 * the dialog and puts the refresh layout in pure-scroll mode. It sets up the grid and GameAdapter,
 * then fires an asynchronous GET to the game config endpoint with common headers. GameListCallback
 * fills the adapter when the reply arrives. The window is full width, 214 dp high, anchored at the
 * bottom and animated with the action-sheet style.
 */
package app.dialog;

import com.lzy.okgo.OkGo;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import api.ApiConfig;
import decoration.SpaceItemDecoration;
import com.live.fox.utils.DensityUtils;
import net.jalvovia.HttpRequestHelper;

/**
 * <p>
 * Description:游戏列表弹窗
 */
public class GameListDialog extends androidx.fragment.app.DialogFragment {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * GameListCallback replaces this adapter's data when the request returns.
     */
    public GameAdapter adapter;
    public static final int DEFAULT_VALUE = android.view.Surface.ROTATION_0;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_recycle_view_with_refresh);


        dialog.setCanceledOnTouchOutside(true);
        refreshLayout = dialog.findViewById(R.id.refresh_merge_smart_layout);
        recyclerView = dialog.findViewById(R.id.refresh_merge_recycler_view);
        // Pure-scroll mode only lets the list bounce; pulls trigger no refresh or load-more.
        refreshLayout.setEnablePureScrollMode(true);
        refreshLayout.setBackgroundResource(R.color.black_90);

        // The same 26 dp padding is applied on the left and right; top and bottom stay 0.
        int padding = DensityUtils.dp2px(requireContext(),26);
        refreshLayout.setPadding(padding,0,padding,0);

        GridLayoutManager manager = new GridLayoutManager(requireContext(),4);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(5));
        // Created before the request is sent, so owner.adapter already exists when
        // GameListCallback runs.
        adapter = new GameAdapter(this,new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // Item taps go to DispatchListener with code 2.
        adapter.setOnItemClickListener(new app.callback.DispatchListener(this,2));

        GameListCallback callback = new GameListCallback(this);
        String gameListApi = ApiConfig.getBaseUrl() + "/config-client/config/game";
        HttpHeaders headers = HttpRequestHelper.buildHeaders();
        Request request = (GetRequest) OkGo.get(gameListApi).tag("");
        request.headers(headers);
        // Runs asynchronously; the dialog is returned and shown before the list arrives.
        request.execute(callback);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = DensityUtils.dp2px(requireContext(),214);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        // Applies the full width and the fixed 214 dp height set above.
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

    }

}
