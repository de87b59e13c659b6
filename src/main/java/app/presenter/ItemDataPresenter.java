/*
 * Presenter base declaring one operation, bindData, which takes a ListSuccessCallback and a
 * HashMap.
 */
package app.presenter;

import app.mvp.BasePresenter;

import com.live.fox.common.ListSuccessCallback;

import java.util.HashMap;

public abstract class ItemDataPresenter extends BasePresenter {
    public abstract void bindData(ListSuccessCallback listSuccessCallback, HashMap map);
}
