// Stands in for Tencent IM's V2TIMSimpleMsgListener (imsdk needs its native library, which can't load
// on the JVM): hears the text messages that come in, on the main thread.
package com.tencent.imsdk.v2;

public abstract class V2TIMSimpleMsgListener {
    public void onRecvC2CTextMessage(String msgID, String senderID, String text) {
    }

    public void onRecvGroupTextMessage(String msgID, String groupID, String senderID, String text) {
    }
}
