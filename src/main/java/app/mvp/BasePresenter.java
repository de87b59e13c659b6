package app.mvp;

import app.base.BaseModel;
import app.ui.BaseView;

/** A presenter working for one view; the screen clears view when it is destroyed. */
public abstract class BasePresenter implements BaseModel {
    public BaseView view;

    public void onResume() {
    }

    public void onDestroy() {
    }
}
