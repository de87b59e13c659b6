package com.live.fox.common;

/** A BaseFragment whose callers name the empty state showEmpty. */
public abstract class BaseStateFragment extends BaseFragment {
    public void showEmpty(String message) {
        showEmptyView(message);
    }
}
