/*
 * Read-only tab definition: a code, tag names, normal and selected icon URLs, and a list of child
 * tags. Nothing in the class writes the fields, so each getter returns null until the instance is
 * filled from outside.
 */
package com.live.fox.data.entity.xusdt;

import java.util.List;

public class TabBean {
    private String code;
    private String tagName;
    private String tagNameShow;
    private String iconUrl;
    private String iconUrlSelected;
    private List<SystemConfigTagListBean> systemConfigTagList;

    public String getCode() {
        return code;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagNameShow() {
        return tagNameShow;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconUrlSelected() {
        return iconUrlSelected;
    }

    public List<SystemConfigTagListBean> getSystemConfigTagList() {
        return systemConfigTagList;
    }

    /**
     * Holds a list of its own type, so tags can nest to any depth; recursion over them ends where
     * a level's list is null.
     */
    public static class SystemConfigTagListBean {
        private String code;
        private String tagNameShow;
        private String iconUrl;
        private List<SystemConfigTagListBean> systemConfigTagList;

        public String getCode() {
            return code;
        }

        public String getTagNameShow() {
            return tagNameShow;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public List<SystemConfigTagListBean> getSystemConfigTagList() {
            return systemConfigTagList;
        }
    }
}
