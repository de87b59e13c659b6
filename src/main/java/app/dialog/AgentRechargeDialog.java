/*
 * Shows a centred MVP dialog fragment that lists recharge agents for a gold-coin amount. show()
 * stores the amount under "goldCoin" in the arguments, sets the callback and shows the fragment.
 * onCreateView strips the window padding and background, and inflates the layout. onViewCreated
 * builds the AgentAdapter and shows the current user's id. When arguments exist, it asks the
 * presenter's AgentListRequest model for the agents, adding goldCoin to the common request params.
 * Replies arrive through showAgents or showAgentError. The copy button puts the user id on the
 * clipboard.
 */
package app.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.common.CommonPresenter;
import com.live.fox.common.ListCallback;
import com.live.fox.data.entity.BaseInfo;
import com.live.fox.data.entity.User;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.adapter.AgentAdapter;

import java.util.ArrayList;

public class AgentRechargeDialog extends mvp.MvpDialogFragment<com.live.fox.common.CommonPresenter> implements View.OnClickListener, app.presenter.AgentListView {

    public static final int DEFAULT_VALUE = 0;
    public RecyclerView recyclerView;
    public AgentAdapter adapter;
    public TextView idText;
    /**
     * Set only by show(); an instance created any other way keeps it null.
     */
    public AgentRechargeCallback callback;

    public interface AgentRechargeCallback {
        /** A tap on an agent's contact icon: type 1 is QQ, 2 WeChat. */
        void onContact(int type, com.live.fox.data.entity.response.AgentInfoVO item);
    }

    /** Lists the pay agents for a recharge of goldCoin; an agent's QQ or WeChat icon opens ContactDialog. */
    public static void show(com.live.fox.ui.mine.activity.RechargeNewActivity activity, double goldCoin) {
        AgentRechargeDialog dialog = new AgentRechargeDialog();
        Bundle args = new Bundle();
        // This key must match the one onViewCreated reads back, or the amount is read as 0.0.
        args.putDouble("goldCoin", goldCoin);
        dialog.setArguments(args);
        dialog.callback = (type, item) -> ContactDialog.show(activity, type, item);
        dialog.show(activity.getSupportFragmentManager(), "agent recharge");
    }

    @Override
    public final void showAgents(final java.util.List<com.live.fox.data.entity.response.AgentInfoVO> entities) {
        // A null or empty reply leaves the current rows untouched, so earlier data stays on
        // screen.
        if (entities != null && entities.size() > 0) {
            adapter.setNewData(entities);
        }
    }

    @Override
    public void showAgentError(String message) {
        // The false flag selects the failure style of the tip.
        showToastTip(false, message);
    }

    @Override
    public void onClick(@androidx.annotation.NonNull View view) {
        int viewId = view.getId();
        // Only the copy button is wired to this listener in onViewCreated.
        if (viewId == R.id.rtvCopy) {
            // Copies the uid as decimal text, the same id shown in idText.
            com.live.fox.utils.ClipboardUtils.copy(String.valueOf(com.live.fox.manager.UserManager.getInstance().getUser().getUid()));
            showToastTip(true,getString(R.string.chargeCopy));
        }
    }

    @androidx.annotation.Nullable
    @Override
    public final android.view.View onCreateView(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // The value super returns is ignored; this fragment's own layout is returned instead.
        super.onCreateView(inflater, container,savedInstanceState);
        // Called before the fragment's view is placed in the dialog, since window features can't
        // be requested once content is set.
        getDialog().requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

        android.view.Window window = getDialog().getWindow();
        if (window != null) {
            // Zero decor padding and a transparent background let the layout's own shape fill the
            // window.
            window.getDecorView().setPadding(0,0,0,0);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            // The enter and exit animations come from the agentDialog style.
            window.setWindowAnimations(R.style.agentDialog);
        }
        // attachToRoot is false because DialogFragment attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_agent_recharge, container, false);
    }

    @Override
    public final void onViewCreated(@androidx.annotation.NonNull android.view.View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rvAgent);
        idText = view.findViewById(R.id.tvId);

        view.findViewById(R.id.rtvCopy).setOnClickListener(this);

        // Starts empty; showAgents fills it once the request replies.
        adapter = new AgentAdapter(new ArrayList<>());
        adapter.addChildClickViewIds(R.id.ivQQ);
        adapter.addChildClickViewIds(R.id.ivWechat);
        // Taps on the ivQQ and ivWechat icons go to DispatchListener with code 1.
        adapter.setOnItemChildClickListener(new app.callback.DispatchListener(this,1));

        LinearLayoutManager linearLayoutManager = new androidx.recyclerview.widget.LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new AgentAdapter.ItemSpaceDecoration());
        recyclerView.setAdapter(adapter);

        User user = UserManager.getInstance().getUser();
        // Shows the currentCharge label directly followed by the uid.
        idText.setText(getString(R.string.currentCharge) + user.getUid());

        java.util.HashMap<String, Object> params = net.jalvovia.HttpRequestHelper.buildParams();
        // Without arguments no request is sent and the list stays empty.
        if (getArguments() != null) {
            // getDouble gives 0.0 if the key is missing.
            double amount = getArguments().getDouble("goldCoin");
            BaseInfo baseInfo = config.AppConfig.baseInfo;
            params.put("goldCoin", amount);
            // The presenter's model is its AgentListRequest; the reply comes back through showAgents.
            CommonPresenter presenter = this.presenter;
            ((app.lottery.AgentListRequest) presenter.model).bindData(new ListCallback(presenter), params);
        }

    }


}
