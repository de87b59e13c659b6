package app.presenter;

import app.mvp.BasePresenter;

import com.live.fox.common.ResponseCallback;

import java.util.HashMap;

public abstract class DataPresenter extends BasePresenter {
    /**
     * Binds data through a ResponseCallback listener, with the parameters in a map.
     */
    public abstract void bindData(ResponseCallback.Listener listener, HashMap map);
}
