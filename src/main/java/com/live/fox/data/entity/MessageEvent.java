/*
 * Event object tagged by an int type with optional message text. No constructor or setter assigns
 * times, so getTimes returns 0 for every instance built here.
 */
package com.live.fox.data.entity;

public class MessageEvent {
    private int type;
    private String message;
    private int times;

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public int getTimes() {
        return times;
    }
}
