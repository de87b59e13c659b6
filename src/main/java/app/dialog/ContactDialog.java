package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.facebook.imagepipeline.producers.p_2;
import com.live.fox.R;
import com.live.fox.data.entity.response.AgentInfoVO;
import com.live.fox.ui.mine.activity.RechargeNewActivity;

/**
 * Shows the agent's QQ number or WeChat id picked in AgentRechargeDialog; its button copies it and
 * opens the app (ContactClickListener).
 */
public class ContactDialog extends DialogFragment {
    public p_2 callback;

    /** The recharge screen's answer to a tap on an agent's QQ (type 1) or WeChat (type 2) icon. */
    public static void show(RechargeNewActivity activity, int type, AgentInfoVO agent) {
        ContactDialog dialog = new ContactDialog();
        dialog.callback = new p_2(type, activity, agent);
        dialog.show(activity.getSupportFragmentManager(), "contact agent");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_contact, container, false);
        if (callback == null) {
            dismiss();
            return view;
        }
        AgentInfoVO agent = (AgentInfoVO) callback.agent;
        boolean qq = callback.app == 1;
        ((TextView) view.findViewById(R.id.contact_title)).setText(qq ? R.string.contact_qq : R.string.contact_wechat);
        ((TextView) view.findViewById(R.id.contact_id)).setText(qq ? agent.getQq() : agent.getWechat());
        view.findViewById(R.id.contact_open).setOnClickListener(new ContactClickListener(this));
        return view;
    }
}
