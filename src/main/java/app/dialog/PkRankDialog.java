/*
 * Shows a bottom-sheet ranking list for one side of a PK, sized to reach from an anchor view down
 * to the screen bottom. newInstance measures the anchor and stores the remaining height, rank
 * list, side and PkStatus as arguments, and onCreate reads them back. onCreateDialog builds the
 * list, picks a header image and computes the window height, and row taps go to the listener
 * through ItemClickDispatcher kind 0.
 */
package app.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.ClickDispatcher;
import com.live.fox.utils.ScreenUtils;
import com.live.fox.R;
import com.live.fox.common.CommonApp;
import com.live.fox.data.entity.PkStatus;
import com.live.fox.data.entity.Rank;
import com.live.fox.ui.rank.rank2.PkRanksAdapter;
import com.live.fox.utils.ActivityUtils;
import com.live.fox.utils.AppContext;
import com.live.fox.utils.DensityUtils;

import java.util.ArrayList;

public class PkRankDialog extends DialogFragment {

    public static final int defaultValue;
    static {
        defaultValue = 0;
    }


    public int height;
    public ArrayList<Rank> ranks;
    public boolean isLeft;
    /**
     * Must be assigned before any rank row is tapped, because ItemClickDispatcher calls it without
     * a null check.
     */
    public OnRankClickListener listener;
    public PkStatus status;


    public static PkRankDialog newInstance(View view, boolean isLeft, ArrayList<Rank> list,PkStatus status) {
        final int[] location = new int[2];
        // The stored height is the screen height minus the anchor's top y in its window. For
        // example, a 2000 px screen with an anchor at y 1200 gives 800. It is stored as a float
        // and cast back to int in onCreate.
        view.getLocationInWindow(location);
        int topHeight = location[1];
        PkRankDialog pkRankDialog = new PkRankDialog();
        Bundle bundle = new Bundle();
        bundle.putFloat("height",ScreenUtils.getScreenHeight(CommonApp.instance)-topHeight);
        bundle.putSerializable("list",list);
        bundle.putBoolean("isLeft",isLeft);
        bundle.putSerializable("PkStatus",status);
        pkRankDialog.setArguments(bundle);
        return pkRankDialog;
    }

    public PkRankDialog(){};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments every field keeps its default and status stays null, yet
        // onCreateDialog requires status to be set.
        if (arguments != null) {
            height = (int) arguments.getFloat("height");
            isLeft = arguments.getBoolean("isLeft");
            ranks = (ArrayList<Rank>) arguments.getSerializable("list");
            status = (PkStatus)arguments.getSerializable("PkStatus");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog mDialog = new Dialog(getActivity(), R.style.BottomDialog);

        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mDialog.setContentView(R.layout.dialog_anchor_pk_rank);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);


        View layDialogRank = mDialog.findViewById(R.id.layDialogRank);
        View ivBack = mDialog.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new ClickDispatcher(this, 15));
        // The header image swaps with the side. The left side uses ic_pk_rank_header when the PK
        // is organized, the right side uses it when the PK is not, and the other header covers the
        // remaining cases.
        if (isLeft) {
            if (status.isOrganized()){
                layDialogRank.setBackgroundResource(R.drawable.ic_pk_rank_header);
            }else {
                layDialogRank.setBackgroundResource(R.drawable.ic_pk_rank_header_bei_yao_qing);
            }
        } else {
            if (status.isOrganized()){
                layDialogRank.setBackgroundResource(R.drawable.ic_pk_rank_header_bei_yao_qing);
            }else {
                layDialogRank.setBackgroundResource(R.drawable.ic_pk_rank_header);
            }
        }
        RecyclerView recyclerView = mDialog.findViewById(R.id.rvDialogRank);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        PkRanksAdapter adapter = new PkRanksAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(ranks);
        // ivItemRankFocus is registered for child clicks, while the listener set next handles
        // whole-row taps through ItemClickDispatcher kind 0.
        adapter.addChildClickViewIds(R.id.ivItemRankFocus);
        adapter.setOnItemClickListener(
                new ItemClickDispatcher(this, adapter, 0)
        );

        Window window = mDialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;


        // The window height is the anchor-to-bottom distance less 6 dp, and less the navigation
        // bar height when one is showing. For example, 800 px minus 18 px (6 dp at density 3)
        // minus a 126 px bar gives 656 px.
        int yDialog = height - DensityUtils.dp2px(6f);

        // The navigation bar is measured on the window of the top activity
        final Window topWindow = ActivityUtils.getTopActivity().getWindow();

        int navBarHeight = 0;

        int flags = topWindow.getAttributes().flags;
        int noLimitsFlag = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        boolean noLimits = (flags & noLimitsFlag) != 0;

        // A navigation bar counts as present unless the top window uses FLAG_LAYOUT_NO_LIMITS or
        // has SYSTEM_UI_FLAG_HIDE_NAVIGATION set. Its height comes from the platform dimen
        // navigation_bar_height, or is 0 when that resource is missing.
        boolean hasNavigationBar = !noLimits
                && (topWindow.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;

        if (hasNavigationBar) {
            Resources res = AppContext.getApp().getResources();
            int resId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resId != 0) {
                navBarHeight = res.getDimensionPixelSize(resId);
            }
        }
        yDialog -= navBarHeight;

        lp.height = yDialog;
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setAttributes(lp);
        return mDialog;
    }

    public interface OnRankClickListener {
        void onRankClick(Rank rank);
    }


}
