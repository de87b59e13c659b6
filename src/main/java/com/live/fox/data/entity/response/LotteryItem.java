package com.live.fox.data.entity.response;

import java.io.Serializable;

/** One play of a bet shown in the live chat (its payList), bet again as it is by a follow bet. */
public class LotteryItem implements Serializable {
    public String num;
    public int notes;
    public String type;
    public String type_text;
    public int money;
}
