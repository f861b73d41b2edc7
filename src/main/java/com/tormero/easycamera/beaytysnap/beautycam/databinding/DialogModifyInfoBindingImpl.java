/*
 * Builds the concrete dialog binding. viewIdMap assigns eleven layout ids to slots 1 to 11, and
 * mapBindings fills a 12-slot array from the inflated root. The private constructor then casts the
 * slots into the base fields and tags the root with this binding. The layout has no variables or
 * observed fields, so the dirty flag only records that one empty executeBindings pass is still
 * due.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.PressImageView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class DialogModifyInfoBindingImpl extends DialogModifyInfoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.out_side, 1);
    viewIdMap.put(R.id.iv_dismiss, 2);
    viewIdMap.put(R.id.title, 3);
    viewIdMap.put(R.id.color_indicator, 4);
    // The id name feeds nameEdit: the constructor casts slot 5 to EditText, so the view with this
    // id must be an EditText.
    viewIdMap.put(R.id.name, 5);
    viewIdMap.put(R.id.sex_container, 6);
    viewIdMap.put(R.id.gender_txt, 7);
    viewIdMap.put(R.id.sex_group, 8);
    viewIdMap.put(R.id.male_btn, 9);
    viewIdMap.put(R.id.female_btn, 10);
    viewIdMap.put(R.id.others_btn, 11);
  }

  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public DialogModifyInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 12 = slot 0 for the root plus eleven mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewIdMap));
  }

  private DialogModifyInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base constructor's parameter order, not the slot order, decides which index goes where.
    // For example, the first argument is bindings[4], colorIndicator, and the last is bindings[3],
    // title.
    super(bindingComponent, root, 0, (View) bindings[4], (AutoFitTextView) bindings[10], (TextView) bindings[7], (PressImageView) bindings[2], (AutoFitTextView) bindings[9], (EditText) bindings[5], (AutoFitTextView) bindings[11], (View) bindings[1], (LinearLayout) bindings[6], (LinearLayout) bindings[8], (TextView) bindings[3]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on the root so that it can be looked up again from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every id returns true and nothing is kept, because the layout declares no variables.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    // No observed fields exist, so this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flag is cleared under the lock, so hasPendingBindings reports false once this pass has
      // run.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // batch finished
  }
}
