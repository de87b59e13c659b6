package kefu;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.Kefu;

import java.util.List;

/** A customer-service entry: online service (a web page) or a service account with its ID. */
public final class KefuAdapter extends BaseQuickAdapter<Kefu, BaseViewHolder> {
    public KefuAdapter(List<Kefu> data) {
        super(R.layout.item_kefu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Kefu item) {
        helper.setText(R.id.tv_name, item.getType() == 2
                ? getContext().getString(R.string.kefu_online) : getContext().getString(R.string.kefu_account, item.getCustomId()));
    }
}
