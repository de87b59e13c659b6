package com.live.fox.common;

import com.live.fox.data.entity.Audience;

/** A member of a live room's audience with the order number the room sorts its audience by. */
public class OnlineAudience extends Audience {
    private long norderNumber;

    public long getNorderNumber() {
        return norderNumber;
    }
}
