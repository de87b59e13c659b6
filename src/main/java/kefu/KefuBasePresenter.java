package kefu;

import app.mvp.BasePresenter;

/** Loads the customer-service entries for a KefuView. */
public abstract class KefuBasePresenter extends BasePresenter {
    public abstract void requestKefuList();
}
