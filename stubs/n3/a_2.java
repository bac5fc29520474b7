package n3;

import android.content.Context;
import android.hardware.Camera;
import android.widget.FrameLayout;

import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.core.ViewFinderView;

// Stand-in for the barcode scanner library's scanner view: the camera's preview with the
// viewfinder over it, and the settings that ScannerActivity sets
public abstract class a_2 extends FrameLayout implements Camera.PreviewCallback {
    public CameraWrapper a;
    public d_2 b;
    public ViewFinderView c;
    public b_2 e;
    public boolean g, h, i;
    public int j, k, l;
    public int m, n;
    public boolean o;
    public int p;
    public boolean q;
    public float r;

    public a_2(Context context) {
        super(context);
    }

    // Called on the main thread with the camera that the camera thread opened
    public final void setupCameraPreview(CameraWrapper camera) {
        a = camera;
        b = new d_2(getContext(), camera, this);
        removeAllViews();
        addView(b);
        addView(c);
    }
}
