/*
 * Edits the user's signature. onCreate sets up a title bar with a save action, attaches
 * RemainingCharWatcher to the editor and fills it from the "mark" extra. Save posts the trimmed
 * text as "signature" to the profile update endpoint. On code 0 the cached user takes the new text
 * and the screen closes; on any other code the server's message is shown and the screen stays
 * open.
 */
package com.live.fox.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.cp.UrlBuilder;

import net.jalvovia.HttpRequestHelper;

import java.util.HashMap;

/** The signature editor, prefilled from the "mark" extra; at most 30 characters. */
public class EditorMarkActivity extends BaseHeadActivity {
    public EditText markEdit;
    public TextView remainCountText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editmark_activity);
        setTitleWithRightText(getString(R.string.signature), getString(R.string.save));
        // The activity is the save text's click listener, so each tap on rightText runs onClick
        // below.
        rightText.setOnClickListener(this);
        markEdit = findViewById(R.id.mark_editor);
        remainCountText = findViewById(R.id.mark_remain);
        // The watcher is attached before setText, so the prefilled signature updates the remaining
        // count as well.
        markEdit.addTextChangedListener(new RemainingCharWatcher(this));
        markEdit.setText(getIntent().getStringExtra("mark"));
    }

    @Override
    public void onClick(View v) {
        // Leading and trailing spaces are trimmed before saving; an empty editor sends an empty
        // signature.
        String mark = markEdit.getText().toString().trim();
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("signature", mark);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/sys/user/update/info"), params,
                new JsonCallback<String>() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        if (code != 0) {
                            showToastTip(false, msg);
                            return;
                        }
                        // The local user is changed only after the server accepts, so a refused
                        // save leaves the cached signature as it was.
                        UrlBuilder.getUser().setSignature(mark);
                        finish();
                    }
                });
    }
}
