/*
 * Serializable record whose result, follow and punishment fields can be changed in place, while
 * pkId, otherAnchorId and organized stay read-only.
 */
package com.live.fox.data.entity;

import java.io.Serializable;

public class PkStatus implements Serializable {
    /**
     * pkId is a boxed Long and can be null; unboxing a null pkId into a long throws
     * NullPointerException.
     */
    private Long pkId;
    private long otherAnchorId;
    /**
     * result is a plain int code; setResult stores any value without checking it.
     */
    private int result;
    private boolean follow;
    private boolean organized;
    private boolean punishment;

    public Long getPkId() {
        return pkId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isOrganized() {
        return organized;
    }

    public void setPunishment(boolean punishment) {
        this.punishment = punishment;
    }

    public long getOtherAnchorId() {
        return otherAnchorId;
    }
}
