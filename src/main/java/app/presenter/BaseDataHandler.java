/*
 * Presenter base declaring one operation, bindData, which takes a ListCallback and a HashMap.
 */
package app.presenter;

import app.mvp.BasePresenter;

import com.live.fox.common.ListCallback;

import java.util.HashMap;

public abstract class BaseDataHandler extends BasePresenter {
    public abstract void bindData(ListCallback listCallback, HashMap map);
}
