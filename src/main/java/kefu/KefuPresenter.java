package kefu;

import android.content.Context;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Kefu;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.ui.h5.H5Activity;
import com.live.fox.utils.ClipboardUtils;

import net.jalvovia.HttpRequestHelper;

import java.util.List;

/** The customer-service entries: type 2 is a web page, the others a service account to contact. */
public final class KefuPresenter extends KefuBasePresenter {
    public KefuPresenter(KefuView view) {
        this.view = view;
    }

    @Override
    public void requestKefuList() {
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/config-client/config/kefu"),
                HttpRequestHelper.buildParams(), new JsonCallback<List<Kefu>>() {
                    @Override
                    public void onSuccess(int code, String msg, List<Kefu> data) {
                        if (view == null) return;
                        if (code == 0 && data != null) {
                            ((KefuView) view).showKefuList(data);
                        } else {
                            view.showToastTip(false, msg);
                        }
                    }
                });
    }

    public void openUrl(String url) {
        Context context = view.getViewContext();
        H5Activity.launch(context, context.getString(R.string.customerService), url);
    }

    /** The service account's ID is copied, to be added in the chat app of the user's choice. */
    public void openChat(Context context, String customId) {
        ClipboardUtils.copyText(customId);
        view.showToastTip(true, context.getString(R.string.kefu_id_copied, customId));
    }
}
