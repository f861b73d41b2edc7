/*
 * Binds two click listeners and an enabled flag onto the views of a frame holding two cards. Each
 * setter stores its value, raises its own dirty bit and asks for a rebind. executeBindings then
 * takes and clears the bits under the lock, and updates only the views whose bits were raised. Bit
 * 0x8 marks a full refresh, and it overlaps every mask tested, so invalidateAll reapplies
 * everything.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.norsato.widget.MTCardView;

public class ActionBarBindingImpl extends ReferralDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = null;

  // views
  @NonNull
  private final FrameLayout frameContainer;

  @NonNull
  private final MTCardView firstCard;

  @NonNull
  private final MTCardView secondCard;

  public ActionBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots, indexes 0 to 6: slot 0 is the frame, slots 1 and 4 are the cards, and slots 2,
    // 3, 5 and 6 go to the base class.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }
  private ActionBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[6]
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[3]
        , (android.widget.ImageView) bindings[2]
        );
    // The tags served only to locate views during mapBindings, so each one is cleared once its
    // view is held in a field.
    this.firstButton.setTag(null);
    this.secondButton.setTag(null);
    this.thirdButton.setTag(null);
    this.imageView.setTag(null);
    this.frameContainer = (android.widget.FrameLayout) bindings[0];
    this.frameContainer.setTag(null);
    this.firstCard = (com.norsato.widget.MTCardView) bindings[1];
    this.firstCard.setTag(null);
    this.secondCard = (com.norsato.widget.MTCardView) bindings[4];
    this.secondCard.setTag(null);
    // setRootTag ties the root view to this binding, and invalidateAll then schedules a first pass
    // in which every branch runs.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, because 0x8 alone already passes 0x9, 0xa and 0xc.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids 5, 6 and 4 route to the typed setters, and a value of the wrong type throws
    // ClassCastException. Any other id changes nothing and returns false.
    if (5 == variableId) {
      setFirstClickListener((android.view.View.OnClickListener) variable);
    }
    else if (6 == variableId) {
      setSecondClickListener((android.view.View.OnClickListener) variable);
    }
    else if (4 == variableId) {
      setEnabled((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setFirstClickListener(@Nullable android.view.View.OnClickListener FirstClickListener) {
    this.firstClickListener = FirstClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  @Override
  public void setSecondClickListener(@Nullable android.view.View.OnClickListener SecondClickListener) {
    this.secondClickListener = SecondClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  @Override
  public void setEnabled(@Nullable java.lang.Boolean Enabled) {
    this.enabled = Enabled;
    // For example, after only setEnabled the bits are 0x4. Then 0x4 & 0xc is non-zero while 0x4 &
    // 0x9 and 0x4 & 0xa are zero, so only card visibility is reapplied.
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the bits under the lock means a setter called during this pass raises
    // its bit for the next pass, and the change is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener secondClickListener = this.secondClickListener;
    android.view.View.OnClickListener firstClickListener = this.firstClickListener;
    java.lang.Boolean enabled = this.enabled;
    int enabledViewINVISIBLEViewGONE = 0;
    int enabledGoneViewVISIBLEViewGONE = 0;

    // This runs for bit 0x4 or the refresh bit 0x8. If enabled is true, the first card gets 8
    // (View.GONE) and the second gets 0 (View.VISIBLE); false or null gives the reverse.
    if ((dirtyFlags & 0xcL) != 0) {
            // a null value counts as false
            boolean enabled_1 = safeUnbox(enabled);
            if((dirtyFlags & 0xcL) != 0) {
                if(enabled_1) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

            // exactly one of the two cards is visible
            enabledViewINVISIBLEViewGONE = ((enabled_1) ? (8) : (0));
            enabledGoneViewVISIBLEViewGONE = ((enabled_1) ? (0) : (8));
    }
    if ((dirtyFlags & 0x9L) != 0) {
            // One listener serves both firstButton and imageView, and a null listener clears both.
            this.firstButton.setOnClickListener(firstClickListener);
            this.imageView.setOnClickListener(firstClickListener);
    }
    if ((dirtyFlags & 0xaL) != 0) {
            // The second listener is shared by secondButton and thirdButton, and is reapplied on
            // bit 0x2 or 0x8.
            this.secondButton.setOnClickListener(secondClickListener);
            this.thirdButton.setOnClickListener(secondClickListener);
    }
    if ((dirtyFlags & 0xcL) != 0) {
            this.firstCard.setVisibility(enabledViewINVISIBLEViewGONE);
            this.secondCard.setVisibility(enabledGoneViewVISIBLEViewGONE);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): firstClickListener
        flag 1 (0x2L): secondClickListener
        flag 2 (0x4L): enabled
        flag 3 (0x8L): null
    flag mapping end*/
}
