/*
 * One Observer class serves four LiveData streams of LoginActivity, chosen by kind. Kinds 0 and 1
 * toast any non-empty text, and kind 2 shows or hides the loading dialog. Any other kind treats
 * the value as a LoginPageType and swaps the page in the login_content container. Each new page
 * takes its arguments from the view model's current account and, for the reset-password page, from
 * the activity.
 */
package app.login;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.live.fox.R;
import com.live.fox.ui.login.LoginActivity;
import com.live.fox.ui.login.LoginPageType;
import com.live.fox.utils.ToastUtils;

/**
 * LoginActivity's observers by kind: 0 and 1 show a message, 2 shows or hides the loading dialog
 * while a code is sent, 3 shows the page of a LoginPageType.
 */
public final class LoginPageObserver implements Observer<Object> {
    private final LoginActivity activity;
    private final int kind;

    public LoginPageObserver(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
            case 1:
                // Null or empty text shows nothing.
                if (!TextUtils.isEmpty((String) value)) ToastUtils.show((String) value);
                break;
            case 2:
                // Only a true value shows the dialog; false or null dismisses it.
                if (Boolean.TRUE.equals(value)) activity.showLoadingDialog(activity.getString(R.string.baseLoading), false, false);
                else activity.dismissLoading();
                break;
            default:
                showPage((LoginPageType) value);
        }
    }

    /** The first page replaces nothing; every later one goes on the back stack. */
    private void showPage(LoginPageType type) {
        String account = activity.viewModel.accountLiveData.getValue();
        Bundle args = new Bundle();
        Fragment page;
        switch (type) {
            case LoginByPwd:
                page = new VerifyCodeFragment();
                break;
            case LoginByPhone:
                page = new PermissionFragment();
                args.putString("phoneNum", account);
                break;
            case ResetPwd:
            case SetPwd:
            case ModifyPwd:
                page = new LoginResetPwdFragment();
                // SetPwd gives 1 and ModifyPwd gives 2, while ResetPwd passes on whatever
                // activity.pageNum holds.
                args.putInt("pageNum", type == LoginPageType.SetPwd ? 1 : type == LoginPageType.ModifyPwd ? 2 : activity.pageNum);
                args.putString("phone_number", account);
                break;
            case ModifyUserinfo:
                AvatarEditFragment avatarPage = new AvatarEditFragment();
                // The activity keeps this page so that crop results can reach it.
                activity.cropHelper = avatarPage;
                page = avatarPage;
                break;
            default:
                // Other page types leave the screen as it is.
                return;
        }
        page.setArguments(args);
        FragmentManager manager = activity.getSupportFragmentManager();
        // An empty container means this is the first page, which gets no back-stack entry, so Back
        // from it leaves the activity.
        boolean first = manager.findFragmentById(R.id.login_content) == null;
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction().replace(R.id.login_content, page);
        if (!first) transaction.addToBackStack(type.name());
        transaction.commit();
    }
}
