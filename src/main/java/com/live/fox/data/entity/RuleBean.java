/*
 * Holds one content string, which stays null until something assigns it.
 */
package com.live.fox.data.entity;

public class RuleBean {
    private String content;

    public String getContent() {
        return content;
    }
}
