package scanner;

import android.content.Context;
import android.hardware.Camera;
import android.widget.FrameLayout;

import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.core.ViewFinderView;

// Stand-in for the barcode scanner library's scanner view: the camera's preview with the
// viewfinder over it, and the settings that ScannerActivity sets
public abstract class AbstractScannerView extends FrameLayout implements Camera.PreviewCallback {
    public CameraWrapper cameraWrapper;
    public PreviewSurface preview;
    public ViewFinderView viewFinderView;
    public CameraThread cameraThread;
    public boolean autofocusState, shouldScaleToFill, laserEnabled;
    public int laserColor, borderColor, maskColor;
    public int borderWidth, borderLength;
    public boolean roundedCorner;
    public int cornerRadius;
    public boolean squaredFinder;
    public float aspectTolerance;

    public AbstractScannerView(Context context) {
        super(context);
    }

    // Called on the main thread with the camera that the camera thread opened
    public final void setupCameraPreview(CameraWrapper camera) {
        cameraWrapper = camera;
        preview = new PreviewSurface(getContext(), camera, this);
        removeAllViews();
        addView(preview);
        addView(viewFinderView);
    }
}
