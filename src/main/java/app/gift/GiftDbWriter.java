/*
 * Runs on its own thread to replace the contents of the "gift" table with the given gift list. It
 * first deletes every row inside one helper.begin()/end() pair, then writes each gift inside a
 * second pair, and finally posts MessageEvent(16, "") on the default EventBus. The list must hold
 * Gift objects, because each element is cast. An empty list leaves the table and the event
 * untouched.
 */
package app.gift;

import android.content.ContentValues;
import android.text.TextUtils;

import com.live.fox.data.entity.Gift;
import com.live.fox.data.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import db.DatabaseHelper;

import java.util.List;

public final class GiftDbWriter extends Thread
{
    /**
     * Supplies the DatabaseHelper that is read at the start of each of the two write phases.
     */
    public final GiftManager manager;

    public final List gifts;

    public GiftDbWriter(GiftManager manager, List gifts)
    {
        super();
        this.manager = manager;
        this.gifts = gifts;
    }

    @Override
    public final void run()
    {
        List gifts = this.gifts;
        // Returning here keeps the stored gifts when no new list arrived, instead of emptying the
        // table.
        if (gifts.size() <= 0) {
            return;
        }
        GiftManager manager = this.manager;
        DatabaseHelper helper = manager.helper;
        helper.begin();
        helper.database.delete("gift", null, null);
        helper.end();
        helper = manager.helper;
        helper.begin();

        for (int i = 0; i < gifts.size(); i++) {
            Gift g = (Gift) gifts.get(i);
            ContentValues values = new ContentValues();
            values.put("bimgs", Integer.valueOf(g.getBimgs()));
            values.put("cover", g.getCover());
            // A null or empty description is stored as "no", so the column never gets an empty
            // value.
            if (TextUtils.isEmpty(g.getDescript())) {
                values.put("descript", "no");
            } else {
                values.put("descript", g.getDescript());
            }
            values.put("duration", Double.valueOf(g.getDuration()));
            values.put("gid", Integer.valueOf(g.getGid()));
            values.put("gname", g.getGname());
            values.put("goldCoin", Integer.valueOf(g.getGoldCoin()));
            values.put("isShow", Integer.valueOf(g.getIsShow()));
            values.put("pimgs", Integer.valueOf(g.getPimgs()));
            values.put("playType", Integer.valueOf(g.getPlayType()));
            values.put("resourceUrl", g.getResourceUrl());
            values.put("simgs", Integer.valueOf(g.getSimgs()));
            values.put("sort", Integer.valueOf(g.getSort()));
            values.put("tags", g.getTags());
            values.put("type", Integer.valueOf(g.getType()));
            values.put("version", Integer.valueOf(g.getVersion()));
            // The row is replaced when it conflicts with an existing one. If the insert fails it
            // throws, which skips helper.end() and the event post.
            helper.database.replaceOrThrow("gift", null, values);
        }
        helper.end();
        // Listeners see the event only after all rows are written.
        EventBus.getDefault().post(new MessageEvent(16, ""));
    }
}
