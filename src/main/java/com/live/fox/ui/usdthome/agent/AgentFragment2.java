/*
 * Shows the agent promotion screen and starts an agent application. initViews binds the consult
 * row and the apply button, fills two banner texts from format strings with the app name minus the
 * substring "IDOL", and makes the fragment the click listener for both. A tap on apply posts the
 * current user's uid to the proxy-status endpoint, and ProxyStatusCallback then picks the next
 * screen from the returned status by comparing it with STATUS_OK. A tap on the consult row opens
 * ServicesActivity.
 */
package com.live.fox.ui.usdthome.agent;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.common.BaseFragment2;
import com.live.fox.common.JsonCallback;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.mine.activity.kefu.ServicesActivity;
import com.live.fox.utils.ClickUtils;
import api.ApiConfig;
import net.jalvovia.HttpRequestHelper;

import java.util.HashMap;

public class AgentFragment2 extends BaseFragment2 implements View.OnClickListener {
    public RelativeLayout zixunLayout;
    public Button applyButton;
    /**
     * ProxyStatusCallback compares the returned status with this value; a match shows the message
     * dialog instead of the phone-binding dialog or the phone screen.
     */
    public static final int STATUS_OK = 0;

    @Override
    public void onClick(View v) {
        // Taps that isFastClick flags as too close to the previous one are dropped, so rapid
        // repeat taps do not send duplicate status requests or open the services screen twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.bt_frag1_shenqing) {
            String uid = String.valueOf(UserManager.getInstance().getUser().getUid());
            JsonCallback<Integer> callback = new ProxyStatusCallback(this);
            String url = ApiConfig.getBaseUrl() + "/proxy-client/proxy/queryProxyStatusForWeb";
            callback.setUrlTag("ProxyStatusFor");
            HashMap<String, Object> bodyMap = HttpRequestHelper.buildParams();
            bodyMap.put("uid", uid);
            HttpRequestHelper.postJson("", url, bodyMap, callback);
        } else if (id == R.id.rl_frag1_zixun) {
            ServicesActivity.launch(getActivity());
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_frag1;
    }

    @Override
    public final void initViews(View rootView) {
        this.zixunLayout = rootView.findViewById(R.id.rl_frag1_zixun);
        this.applyButton = rootView.findViewById(R.id.bt_frag1_shenqing);
        ((TextView) rootView.findViewById(R.id.agent_top_text)).setText(
            String.format(getString(R.string.agent_ad_top),
            getString(R.string.app_name).replace("IDOL", ""))
        );
        ((TextView) rootView.findViewById(R.id.agent_bottom_above_text)).setText(
            String.format(getString(R.string.agent_ad_bottom_above),
            getString(R.string.app_name).replace("IDOL", ""))
        );
        // Both listeners point at this fragment, so onClick tells the two views apart by their
        // ids.
        this.zixunLayout.setOnClickListener(this);
        this.applyButton.setOnClickListener(this);
    }

    @Override
    public final void initData() {
    }
}
