/*
 * Typed view holder for layout_batch_edit_switch_tab that exposes its icon, tab container, root
 * layout and two stroke text views as final fields. The static factories inflate the layout or
 * bind an existing view through ViewDataBinding, which builds the subclass that supplies the
 * views. The layout declares no bindable variables, so the binding only offers direct view access.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norsato.comic.widget.StrokeTextView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class LayoutBatchEditSwitchTabBinding extends ViewDataBinding {
  @NonNull public final ImageView icon;

  @NonNull public final LinearLayout tabContainer;

  @NonNull public final RelativeLayout rootLayout;

  @NonNull public final StrokeTextView titleText;

  @NonNull public final StrokeTextView subtitleText;

  /**
   * Called by the subclass with views already looked up from the inflated layout. The fields are
   * assigned in parameter order.
   */
  protected LayoutBatchEditSwitchTabBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, LinearLayout tabContainer, RelativeLayout rootLayout,
      StrokeTextView titleText, StrokeTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.tabContainer = tabContainer;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static LayoutBatchEditSwitchTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered through DataBindingUtil, which is null unless the app
    // has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBatchEditSwitchTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates R.layout.layout_batch_edit_switch_tab and returns the binding
    // mapped to that layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_batch_edit_switch_tab, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBatchEditSwitchTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBatchEditSwitchTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, nothing is attached and the root's XML layout params are not resolved
    // against a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_batch_edit_switch_tab, null, false, component);
  }

  /**
   * For a view tree already inflated from layout_batch_edit_switch_tab.
   */
  public static LayoutBatchEditSwitchTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBatchEditSwitchTabBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutBatchEditSwitchTabBinding)ViewDataBinding.bind(component, view, R.layout.layout_batch_edit_switch_tab);
  }
}
