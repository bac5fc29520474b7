package scanner;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import me.dm7.barcodescanner.core.CameraWrapper;

// Stand-in for the barcode scanner library's camera-start runnable; kind selects the runnable,
// 1 being this one. On the camera thread it opens camera cameraId and hands it to the thread's
// scanner view on the main thread.
public final class CameraStarter implements Runnable {
    public final int cameraId;
    public final int kind;
    public final Object thread;

    public CameraStarter(int cameraId, int kind, Object thread) {
        this.cameraId = cameraId;
        this.kind = kind;
        this.thread = thread;
    }

    @Override
    public final void run() {
        // A negative cameraId opens nothing here, while the library then opens the default camera
        // with Camera.open().
        if (kind != 1 || cameraId < 0) {
            return;
        }
        Camera camera;
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            return;
        }
        CameraWrapper holder = CameraWrapper.getWrapper(camera, cameraId);
        ScannerView view = ((CameraThread) thread).scannerView;
        new Handler(Looper.getMainLooper()).post(() -> view.setupCameraPreview(holder));
    }
}
