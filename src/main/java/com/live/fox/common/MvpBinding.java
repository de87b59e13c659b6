/*
 * A generic holder pairing a model with a view; both start as null until a subclass sets them.
 */
package com.live.fox.common;

import app.base.BaseModel;
import app.ui.BaseView;

public abstract class MvpBinding<M extends BaseModel, V extends BaseView> {
    public M model;
    public V view;
    public MvpBinding() {}
}
