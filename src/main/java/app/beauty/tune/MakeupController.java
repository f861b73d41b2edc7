/*
 * Drives makeup rendering for one or more faces through the inherited renderer. applyMakeupStyle
 * applies a group of per-face parameter maps to a chosen face and notes whether any other face
 * also has makeup, which keeps isActive true. setMakeupStyles with a map applies parts to the
 * selected face and sets the active flag from whether that map is empty. The stored multi-style
 * SparseArray is passed to MakeupUtils.buildSelectedIdMap each time the undo stack updates.
 */
package app.beauty.tune;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;

import com.norsato.beautymain.data.MultiFaceData;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;
import com.elrovio.camera.makeup.MakeupEntity;
import com.elrovio.camera.makeup.MakeupUtils;
import com.elrovio.camera.param.MakeupParam;

import java.util.HashMap;

/**
 * <p>
 * 彩妆控制器
 */
public class MakeupController extends ArRenderer {

    /**
     * 多妆容的数据
     */
    private SparseArray<SparseArray<MakeupEntity>> makeupStyles;
    private boolean hasOtherMakeup;

    public MakeupController(Context context, MTGLSurfaceView glSurfaceView, Rect rect, UpShowView upShowView) {
        super(context, glSurfaceView, rect, upShowView);
    }

    public void applyMakeupStyle(int stylePosition, SparseArray<HashMap<Integer, MakeupParam>> makeupGroupParams) {
        if (renderer != null) {
            renderer.setFaceData(getImageEditManager().getMultiFaceData().getFace(stylePosition));
            renderer.applyMakeupGroups(stylePosition, getImageEditManager().getMultiFaceData(), makeupGroupParams);
            glSurfaceView.requestRender();
            // Reset before the scan so a stale value from an earlier call does not survive.
            hasOtherMakeup = false;
            if (makeupGroupParams != null) {
                // Scans every entry: a key other than stylePosition with a non-null, non-empty map
                // marks other makeup. E.g. with keys 0 and 1 and stylePosition 0, the flag is set
                // only if the map at key 1 has parts.
                for (int i = 0; i < makeupGroupParams.size(); i++) {
                    int stylePos = makeupGroupParams.keyAt(i);
                    if ((stylePos != stylePosition) && (makeupGroupParams.valueAt(i) != null) && (makeupGroupParams.valueAt(i).size() > 0)) {
                        hasOtherMakeup = true;
                    }
                }
            }
        }
    }

    @Override
    public boolean isActive() {
        return super.isActive()||hasOtherMakeup;
    }

    public void resetMakeup() {
        if (renderer != null) {
            renderer.setFaceData(getImageEditManager().getFaceData());
            renderer.requestDraw();
        }
    }

    /**
     * The selected face's makeup parts (by part type) as the makeup page edits them: applied to
     * that face and drawn. An empty or null map clears the makeup.
     */
    public void setMakeupStyles(HashMap<Integer, MakeupParam> params) {
        if (renderer == null) {
            return;
        }
        // A null map is replaced by an empty one, so the isEmpty check below never sees null and
        // active turns false.
        HashMap<Integer, MakeupParam> parts = params != null ? params : new HashMap<Integer, MakeupParam>();
        MultiFaceData faces = getImageEditManager().getMultiFaceData();
        // Falls back to the single-face data when there is no multi-face data or no selected face.
        renderer.setFaceData(faces != null && faces.getSelectedFace() != null ? faces.getSelectedFace() : getImageEditManager().getFaceData());
        renderer.applyMakeup(parts, null, 0, null, false, 0f, 1f, null);
        active = !parts.isEmpty();
        glSurfaceView.requestRender();
    }

    public void setMakeupStyles(SparseArray<SparseArray<MakeupEntity>> makeupStyles) {
        this.makeupStyles = makeupStyles;
    }

    @Override
    public void onStackUpdated(boolean canUndo, ImageStackModel stackModel) {
        super.onStackUpdated(canUndo, stackModel);
        MakeupUtils.buildSelectedIdMap(makeupStyles);
    }

    // The makeup page names these this way.

    public boolean hasStyles() {
        return makeupStyles != null && makeupStyles.size() > 0;
    }

    public void setAllFaceMakeups(SparseArray<SparseArray<MakeupEntity>> makeupStyles) {
        setMakeupStyles(makeupStyles);
    }

    /** Strength 0-100 of one makeup part. */
    public void applyMakeupAlpha(int part, int alpha) {
        // Maps 0-100 onto 0.0-1.0; e.g. 40 becomes 0.4.
        renderer.setPartStrength(part, alpha / 100f);
        refreshEffect();
    }

    public void initRender() {
        init();
    }
}
