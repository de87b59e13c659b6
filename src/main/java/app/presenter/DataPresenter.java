package app.presenter;

import app.mvp.BasePresenter;

import com.live.fox.common.JsonCallback;

import java.util.HashMap;

public abstract class DataPresenter extends BasePresenter {
    /**
     * Binds data through a JsonCallback, with the parameters in a map.
     */
    public abstract void bindData(JsonCallback callback, HashMap map);
}
