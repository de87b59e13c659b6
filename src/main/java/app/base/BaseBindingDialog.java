package app.base;

import android.content.Context;
import android.view.View;

import com.live.fox.R;
import com.live.fox.common.MvpBinding;

import app.ui.BaseView;
import mvp.BindPresenter;

/**
 * A dialog that is the view of the MvpBinding its class names with @BindPresenter; that binding is
 * created with the dialog as dialogHelper.
 */
public abstract class BaseBindingDialog<T extends MvpBinding> extends BaseDialogFragment implements BaseView {
    public T dialogHelper;

    @SuppressWarnings("unchecked")
    protected BaseBindingDialog() {
        BindPresenter bind = getClass().getAnnotation(BindPresenter.class);
        if (bind != null) {
            try {
                dialogHelper = (T) bind.value().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            dialogHelper.view = this;
        }
    }

    @Override
    public Context getViewContext() {
        return requireContext();
    }

    /** A dialog has no room for an error view: the error is shown as a tip. */
    @Override
    public void showErrorView(View.OnClickListener onRetry) {
        showToastTip(false, getString(R.string.net_work_error_tip));
    }
}
