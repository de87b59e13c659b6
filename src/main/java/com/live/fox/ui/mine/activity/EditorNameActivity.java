/*
 * Lets the user edit their nickname. The current name arrives as the "name" extra and prefills the
 * field with the cursor at its end. The header's save text trims and checks the name, then asks
 * the user to confirm a dialog that shows the fee for a change. Once confirmed, the name is sent
 * to the server; on success the cached user's nickname is updated and the screen closes. Touches
 * outside the focused text field hide the keyboard.
 */
package com.live.fox.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;
import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.KeyboardUtils;
import com.live.fox.utils.StatusBarUtils;
import com.live.fox.utils.StringUtils;
import com.live.fox.utils.ToastUtils;

import config.AppConfig;
import app.dialog.DialogHelper;
import app.dialog.TipDialog;
import http.UserApi;

public class EditorNameActivity extends BaseHeadActivity {


    public TextInputEditText nickEditor;
    public String originalName;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editname_activity);
        Intent i = getIntent();
        if (i != null) {
            originalName = i.getStringExtra("name");
        }
        ImmersiveUtils.setImmersive(this);
        StatusBarUtils.setLightMode(this, false);
        setTitleWithRightText(getString(R.string.nickNameModify), getString(R.string.save));

        // The header's right text is the save button and is handled by onClick.
        rightText.setTextColor(Color.parseColor("#EB4A81"));
        rightText.setOnClickListener(this);


        nickEditor = findViewById(R.id.nick_editor);
        if (StringUtils.isEmpty(originalName)) {
            nickEditor.setHint(getString(R.string.qInputNickname));
        } else {
            nickEditor.setText(originalName);
            Editable text = nickEditor.getText();
            if (!TextUtils.isEmpty(text)) {
                // Puts the cursor after the last character of the prefilled name.
                Selection.setSelection(text, text.length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_head_right) {
            KeyboardUtils.hideKeyboard(v);
            if (nickEditor.getText() == null) {
                return;
            }
            // The name is trimmed before checking: a blank name is rejected, and so is one longer
            // than 10 characters, so an 11-character name shows the ten-character message.
            String name = nickEditor.getText().toString().trim();
            if (StringUtils.isEmpty(name)) {
                ToastUtils.show(getString(R.string.qInputNickname));
                return;
            }
            if (name.length() > 10) {
                ToastUtils.show(getString(R.string.nickNameTen));
                return;
            }
            // When AppConfig.baseInfo is null, a valid name leads to nothing: no dialog and no
            // request.
            if (AppConfig.baseInfo != null) {
                DialogHelper.showDialog(this,
                        String.format(getString(R.string.changeNickname),
                                (int) AppConfig.baseInfo.getUpdateNikeNameMoney()),
                        TipDialog::dismiss,
                        dialog -> {
                            dialog.dismiss();
                            // Type 2 sends the nickname. Only code 0 updates the cached user and
                            // closes the screen; any other code shows the server message and the
                            // screen stays open.
                            UserApi.updateUserInfo(2, name, new JsonCallback() {
                            @Override
                            public void onSuccess(int code, String msg, Object result) {
                                if (code == 0) {
                                    UrlBuilder.getUser().setNickname(name);
                                    finish();
                                } else {
                                    ToastUtils.show(msg);
                                }
                            }
                        });
                        });
            }
        }
    }

    /**
     * On ACTION_DOWN, it hides the keyboard when the touch lands outside the focused EditText,
     * then dispatches as usual. Other actions go to the window first and fall back to onTouchEvent
     * when no view takes them.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch is not strictly inside the rectangle
     * from getLocationInWindow and the view's size, so the edges count as outside. For example, a
     * field at left 20 with width 100 gives right 120, and a touch at x = 120 hides the keyboard.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

}
