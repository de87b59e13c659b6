/*
 * Shows a bottom-sheet dialog listing the users of one live room, with two tabs and a
 * pull-to-refresh list. The room id comes from the "liveId" argument in onCreate and is sent with
 * every request. loadAudience posts to the room user list endpoint, while reloadList chooses
 * between that call and the VIP list call according to tabType. Both answer paths finish the
 * refresh indicator, then either replace the adapter rows or fall back to showEmptyView with a
 * message.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DispatchListener;
import config.AnchorLiveFlags;
import com.live.fox.utils.AppContext;
import com.live.fox.utils.DensityUtils;

import com.google.android.material.tabs.TabLayout;
import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.User;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.jalvovia.HttpRequestHelper;

public class AudienceDialogFragment extends DialogFragment {

    public long liveId;  //直播间pid

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public AudienceListAdapter audienceAdapter;
    /**
     * Selects which list reloadList fetches: 0 is the plain audience list, and any other value is
     * the VIP list. It starts at 0, so a reload before any change fetches the audience list.
     */
    public int tabType;
    public TabLayout tabLayout;

    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, liveId keeps its default of 0, and that 0 is what both list requests
        // send.
        if (args!=null) liveId = args.getLong("liveId");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // All views are looked up on the dialog itself rather than through onCreateView, so
        // setContentView must run before the findViewById calls below.
        Dialog dialog = new Dialog(requireContext(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_peo);

        dialog.setCanceledOnTouchOutside(true);
        refreshLayout = dialog.findViewById(R.id.refreshLayout);
        recyclerView = dialog.findViewById(R.id.rv_);
        tabLayout = dialog.findViewById(R.id.tabLayout_pee);

        // Tabs are added in this order: audience first, noble second.
        TabLayout.Tab audienceTab = tabLayout.newTab().setText(getString(R.string.audience));
        tabLayout.addTab(audienceTab);
        TabLayout.Tab tab = tabLayout.newTab().setText(getString(R.string.noble));
        tabLayout.addTab(tab);

        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));

        //设置左右边距
        int padding = DensityUtils.dp2px(requireContext(),14.0F);
        refreshLayout.setPadding(padding,0,padding,0);
        refreshLayout.setOnRefreshListener(new DispatchListener(this, 16));

        LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts empty, and loadAudience fills it once its request answers.
        audienceAdapter = new AudienceListAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(audienceAdapter);
        audienceAdapter.setOnItemClickListener(new com.google.android.exoplayer2.analytics.j_2(this, 0));
        // The first load is started while the dialog is being built, before its window is sized
        // and shown.
        loadAudience();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window is full width with a fixed height of 300 dp converted to pixels, and it is
        // anchored to the bottom of the screen.
        layoutParams.height = DensityUtils.dp2px(requireContext(), 300.0F);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.dialog_transparent_bg);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setAttributes(layoutParams);

        return dialog;
    }


    /**
     * Posts liveId to the room user list endpoint. The callback finishes the refresh indicator
     * first in every case. On code 0, a non-empty list replaces the adapter rows. An empty list
     * shows the liveNoAudience text, or "" when no app context is available. Any other code shows
     * the server message.
     */
    public void loadAudience(){
        JsonCallback callback = new JsonCallback<List<User>>(){
            @Override
            public void onSuccess(int code, String msg, List<User> o){
                List list = (List) o;
                refreshLayout.finishRefresh();
                if(code==0){
                    if (list.size()>0){
                        audienceAdapter.setNewData(list);
                    }else {
                        Context context = AppContext.getContext();
                        String text = context != null ? context.getString(R.string.liveNoAudience) : null;
                        showEmptyView(text != null ? text : "");
                    }
                }else {
                    showEmptyView(msg);
                }
            }
        };
        String url = UrlBuilder.buildUrl(new StringBuilder(), "/live-client/live/room/user/list");
        HashMap<String, Object> params = HttpRequestHelper.getCommonParams();
        params.put("liveId", liveId);
        HttpRequestHelper.post("", url, params, callback);
    }

    /**
     * Refreshes whichever list tabType selects. 0 reuses loadAudience. Any other value posts
     * liveId and AnchorLiveFlags.osType to the VIP list endpoint and hands the answer to
     * AudienceListCallback.
     */
    public void reloadList(){
        if(tabType ==0){
            loadAudience();
        }else {
            int os = AnchorLiveFlags.osType;

            AudienceListCallback callback = new AudienceListCallback(this);
            String url = UrlBuilder.buildUrl(new StringBuilder(), "/live-client/live/room/user/viplist");
            HashMap<String, Object> params = HttpRequestHelper.getCommonParams();
            params.put("liveId", liveId);
            params.put("os", os);
            HttpRequestHelper.post("", url, params, callback);
        }
    }

    /**
     * Replaces the list with an empty view carrying text. It returns at once when the fragment is
     * not added, because the requireContext calls below would throw there.
     */
    public void showEmptyView(String text){
        if(!isAdded()) return;

        // The adapter's data list is cleared in place, so after the notify below the empty view is
        // the only thing left to show.
        audienceAdapter.getData().clear();
        ViewGroup parent = (ViewGroup)recyclerView.getParent(); //获取父容器，为了获取LayoutParams
        // Inflating against parent gives the view the parent's layout params, while attachToRoot
        // false leaves it unattached.
        View emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.view_empty, parent, false);
        emptyView.findViewById(R.id.empty_view_container).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent));
        TextView emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyText.setText(text);
        if(emptyView.getParent()!=null){
            parent.removeView(emptyView);
        }
        audienceAdapter.setEmptyView(emptyView);
        audienceAdapter.notifyDataSetChanged();
    }


}
