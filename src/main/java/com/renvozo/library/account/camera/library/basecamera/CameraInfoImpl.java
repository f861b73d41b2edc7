package com.renvozo.library.account.camera.library.basecamera;

import android.hardware.Camera;
import android.support.annotation.Nullable;

import com.renvozo.library.account.camera.library.MTCamera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What is known about one opened camera: facing, orientation and what its parameters support.
 */
public class CameraInfoImpl
{
    /**
     * Fields set in the constructor are final and read without locking. The rest change through
     * updateParameters or the setters and are guarded by this object's monitor.
     */
    private final String cameraId;
    private final int facing;
    private final int orientation;
    private boolean zoomSupported;
    private int maxZoom;
    private boolean flashSupported;
    private boolean focusSupported;
    /**
     * updateParameters never touches this, so it stays 0 until setPictureRotation is called.
     */
    private int pictureRotation;
    private final List<MTCamera.FlashMode> supportedFlashModes = new ArrayList<>();
    private final List<MTCamera.FocusMode> supportedFocusModes = new ArrayList<>();
    private final List<MTCamera.PictureSize> supportedPictureSizes = new ArrayList<>();
    private MTCamera.FlashMode currentFlashMode;
    private MTCamera.FocusMode currentFocusMode;
    private MTCamera.PictureSize currentPictureSize;

    public CameraInfoImpl(String cameraId, Camera.CameraInfo info)
    {
        this.cameraId = cameraId;
        // With no CameraInfo the camera counts as back-facing with orientation 0, so isBackFacing
        // returns true for it.
        this.facing = info != null ? info.facing : Camera.CameraInfo.CAMERA_FACING_BACK;
        this.orientation = info != null ? info.orientation : 0;
    }

    public synchronized void updateParameters(Camera.Parameters parameters)
    {
        // Null leaves every earlier value in place. A non-null call clears and refills each list,
        // so it replaces rather than merges.
        if (parameters == null)
        {
            return;
        }
        zoomSupported = parameters.isZoomSupported();
        // Forced to 0 when zoom is unsupported, so no stale limit survives a later update.
        maxZoom = zoomSupported ? parameters.getMaxZoom() : 0;
        supportedFlashModes.clear();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null)
        {
            for (String mode : flashModes)
            {
                // Strings with no matching FlashMode are skipped, so the list holds only modes
                // MTCamera knows.
                MTCamera.FlashMode flashMode = MTCamera.FlashMode.fromValue(mode);
                if (flashMode != null)
                {
                    supportedFlashModes.add(flashMode);
                }
            }
        }
        // True whenever at least one mapped flash mode remains.
        flashSupported = !supportedFlashModes.isEmpty();
        supportedFocusModes.clear();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null)
        {
            for (String mode : focusModes)
            {
                MTCamera.FocusMode focusMode = MTCamera.FocusMode.fromValue(mode);
                if (focusMode != null)
                {
                    supportedFocusModes.add(focusMode);
                }
            }
        }
        // Only AUTO counts. A camera offering other focus modes but not AUTO reports false.
        focusSupported = supportedFocusModes.contains(MTCamera.FocusMode.AUTO);
        supportedPictureSizes.clear();
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes != null)
        {
            for (Camera.Size size : sizes)
            {
                supportedPictureSizes.add(new MTCamera.PictureSize(size.width, size.height));
            }
        }
        // Null when the device's mode has no match, which is why the getters are nullable.
        currentFlashMode = MTCamera.FlashMode.fromValue(parameters.getFlashMode());
        currentFocusMode = MTCamera.FocusMode.fromValue(parameters.getFocusMode());
        Camera.Size pictureSize = parameters.getPictureSize();
        currentPictureSize = pictureSize != null ? new MTCamera.PictureSize(pictureSize.width, pictureSize.height) : null;
    }

    public String getCameraId()
    {
        return cameraId;
    }

    public int getFacing()
    {
        return facing;
    }

    public boolean isFrontFacing()
    {
        return facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public boolean isBackFacing()
    {
        return facing == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public int getOrientation()
    {
        return orientation;
    }

    public synchronized boolean isZoomSupported()
    {
        return zoomSupported;
    }

    public synchronized int getMaxZoom()
    {
        return maxZoom;
    }

    public synchronized boolean isFlashSupported()
    {
        return flashSupported;
    }

    public synchronized boolean isFocusSupported()
    {
        return focusSupported;
    }

    public synchronized int getPictureRotation()
    {
        return pictureRotation;
    }

    public synchronized void setPictureRotation(int pictureRotation)
    {
        this.pictureRotation = pictureRotation;
    }

    public synchronized List<MTCamera.FlashMode> getSupportedFlashModes()
    {
        // Returns a read-only copy, so a later updateParameters does not change a list the caller
        // already holds.
        return Collections.unmodifiableList(new ArrayList<>(supportedFlashModes));
    }

    public synchronized List<MTCamera.FocusMode> getSupportedFocusModes()
    {
        return Collections.unmodifiableList(new ArrayList<>(supportedFocusModes));
    }

    public synchronized List<MTCamera.PictureSize> getSupportedPictureSizes()
    {
        return Collections.unmodifiableList(new ArrayList<>(supportedPictureSizes));
    }

    @Nullable
    public synchronized MTCamera.FlashMode getCurrentFlashMode()
    {
        return currentFlashMode;
    }

    /**
     * Package-private, so only code in this package can change the current values.
     */
    synchronized void setCurrentFlashMode(MTCamera.FlashMode mode)
    {
        currentFlashMode = mode;
    }

    @Nullable
    public synchronized MTCamera.FocusMode getCurrentFocusMode()
    {
        return currentFocusMode;
    }

    synchronized void setCurrentFocusMode(MTCamera.FocusMode mode)
    {
        currentFocusMode = mode;
    }

    @Nullable
    public synchronized MTCamera.PictureSize getCurrentPictureSize()
    {
        return currentPictureSize;
    }

    synchronized void setCurrentPictureSize(MTCamera.PictureSize size)
    {
        currentPictureSize = size;
    }

    @Override
    public String toString()
    {
        return "CameraInfo{id=" + cameraId + ", facing=" + facing + ", orientation=" + orientation + "}";
    }
}
