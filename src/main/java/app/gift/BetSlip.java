/*
 * Holds the bet items the user has picked, keyed by item id in the order they were added. getItems
 * returns them either as they are or merged per bet type, where all items of one type become a
 * single entry whose title lists every picked title, sorted. clear resets each picked item and
 * empties both maps; remove unchecks and drops one item. BetSlipHolder keeps one shared instance.
 */
package app.gift;

import com.live.fox.data.entity.response.LiveGame;
import com.live.fox.data.entity.response.MinuteTabItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BetSlip {
    public static int multiple = 1;
    public static int position;

    /**
     * Keyed by getId(), so adding an item whose id is already present replaces the earlier one but
     * keeps its place in the order.
     */
    public final LinkedHashMap<String, MinuteTabItem> selected = new LinkedHashMap<>();
    /**
     * Merged entries keyed by type; filled by getItems(true) and emptied only by clear.
     */
    public final LinkedHashMap<String, MinuteTabItem> selectedByType = new LinkedHashMap<>();

    public int mode;

    public void add(MinuteTabItem item) {
        if (item != null) {
            selected.put(item.getId(), item);
        }
    }

    public ArrayList getItems(boolean grouped) {
        LinkedHashMap<String, MinuteTabItem> source = selected;
        if (grouped) {
            // Once built, the merged map is returned as is, so items added after the first grouped
            // call are not merged in until clear runs.
            if (selectedByType.size() > 0) {
                source = selectedByType;
                return new ArrayList<>(source.values());
            }
            ArrayList<MinuteTabItem> list = new ArrayList<>(selected.values());
            for (int i = 0; i < list.size(); i++) {
                MinuteTabItem item = list.get(i);
                MinuteTabItem existing = selectedByType.get(item.type);
                if (existing == null) {
                    MinuteTabItem newItem = new MinuteTabItem();
                    newItem.setTitle(item.getTitle());
                    newItem.setOdds(item.getOdds());
                    newItem.type_text = item.type_text;
                    newItem.type_text_show = item.type_text_show;
                    newItem.lotteryType = item.getLotteryType();
                    newItem.type = item.type;
                    newItem.setChineseTitle(item.getChineseTitle());
                    newItem.setTabTitle(item.getTabTitle());
                    // The merged copy's id joins the first item's id, tab title and index i, e.g.
                    // "a7" + "Big" + 0 gives "a7Big0".
                    newItem.setId(item.getId() + item.getTabTitle() + i);
                    selectedByType.put(newItem.type, newItem);
                } else {
                    // Later items of the same type only add their title, e.g. titles 3 then 1 give
                    // "3,1"; odds and the other fields stay those of the first item.
                    existing.setTitle(existing.getTitle() + "," + item.getTitle());
                }
            }
            // Sort the joined titles within each type
            Iterator<Map.Entry<String, MinuteTabItem>> it = selectedByType.entrySet().iterator();
            StringBuilder sb = new StringBuilder();
            while (it.hasNext()) {
                MinuteTabItem entry = it.next().getValue();
                // Titles sort as strings, so "10" comes before "2". split always yields at least
                // one element, so sb holds at least one comma for the trailing-comma trim below.
                List<String> nums = Arrays.asList(entry.getTitle().split(","));
                Collections.sort(nums);
                for (int j = 0; j < nums.size(); j++) {
                    sb.append(nums.get(j)).append(",");
                }
                sb.setLength(sb.length() - 1);
                entry.setTitle(sb.toString());
                sb.setLength(0);
            }
            source = selectedByType;
        }
        return new ArrayList<>(source.values());
    }

    public void clear() {
        Iterator<Map.Entry<String, MinuteTabItem>> it = selected.entrySet().iterator();
        // The reset stake is the chip value at the index given by the shared instance's mode, not
        // by this object's mode.
        String defaultChip = ((LiveGame) LiveGame.chipsVOS().get(BetSlipHolder.instance.mode)).value;
        while (it.hasNext()) {
            Map.Entry<String, MinuteTabItem> entry = it.next();
            entry.getValue().mutiple = 1;
            entry.getValue().check = false;
            entry.getValue().betMoney = defaultChip;
        }
        selected.clear();
        selectedByType.clear();
    }

    /**
     * Returns the removed item, or null when the item is null or not picked; only a picked item is
     * unchecked.
     */
    public MinuteTabItem remove(MinuteTabItem item) {
        if (item != null && selected.containsKey(item.getId())) {
            item.check = false;
            return selected.remove(item.getId());
        }
        return null;
    }

    public static final class BetSlipHolder {
        public static final BetSlip instance = new BetSlip();
    }
}
