package com.live.fox.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.live.fox.R;
import com.live.fox.utils.ToastUtils;

/**
 * Base of the classic fragments: a loading or empty view laid over the fragment's view while a
 * list loads.
 */
public abstract class BaseFragment extends Fragment {
    /** The view the subclass inflated; the overlays go into it (or into getView() when unset). */
    public View rootView;
    /** The loading view while one shows, else null. */
    public View loadingView;
    private View emptyView;

    public void showLoading() {
        showContent();
        loadingView = addOverlay(R.layout.view_loading);
    }

    public void hideLoading() {
        showContent();
    }

    public void showEmptyView(String message) {
        showContent();
        emptyView = addOverlay(R.layout.view_empty);
        if (emptyView != null) {
            ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(message);
        }
    }

    /** Removes the loading and empty views. */
    public void showContent() {
        for (View v : new View[]{loadingView, emptyView}) {
            if (v != null && v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        }
        loadingView = null;
        emptyView = null;
    }

    public void showError(String message) {
        showContent();
        ToastUtils.show(message);
    }

    private View addOverlay(int layout) {
        View view = rootView != null ? rootView : getView();
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup root = (ViewGroup) view;
        View overlay = getLayoutInflater().inflate(layout, root, false);
        root.addView(overlay);
        return overlay;
    }
}
