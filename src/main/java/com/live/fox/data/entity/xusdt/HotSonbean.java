/*
 * Public-field child entry tied to a parent by parentId, with a name, an icon and a gameId.
 */
package com.live.fox.data.entity.xusdt;

public class HotSonbean {
    public int id;
    public int parentId;
    public int type;
    public String name;
    public String icon;
    public String gameId;
    public String detail;
}
