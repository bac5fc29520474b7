package scanner;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import me.dm7.barcodescanner.core.CameraWrapper;

// Stand-in for the barcode scanner library's camera preview: shows the camera's preview on its
// surface and passes the frames to previewCallback
public final class PreviewSurface extends SurfaceView implements SurfaceHolder.Callback {
    public CameraWrapper cameraWrapper;
    public Camera.PreviewCallback previewCallback;

    public PreviewSurface(Context context, CameraWrapper cameraWrapper, Camera.PreviewCallback previewCallback) {
        super(context);
        this.cameraWrapper = cameraWrapper;
        this.previewCallback = previewCallback;
        getHolder().addCallback(this);
    }

    /**
     * Sets no display orientation or autofocus, unlike the library's preview.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        try {
            cameraWrapper.mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            return;
        }
        cameraWrapper.mCamera.setPreviewCallback(previewCallback);
        cameraWrapper.mCamera.startPreview();
    }

    /**
     * Ignores surface changes; the library's preview stops and restarts the camera preview here.
     */
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        stopCameraPreview();
    }

    // Stops the preview and its callbacks
    public final void stopCameraPreview() {
        if (cameraWrapper != null) {
            cameraWrapper.mCamera.setPreviewCallback(null);
            cameraWrapper.mCamera.stopPreview();
        }
    }
}
