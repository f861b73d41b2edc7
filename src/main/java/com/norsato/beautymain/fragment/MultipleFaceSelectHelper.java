/*
 * Drives a multi-face picker overlay. The constructor binds the layout and wires the select view
 * and the back button. showFaceSelect loads the face rectangles into the view and shows it. A
 * single-face tap either only hides the confirm view, or reports the index to the callback, marks
 * that face selected and hides the overlay. hide resets the view and runs the dismiss listener on
 * every call. The static matchFaces maps face rectangles from image pixels into view coordinates
 * for an image fitted and centered in the view, producing the SparseArray this helper displays.
 */
package com.norsato.beautymain.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.View;

import com.norsato.beautymain.data.MultiFaceData;
import com.norsato.makeup.widget.MakeupFaceData;
import com.norsato.makeup.widget.MakeupMultipleFaceSelectView;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.MultiFaceBinding;

public class MultipleFaceSelectHelper {
    /**
     * Bound once in the constructor from the given root; all view access goes through it.
     */
    private MultiFaceBinding binding;
    /**
     * Created in the constructor and reused by every showFaceSelect call.
     */
    private FaceRectBlinkRunnable blinkRunnable;

    private FaceSelectCallback callback;
    private Runnable dismissListener;
    /**
     * Passed to the select view as its data source, and its selection flags are rewritten in place
     * when a face is picked. It may be null, in which case the selection loop is skipped.
     */
    private SparseArray<MakeupFaceData> faceData;

    public MultipleFaceSelectHelper(View root, SparseArray<MakeupFaceData> makeupFaceData) {
        faceData = makeupFaceData;
        binding = DataBindingUtil.bind(root);
        binding.faceSelectView.setOnMultipleFaceSelectListener(new MultiFaceSelectListener());
        blinkRunnable = new FaceRectBlinkRunnable();

        // The back button only hides the overlay, so the dismiss listener runs but the selection
        // callback does not.
        binding.backButton.setOnClickListener(v -> hide());
    }

    public boolean isFaceSelectVisible() {
        return binding.rootLayout.getVisibility() == View.VISIBLE;
    }

    public void showFaceSelect() {
        // Setting pending before the check means run() executes on every call, and run() clears
        // the flag when it finishes.
        blinkRunnable.markPending();
        if (blinkRunnable != null && blinkRunnable.isPending()) {
            blinkRunnable.run();
        }
    }

    public void setCallback(FaceSelectCallback callback) {
        this.callback = callback;
    }

    public void setDismissListener(Runnable dismissListener) {
        this.dismissListener = dismissListener;
    }
    
    public interface FaceSelectCallback {
        void onFaceSelected(int index);
    }

    /**
     * Shows and configures the select view. showFaceSelect sets the pending flag and the end of
     * run() clears it.
     */
    private class FaceRectBlinkRunnable implements Runnable {
        private boolean pending = false;

        public boolean isPending() {
            return pending;
        }

        public void markPending() {
            pending = true;
        }

        @Override
        public void run() {
            binding.faceSelectView.setVisibility(View.VISIBLE);
            binding.rootLayout.setVisibility(View.VISIBLE);
            // Sets single-face selection with the blink animation, white rectangles for unselected
            // faces, a fixed opaque color for the selected one, and the OK control only for a
            // selected face, all before the data source is set.
            binding.faceSelectView.setNeedShowBlingAnimation(true);
            binding.faceSelectView.setIsSelectSingleFace(true);
            binding.faceSelectView.setNormalRectColor(Color.WHITE);
            binding.faceSelectView.setSelectedRectColor(0xFFFB5986);
            binding.faceSelectView.setShowOkOnlySelected(true);
            binding.faceSelectView.setFaceDataSource(faceData);
            // Forces a redraw so the new data and colors appear at once.
            binding.faceSelectView.invalidate();
            pending = false;
        }
    }
    
