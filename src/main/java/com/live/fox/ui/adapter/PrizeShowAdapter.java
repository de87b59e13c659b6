/*
 * Draws each number of the list as one ball. The game name given to the constructor picks a
 * background image, and only plain balls show text.
 */
package com.live.fox.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;

import java.util.ArrayList;

/**
 * The numbers of a live-room game's last draw: the dice game's coins (1 red, 0 white), the dice
 * of the quick three, the fish-prawn-crab symbols, or plain numbered balls.
 */
public final class PrizeShowAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Index n-1 holds the face for number n, so 3 shows DICE[2].
     */
    private static final int[] DICE = {R.drawable.dot01, R.drawable.dot02, R.drawable.dot03, R.drawable.dot04, R.drawable.dot05, R.drawable.dot06};
    /**
     * Indexed like DICE: number n shows FISH[n-1].
     */
    private static final int[] FISH = {R.drawable.fllu, R.drawable.flxie, R.drawable.frji, R.drawable.frfish, R.drawable.flpangxie, R.drawable.flxia};
    private final String gameName;

    public PrizeShowAdapter(ArrayList<Integer> numbers, String gameName) {
        super(R.layout.item_qishu_ball, numbers);
        this.gameName = gameName;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer number) {
        int background;
        String text = "";
        if ("sd".equals(gameName)) {
            // Every number other than 1 shows the white ringed ball, with no text.
            background = number == 1 ? R.drawable.prizer_num_bg_red : R.drawable.shape_white_oval_stroke_orange;
        } else if ("jsks".equals(gameName) && number >= 1 && number <= 6) {
            // The 1..6 check above keeps the index inside the six-entry tables. Other numbers in
            // these games fall through to a plain ball.
            background = DICE[number - 1];
        } else if ("yuxx".equals(gameName) && number >= 1 && number <= 6) {
            background = FISH[number - 1];
        } else {
            background = R.drawable.shape_xx_seleced;
            // Text is set only for plain balls. Otherwise the empty string clears what a recycled
            // view held.
            text = String.valueOf(number);
        }
        holder.setText(R.id.tv_qishu_ball, text).setBackgroundResource(R.id.tv_qishu_ball, background);
    }
}
