/*
 * Public-field game group with an id, category, name, image, remark and HotSonbean children.
 */
package com.live.fox.data.entity.xusdt;

import java.util.List;

public class HotGameBean {
    public int id;
    public int categoryId;
    public String name;
    public String img;
    public String remark;
    public List<HotSonbean> homeSonList;
}
