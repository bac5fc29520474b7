package n3;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import me.dm7.barcodescanner.core.CameraWrapper;

// Stand-in for the barcode scanner library's camera preview: shows the camera's preview on its
// surface and passes the frames to g
public final class d_2 extends SurfaceView implements SurfaceHolder.Callback {
    public CameraWrapper a;
    public Camera.PreviewCallback g;

    public d_2(Context context, CameraWrapper a, Camera.PreviewCallback g) {
        super(context);
        this.a = a;
        this.g = g;
        getHolder().addCallback(this);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        try {
            a.mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            return;
        }
        a.mCamera.setPreviewCallback(g);
        a.mCamera.startPreview();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        d();
    }

    // Stops the preview and its callbacks
    public final void d() {
        if (a != null) {
            a.mCamera.setPreviewCallback(null);
            a.mCamera.stopPreview();
        }
    }
}
