package com.live.fox.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.fox.R;

/** The live room's chat input: a text field and its send button, which waits while a message is on its way. */
public class ChatPanelView extends LinearLayout {
    public final EditText input;
    public final TextView sendButton;

    /** A listener of the panel; it declares no methods of its own. */
    public interface ChatPanelListener {
    }

    public ChatPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_chat_panel, this, true);
        input = findViewById(R.id.et_chat);
        sendButton = findViewById(R.id.tv_send_chat);
    }

    /** 1: the message is being sent; 2: the server answered. */
    public void setSendStatus(int status) {
        sendButton.setEnabled(status != 1);
    }
}
