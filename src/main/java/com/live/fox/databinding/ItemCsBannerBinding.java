/*
 * Abstract binding for the item_cs_banner layout that exposes the banner and notice views and
 * holds the CsBannerItemModel variable. Every inflate and bind overload passes that layout id to
 * the ViewDataBinding helpers, and the subclass supplies setItem and writes mItem.
 */
package com.live.fox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.live.fox.R;

import live.kotlin.code.viewmodel.uimodel.CsBannerItemModel;

public abstract class ItemCsBannerBinding extends ViewDataBinding {
  @NonNull
  public final BGABanner bannerCs;

  @NonNull
  public final TextView tvCsNotice;

  /**
   * Written by the subclass's setItem; getItem returns it unchanged and may return null before any
   * item is set.
   */
  @Bindable
  protected CsBannerItemModel mItem;

  public ItemCsBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BGABanner bannerCs, TextView tvCsNotice) {
    // _localFieldCount is the number of observables the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerCs = bannerCs;
    this.tvCsNotice = tvCsNotice;
  }

  public abstract void setItem(@Nullable CsBannerItemModel item);

  @Nullable
  public CsBannerItemModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemCsBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A null binding component makes inflateInternal use the default component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemCsBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ItemCsBannerBinding>inflateInternal(inflater, R.layout.item_cs_banner, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static ItemCsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemCsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With no parent, the layout is inflated without parent layout params and is not attached to
    // anything.
    return ViewDataBinding.<ItemCsBannerBinding>inflateInternal(inflater, R.layout.item_cs_banner, null, false, _bindingComponent);
  }

  public static ItemCsBannerBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static ItemCsBannerBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The cast assumes the view was inflated from item_cs_banner.
    return (ItemCsBannerBinding)bind(_bindingComponent, view, R.layout.item_cs_banner);
  }
}
