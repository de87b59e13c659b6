/*
 * Maps a level to its grade's label and colour, and builds the list of privilege entries shown for
 * it, each tinted with that grade's colour.
 */
package privilege;

import android.content.Context;

import com.live.fox.R;
import com.live.fox.data.entity.FunctionItem;

import java.util.ArrayList;

/**
 * The noble grades 1 (gold) to 5 (king): each grade's name, badge and name colour, and the
 * privileges it unlocks. Grade 0 is no grade.
 */
public final class NobleFunctions {
    /**
     * Both arrays are indexed by grade 0 to 5, so they must keep six entries in the same order.
     */
    private static final int[] NAMES = {R.string.noString, R.string.grade_gold, R.string.grade_platinum,
            R.string.grade_diamond, R.string.grade_master, R.string.grade_king};
    private static final String[] COLORS = {"#ffffff", "#F5C243", "#9FD3E8", "#6FB6FF", "#C77DFF", "#FF5A5A"};

    public static FunctionItem getLevelItem(Context context, int level) {
        // Out-of-range levels are clamped: 7 becomes grade 5 and -1 becomes grade 0.
        int grade = Math.max(0, Math.min(level, 5));
        // Grade 0 gets no badge (0) and the white colour.
        int badge = grade == 0 ? 0 : R.drawable.my_noble_sel;
        return new FunctionItem(context.getString(NAMES[grade]), badge, badge, COLORS[grade]);
    }

    /** Badge, entry effect and PK bonus from grade 1; room hiding from 4; chat and rank hiding at 5. */
    public static ArrayList<FunctionItem> getPrivilegeItems(Context context, int level, float pkAddition) {
        ArrayList<FunctionItem> items = new ArrayList<>();
        // The colour comes from the clamped grade, so a level above 5 still uses the grade 5
        // colour.
        String color = getLevelItem(context, level).getColorRes();
        if (level < 1) {
            return items;
        }
        // Grades 1 to 3 get three entries, grade 4 gets four, and grade 5 and above get six; the
        // PK entry formats pkAddition into its text.
        items.add(new FunctionItem(context.getString(R.string.noble_priv_badge), R.drawable.my_noble_sel, R.drawable.my_noble_sel, color));
        items.add(new FunctionItem(context.getString(R.string.noble_priv_entry), R.drawable.my_noble_sel, R.drawable.my_noble_sel, color));
        items.add(new FunctionItem(context.getString(R.string.noble_priv_pk, pkAddition), R.drawable.my_noble_sel, R.drawable.my_noble_sel, color));
        if (level >= 4) {
            items.add(new FunctionItem(context.getString(R.string.noble_priv_room_hide), R.drawable.my_noble_sel, R.drawable.my_noble_sel, color));
        }
        if (level >= 5) {
            items.add(new FunctionItem(context.getString(R.string.noble_priv_chat_hide), R.drawable.my_noble_sel, R.drawable.my_noble_sel, color));
            items.add(new FunctionItem(context.getString(R.string.noble_priv_rank_hide), R.drawable.my_noble_sel, R.drawable.my_noble_sel, color));
        }
        return items;
    }
}
