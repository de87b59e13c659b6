/*
 * Serializable holder of a game's name, chinese, roomId and playMethod strings.
 */
package com.live.fox.data.entity.xusdt;

import java.io.Serializable;

public class GameTypeBean implements Serializable {
    public String name;
    public String chinese;
    public String roomId;
    public String playMethod;
}
