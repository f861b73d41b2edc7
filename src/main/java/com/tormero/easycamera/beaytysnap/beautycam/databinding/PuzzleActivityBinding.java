/*
 * Holds typed references to the sixteen id-tagged views of puzzle_activity, including a
 * PatchedWorldView, two recycler lists, a board seek bar, the back, save and share controls, and
 * the tip views. Static inflate and bind overloads reach ViewDataBinding.inflateInternal or bind
 * with the layout id, and the result is cast to this type. The layout id is written with its fully
 * qualified R class because this file imports no R. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). The root RatioRelativeLayout is held by the concrete
 * subclass, not here.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsato.puzzle.patchedworld.PatchedWorldView;
import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.MaskView;
import com.norsato.widget.PressImageView;
import com.norsato.widget.TipClipRalativeLayout;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

public abstract class PuzzleActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flShare;

  @NonNull
  public final PressImageView ivBack;

  @NonNull
  public final PressImageView ivSave;

  @NonNull
  public final LinearLayout llSb;

  @NonNull
  public final MaskView mvTipBk;

  @NonNull
  public final SeekBar puzzleBoardSb;

  @NonNull
  public final RecyclerView puzzleRv;

  @NonNull
  public final PatchedWorldView pwvPuzzle;

  @NonNull
  public final RatioRelativeLayout rlPuzzleMode;

  @NonNull
  public final RelativeLayout rlTips;

  @NonNull
  public final RecyclerView rvRatio;

  @NonNull
  public final TipClipRalativeLayout tclTips;

  @NonNull
  public final ImageView tipLine;

  @NonNull
  public final TextView tvAjustName;

  @NonNull
  public final TextView tvAjustValue;

  @NonNull
  public final AutoFitTextView tvChangeTip;

  protected PuzzleActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flShare, PressImageView ivBack, PressImageView ivSave, LinearLayout llSb,
      MaskView mvTipBk, SeekBar puzzleBoardSb, RecyclerView puzzleRv, PatchedWorldView pwvPuzzle,
      RatioRelativeLayout rlPuzzleMode, RelativeLayout rlTips, RecyclerView rvRatio,
      TipClipRalativeLayout tclTips, ImageView tipLine, TextView tvAjustName, TextView tvAjustValue,
      AutoFitTextView tvChangeTip) {
    // The base constructor takes the component, root and observable-field count. The sixteen view
    // references that follow are each assigned once and are final.
    super(_bindingComponent, _root, _localFieldCount);
    this.flShare = flShare;
    this.ivBack = ivBack;
    this.ivSave = ivSave;
    this.llSb = llSb;
    this.mvTipBk = mvTipBk;
    this.puzzleBoardSb = puzzleBoardSb;
    this.puzzleRv = puzzleRv;
    this.pwvPuzzle = pwvPuzzle;
    this.rlPuzzleMode = rlPuzzleMode;
    this.rlTips = rlTips;
    this.rvRatio = rvRatio;
    this.tclTips = tclTips;
    this.tipLine = tipLine;
    this.tvAjustName = tvAjustName;
    this.tvAjustValue = tvAjustValue;
    this.tvChangeTip = tvChangeTip;
  }

  @NonNull
  public static PuzzleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. The inflated view joins root only if attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static PuzzleActivityBinding bind(@NonNull View view) {
    // The view is expected to come from puzzle_activity, since that layout id is what the base
    // bind is given.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PuzzleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast is valid because inflateInternal builds the binding registered for puzzle_activity.
    return (PuzzleActivityBinding)inflateInternal(inflater, com.tormero.easycamera.beaytysnap.beautycam.R.layout.puzzle_activity, root, attachToRoot, component);
  }

  @NonNull
  public static PuzzleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument form, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PuzzleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent null and attach false: the view is returned detached and without parent layout
    // params.
    return (PuzzleActivityBinding)inflateInternal(inflater, com.tormero.easycamera.beaytysnap.beautycam.R.layout.puzzle_activity, null, false, component);
  }

  @Deprecated
  public static PuzzleActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind takes the component before the view and the layout id.
    return (PuzzleActivityBinding)bind(component, view, com.tormero.easycamera.beaytysnap.beautycam.R.layout.puzzle_activity);
  }
}
