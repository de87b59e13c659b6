package com.live.fox.ui.login;

/** The pages of the login screen; LoginViewModel.updateTitle relies on the order of the first six. */
public enum LoginPageType {
    LoginByPwd, LoginByPhone, ResetPwd, SetPwd, ModifyUserinfo, ModifyPwd, RegisterByPhone, RegisterByAccount, RegisterSuccess
}
