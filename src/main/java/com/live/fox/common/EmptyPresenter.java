/*
 * A presenter that adds nothing to CommonBase and sets no model.
 */
package com.live.fox.common;

import app.presenter.CommonBase;

public final class EmptyPresenter extends CommonBase {
    public EmptyPresenter() {
        super();
    }
}
