package com.live.fox.data.entity.cp;

import android.view.View;

import com.live.fox.R;

import java.util.Collections;
import java.util.List;

/** Draws the four coins of a Xoc Dia (sd) draw; a result of 1 is a red coin, 0 a white one. */
public final class CpFactory {
    private CpFactory() {
    }

    public static void showSeDie(List<Integer> result, View a, View b, View c, View d) {
        View[] coins = {a, b, c, d};
        for (int i = 0; i < coins.length; i++) {
            boolean red = i < result.size() && result.get(i) == 1;
            coins[i].setBackgroundResource(red ? R.drawable.prizer_num_bg_red : R.drawable.shape_white_oval_stroke_orange);
        }
    }

    /** Fills codes with the coins of a draw code such as "1,0,1,1", red coins first. */
    public static void sortSeDie(String code, List<Integer> codes) {
        for (String coin : code.split(",")) {
            codes.add(Integer.parseInt(coin.trim()));
        }
        Collections.sort(codes, Collections.reverseOrder());
    }
}
