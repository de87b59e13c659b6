package com.live.fox.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Base of the hand-written bindings: one dirty flag, and any change of an observed LiveData rebinds
 * the whole layout.
 */
public abstract class PlainBinding extends ViewDataBinding {
    private boolean dirty = true;

    protected PlainBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /** Applies the variables to the views; observe() each LiveData read. */
    protected abstract void bind();

    /** Observes data as local field id and returns its value (null without data). */
    protected <T> T observe(int localFieldId, LiveData<T> data) {
        updateLiveDataRegistration(localFieldId, data);
        return data == null ? null : data.getValue();
    }

    /** Two-way text: what the user types goes into the LiveData that source gives at that moment. */
    protected static void writeBack(TextView view, LiveSource source) {
        TextViewBindingAdapter.setTextWatcher(view, null, null, null, () -> {
            MutableLiveData<String> target = source.get();
            if (target != null) {
                target.setValue(TextViewBindingAdapter.getTextString(view));
            }
        });
    }

    protected interface LiveSource {
        MutableLiveData<String> get();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        bind();
    }
}
