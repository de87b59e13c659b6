package mvp;

import com.live.fox.common.MvpBinding;

import java.lang.reflect.ParameterizedType;

import app.base.BaseBindingDialog;

/** A dialog that is the view of a presenter of the class its subclass names as P. */
public abstract class MvpDialogFragment<P extends MvpBinding> extends BaseBindingDialog<P> {
    public P presenter;

    @SuppressWarnings("unchecked")
    protected MvpDialogFragment() {
        Class<P> type = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            presenter = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        presenter.view = this;
    }
}
