package app.base;

import app.mvp.BasePresenter;

/** A presenter created with a kind number. */
public abstract class BaseController extends BasePresenter {
    public final int kind;

    protected BaseController(int kind) {
        this.kind = kind;
    }
}
