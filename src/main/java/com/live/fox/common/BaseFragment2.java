/*
 * Base fragment that fixes the lifecycle order for subclasses. The attached context is kept as an
 * Activity, the layout from getLayoutId is inflated and handed to initViews, and initData runs
 * later in onActivityCreated, so data setup can rely on the views being ready. The lifecycle
 * overrides are final, so subclasses supply only the three abstract hooks.
 */
package com.live.fox.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment2 extends Fragment {
    public Activity activity;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View inflate = LayoutInflater.from(this.activity).inflate(getLayoutId(), viewGroup, false);
        initViews(inflate);
        return inflate;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        initData();
    }

    @Override
    public final void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        System.out.println("-->me---onHiddenChanged----" + z);
    }

    @Override
    public final void onStart() {
        super.onStart();
        System.out.println("-->me---onstart----");
        if (isVisible()) {
            System.out.println("-->me---onstart--isVisible--");
        }
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initViews(View view);
}
