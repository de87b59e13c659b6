/*
 * Hosts the login, registration and password-reset pages in one activity, with LoginViewModel
 * holding the current page and the LiveData that the screen observes. start() packs the page type,
 * phone and page number into the intent, and onCreate reads them back, seeds the view model and
 * asks it to switch to that page. The back key feeds handleBackPress, which pops a fragment and
 * then either finishes, moves to the reset-password page or restores the title after a
 * registration succeeds.
 */
package com.live.fox.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.live.fox.R;
import com.live.fox.common.BaseActivity;
import com.live.fox.databinding.LoginActivityBinding;
import com.live.fox.utils.LogUtils2;
import com.live.fox.utils.StatusBarUtils;
import com.live.fox.utils.StringUtils;

import config.AnchorLiveFlags;
import app.clicks.ViewClickRouter;
import api.ApiConfig;
import app.login.AvatarEditFragment;
import app.login.LoginPageObserver;
import app.login.LoginTextObserver;
import app.login.LoginViewModel;

public class LoginActivity extends BaseActivity {

    /**
     * Sets the shared login-active flag before launching. The extra keys "pageType", "phone" and
     * "pageNum" must match the keys read in onCreate.
     */
    public static void start(Context context, LoginPageType pageType, String phone, int num) {
        AnchorLiveFlags.loginActive = true;
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra("phone", phone);
        intent.putExtra("pageNum", num);
        context.startActivity(intent);
    }

    public static final int DEFAULT_VALUE;
    public int pageNum;
    public LoginActivityBinding binding;
    public LoginViewModel viewModel;
    public AvatarEditFragment cropHelper;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 使用 DataBinding 设置布局
        binding = DataBindingUtil.setContentView(this, R.layout.login_activity);

        // The view model is scoped to this activity, so fragments that request it with this
        // activity as owner get the same instance.
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        StatusBarUtils.setStatusBarMode(this, false);

        LoginPageType pageType = (LoginPageType) getIntent().getSerializableExtra("pageType");
        // With no page type the method returns before the back-button listener and every LiveData
        // observer are attached, leaving only the bound layout.
        if(pageType == null) {  // 页面数据异常
            return;
        }
        String phone = getIntent().getStringExtra("phone");
        this.pageNum = getIntent().getIntExtra("pageNum", 0);
        // An empty phone, as StringUtils judges it, is replaced by "" before it reaches
        // accountLiveData.
        if (StringUtils.isEmpty(phone)) {
            phone = "";
        }
        // handleBackPress later reads currentPageType to decide where back leads, so it is set
        // before switching.
        this.viewModel.currentPageType = pageType;
        this.viewModel.accountLiveData.setValue(phone);
        LogUtils2.log(pageType.toString() + ", " + phone);
        viewModel.switchPage(pageType, phone, this);

        // 监听处理事件
        binding.layoutBack.setOnClickListener(new ViewClickRouter(this, 16));
        // observe LiveData
        this.viewModel.toastMessage.observe(this, new LoginPageObserver(this, 0));
        this.viewModel.verifyCodeHint.observe(this, new LoginTextObserver(this, 0));
        this.viewModel.verifyCodeState.observe(this, new LoginPageObserver(this, 1));
        this.viewModel.loadingLiveData.observe(this, new LoginTextObserver(this, 1));
        this.viewModel.isCodeSending.observe(this, new LoginPageObserver(this, 2));
        this.viewModel.registerSuccess.observe(this, new LoginTextObserver(this, 2));
        this.viewModel.pageTypeLiveData.observe(this, new LoginPageObserver(this, 3));

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // 获取当前 Fragment 管理器
        FragmentManager fragmentManager = getSupportFragmentManager();

        // 检查返回栈中的页面数量
        int backStackCount = fragmentManager.getBackStackEntryCount();

        // 处理返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is taken over only while the fragment back stack has entries. With an empty
            // stack the superclass handles the key as usual.
            if (backStackCount > 0) {
                handleBackPress(); // 自定义返回逻辑
                return true; // 消费事件
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void handleBackPress() {
        AnchorLiveFlags.loginActive = true;
        FragmentManager fragmentManager = getSupportFragmentManager();

        // 执行返回操作
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // popBackStack is asynchronous, so the pop completes after this method has gone on to
            // the page-type switch below.
            fragmentManager.popBackStack();
        }

        switch(this.viewModel.currentPageType) {
            case ResetPwd:
            case LoginByPwd:
            case LoginByPhone:
            case RegisterByPhone:
            case RegisterByAccount:
                // While isLoading is set, back on any of these five pages returns to the
                // reset-password page with the saved phone instead of closing. The flag is then
                // cleared, so the next back finishes.
                if(this.viewModel.isLoading) {
                    this.viewModel.switchPage(LoginPageType.ResetPwd, ApiConfig.getSavedPhone(), this);
                    this.viewModel.isLoading = false;
                    return;
                }
                finish();
                break;
            case RegisterSuccess:
                // After a successful registration only the title is restored to the previous page
                // type. A previous page other than these three changes nothing here.
                switch(this.viewModel.previousPageType) {
                    case LoginByPwd:
                        this.viewModel.updateTitle(LoginPageType.LoginByPwd, this);
                        break;
                    case ResetPwd:
                        this.viewModel.updateTitle(LoginPageType.ResetPwd, this);
                        break;
                    case LoginByPhone:
                        this.viewModel.updateTitle(LoginPageType.LoginByPhone, this);
                        break;
                }
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 裁剪结果回调处理
        if (requestCode == 6709 && resultCode == Activity.RESULT_OK) {
            this.cropHelper.handleCropResult();
        }
    }

}
