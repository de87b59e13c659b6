/*
 * A named group of NewGamePlatformGameBean entries; the list is returned as stored and may be
 * null.
 */
package com.live.fox.data.entity;

import java.util.List;

public class NewGamePlatformsBean {
    private String name;
    private List<NewGamePlatformGameBean> list;

    public String getName() {
        return name;
    }

    public List<NewGamePlatformGameBean> getList() {
        return list;
    }
}
