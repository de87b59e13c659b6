/*
 * Read-only holder of two contact strings, qq and wechat, each null when absent.
 */
package com.live.fox.data.entity.response;

public class AgentInfoVO {
    private String qq;
    private String wechat;

    public String getQq() {
        return qq;
    }

    public String getWechat() {
        return wechat;
    }
}
