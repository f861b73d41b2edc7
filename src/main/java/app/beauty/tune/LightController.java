/*
 * Controls a 3D light effect placed on a face in the source bitmap. The constructor wires touch
 * handling: a TouchGestureListener becomes the GL view's listener, and touches on the UpShowView
 * go through a TouchDispatcher to both the caller's listener and that gesture listener.
 * setLightPosition draws the light only when imageEditManager reports a large face, and it
 * remembers the strength so that isActive reports the effect as on while the strength is positive.
 * getFaceCenter and getFaceWidth give the first face's geometry as fractions of the bitmap size.
 */
package app.beauty.tune;

import android.content.Context;
import android.graphics.Rect;
import android.os.Environment;
import android.view.MotionEvent;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.opengl.TouchGestureListener;
import com.norsato.beautymain.tune.Light3DTuneGroup;
import com.norsato.beautymain.widget.UpShowView;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.application.BaseApplication;

import java.io.File;

/**
 * <p>
 * 3D光效引擎控制器
 */
public class LightController extends BaseEffectController {

    public interface TouchListener{
        boolean handleTouch(MotionEvent event);
    }

    /**
     * 3D光效引擎
     */
    private Light3DTuneGroup lightEngine =null;

    private float lightStrength = 0f;

    public LightController(Context context, MTGLSurfaceView surface, UpShowView upShow, TouchListener listener){
        super(context,new Light3DTuneGroup(context),surface,upShow);
        lightEngine = (Light3DTuneGroup) tuneGroup;
        TouchGestureListener glListener = new TouchGestureListener(context,surface);
        glListener.resetTransform(this);
        glSurfaceView.setGLViewListener(glListener);
        upShow.setOnTouchListener(new TouchDispatcher(this,listener,glListener));
    }

    /**
     * 获取3D光效文件夹
     * */
    public static String getModelDirectory() {
        File dir = BaseApplication.getApplication().getExternalFilesDir("MTLight3D");
        if (dir == null) {
            // Fallback when the app-specific external directory is unavailable: the path is built
            // by hand from external storage.
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tormero.easycamera.beaytysnap.beautycam/MTLight3D");
        }
        return dir.getAbsolutePath();
    }

    public void setLightPosition(float x ,float y ,float strength){
        if(!isReady()) return;
        lightStrength = strength;
        lightEngine.drawLight(sourceBitmap,x,y,strength,imageEditManager.getFaceData());
        glSurfaceView.requestRender();
    }

    public float[] getFaceCenter(){
        // Defaults to the image center when there is no face data, no face or no bitmap.
        float x = 0.5f;
        float y = 0.5f;
        FaceData faceData = imageEditManager.getFaceData();
        if(faceData!=null&&faceData.getFaceCount()>0&&sourceBitmap!=null){
            Rect rect = (Rect) faceData.getFaceRectList().get(0);
            // The center is taken as a fraction of width and height; e.g. a rect from x 100 to 300
            // on a 1000-pixel-wide bitmap gives x = 400/2/1000 = 0.2.
            x = (rect.right+rect.left)/2.0f/sourceBitmap.getWidth();
            y = (rect.top+rect.bottom)/2.0f/sourceBitmap.getHeight();
        }
        return new float[]{x,y};
    }

    public float getFaceWidth() {
        float width = 0.5f;
        FaceData faceData = imageEditManager.getFaceData();
        if (faceData != null && faceData.getFaceCount() > 0) {
            Rect rect = (Rect) faceData.getFaceRectList().get(0);
            width = ((rect.right - rect.left) * 1f / sourceBitmap.getWidth());
        }
        return width;
    }

    public boolean isReady(){
        return imageEditManager!=null&&imageEditManager.hasLargeFace();
    }

    @Override
    public boolean isActive() {
        enabled = isReady()&&lightStrength>0;
        return super.isActive();
    }
}
