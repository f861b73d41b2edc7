/*
 * Gives typed access to three views of R.layout.fragment_movie_effect: a FrameLayout container, a
 * RecyclerView and a SeekBar. It also provides static factories that inflate or bind that layout.
 * Each factory without a component argument forwards DataBindingUtil.getDefaultComponent() to its
 * deprecated counterpart, which calls ViewDataBinding with the fixed layout id and casts the
 * result. MovieEffectBindingImpl supplies the views through the protected constructor.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class MovieEffectBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout movieContainer;
  @NonNull
  public final RecyclerView movieEffectList;
  @NonNull
  public final SeekBar movieEffectSeekBar;


  /**
   * localFieldCount goes to ViewDataBinding. The views are assigned purely by position, so callers
   * must pass them as container, list, then seek bar.
   */
  protected MovieEffectBinding(Object bindingComponent, View root, int localFieldCount,
      FrameLayout movieContainer, RecyclerView movieEffectList, SeekBar movieEffectSeekBar) {
    super(bindingComponent, root, localFieldCount);
    this.movieContainer = movieContainer;
    this.movieEffectList = movieEffectList;
    this.movieEffectSeekBar = movieEffectSeekBar;
  }

  @NonNull public static MovieEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static MovieEffectBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }


  @Deprecated @NonNull public static MovieEffectBinding inflate(@NonNull LayoutInflater inflater,
                          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so this cast holds only while fragment_movie_effect maps to this
    // binding type.
    return (MovieEffectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_movie_effect, root, attachToRoot, component);
  }

  @NonNull
  public static MovieEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
  @NonNull
  public static MovieEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned tree is detached and the caller
    // must attach getRoot() itself.
    return (MovieEffectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_movie_effect, null, false, component);
  }

  @Deprecated
  public static MovieEffectBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_movie_effect layout, since the lookup is keyed on
    // that id.
    return (MovieEffectBinding)ViewDataBinding.bind(component, view, R.layout.fragment_movie_effect);
  }
}
