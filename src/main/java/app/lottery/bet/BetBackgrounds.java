/*
 * Static helpers that set dice image backgrounds for a lottery result. One sets a fixed pair of
 * images, and the other picks an image from how many results equal 1.
 */
package app.lottery.bet;

import android.widget.ImageView;

import com.live.fox.R;

import java.util.List;

public final class BetBackgrounds {
    public static void setPairBackgrounds(ImageView diceIdv1, ImageView diceIdv2) {
        diceIdv1.setBackgroundResource(R.drawable.sibai);
        diceIdv2.setBackgroundResource(R.drawable.sihong);
    }

    /**
     * Counts the entries whose string form is "1". Counts 1 to 4 each map to their own drawable,
     * and a count of 0 or more than 4 falls back to sihong. For example, results [1,0,1,0] give 2,
     * which selects erbai.
     */
    public static void setCountBackground(List<Integer> gameResult, ImageView diceIdv3) {
        int b = 0;
        for (int i = 0; i < gameResult.size(); i++)
            if (gameResult.get(i).toString().equals("1"))
                b++;

        if (b == 1)
            diceIdv3.setBackgroundResource(R.drawable.sanbai);
        else if (b == 2)
            diceIdv3.setBackgroundResource(R.drawable.erbai);
        else if (b == 3)
            diceIdv3.setBackgroundResource(R.drawable.yibai);
        else if (b == 4)
            diceIdv3.setBackgroundResource(R.drawable.sibai);
        else
            diceIdv3.setBackgroundResource(R.drawable.sihong);
    }
}
