package app.login;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.live.fox.MainActivity;
import com.live.fox.R;
import com.live.fox.ui.login.LoginActivity;
import com.live.fox.utils.ToastUtils;

/**
 * LoginActivity's observers by kind: 0 shows the code hint, 1 shows or hides the loading dialog,
 * 2 (the user is loaded after a registration or code login) starts the main screen afresh.
 */
public final class LoginTextObserver implements Observer<Object> {
    private final LoginActivity activity;
    private final int kind;

    public LoginTextObserver(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                if (!TextUtils.isEmpty((String) value)) ToastUtils.show((String) value);
                break;
            case 1:
                if (Boolean.TRUE.equals(value)) activity.showLoadingDialog(activity.getString(R.string.baseLoading), false, false);
                else activity.dismissLoading();
                break;
            default:
                if (Boolean.TRUE.equals(value)) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
        }
    }
}