    /**
     * Only single-face events are acted on; the multi-face callback is empty.
     */
    private class MultiFaceSelectListener implements MakeupMultipleFaceSelectView.OnFaceSelectListener {
        @Override
        public void onMultipleFacesSelected(int[] indices) {
        }

        @Override
        public void onSingleFaceSelected(int index, boolean keepState) {
            // keepState true only hides the confirm view. The overlay stays open, the callback is
            // not called and the selection flags are unchanged.
            if (keepState) {
                binding.confirmView.setVisibility(View.GONE);
            }
            else {
                // The callback fires before the flags are updated, so anything it reads from
                // faceData still shows the previous selection.
                if (callback != null) {
                    callback.onFaceSelected(index);
                }
                
                // Update the face data selection state
                if (faceData != null) {
                    for (int i = 0; i < faceData.size(); i++) {
                        int key = faceData.keyAt(i);
                        MakeupFaceData data = faceData.valueAt(i);
                        // Only the entry whose key equals the tapped index ends up selected. For
                        // keys 0, 1 and 2 with index 1, only key 1 is true. If no key matches, all
                        // entries end up unselected.
                        data.setIsSelected(key == index);
                    }
                }
                
                // Hiding last means the dismiss listener runs after the callback.
                hide();
            }
        }
    }
    
    public void hide() {
        binding.rootLayout.setVisibility(View.GONE);
        // Resets the select view on every hide, so the next showFaceSelect sets all its options
        // again.
        binding.faceSelectView.reset();
        if (dismissListener != null) {
            dismissListener.run();
        }
    }

    public static SparseArray<MakeupFaceData> matchFaces(MultiFaceData multiFaceData,
                                                         int viewWidth, int viewHeight) {
        // Returns null for missing data or for one face or fewer; only two or more faces produce a
        // map.
        if (multiFaceData == null || multiFaceData.getFaceRects() == null
                || multiFaceData.getFaceRects().size() <= 1) {
            return null;
        }

        float scale;
        int drawWidth;
        int drawHeight;

        float imgWhRatio = 1.0f * multiFaceData.getWidth() / multiFaceData.getHeight();

        float viewWhRatio = 1.0f * viewWidth / viewHeight;

        // Fit the image inside the view and center it
        if (viewWhRatio >= imgWhRatio) {
            drawWidth = (int) (imgWhRatio * viewHeight);
            scale = 1.0f * viewHeight / multiFaceData.getHeight();
            drawHeight = viewHeight;
        } else {
            scale = 1.0f * viewWidth / multiFaceData.getWidth();
            drawHeight = (int) (viewWidth / imgWhRatio);
            drawWidth = viewWidth;
        }
        float dw = (viewWidth - drawWidth) / 2.0f;
        float dh = (viewHeight - drawHeight) / 2.0f;

        // Scales first, then translates by the centering offsets, so x maps to x*scale+dw and y
        // maps to y*scale+dh. With the numbers above, a left edge of 100 becomes 156.
        final Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dw, dh);

        SparseArray<MakeupFaceData> data = new SparseArray<MakeupFaceData>(
                multiFaceData.getFaceRects().size());
        for (int i = 0; i < multiFaceData.getFaceRects().size(); ++i) {
            RectF rect = new RectF((Rect) multiFaceData.getFaceRects().get(i));
            matrix.mapRect(rect);
            MakeupFaceData faceData = data.get(i);
            if (faceData == null) {
                // Each new entry holds the mapped rect, with its list position as its index.
                faceData = new MakeupFaceData(rect);
                faceData.setIndex(i);
                faceData.setIsSelected(false);
            } else {
                faceData.setFaceRect(rect);
            }
            // Only the face whose position equals getSelectedIndex is marked selected; an
            // out-of-range index leaves all faces unselected.
            faceData.setIsSelected(i == multiFaceData.getSelectedIndex());

            // Keys are the list positions 0 to n-1, the same keys the selection loop compares
            // against the tapped index.
            data.put(i, faceData);
        }
        return data;
    }
}
