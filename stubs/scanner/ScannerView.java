package scanner;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.List;

import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

// Stand-in for the barcode scanner library's ZXing scanner view: the camera's preview with the
// viewfinder over it, and the settings that ScannerActivity sets; decodes each preview frame with
// multiFormatReader and hands a hit to the result handler on the main thread
public class ScannerView extends FrameLayout implements Camera.PreviewCallback {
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
    public MultiFormatReader multiFormatReader;
    private ZXingScannerView.ResultHandler resultHandler;

    public ScannerView(Context context) {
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

    public List<BarcodeFormat> getFormats() {
        return Arrays.asList(BarcodeFormat.values());
    }

    public void setResultHandler(ZXingScannerView.ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The Y plane of the NV21 frame is its luminance
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Decodes the whole frame unrotated, while the library's view crops to the viewfinder's
        // framing rectangle and rotates portrait frames first.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return;
        } finally {
            multiFormatReader.reset();
        }
        // One hit is enough: stop the frames so that the code is not decoded and handed back again
        camera.setPreviewCallback(null);
        ZXingScannerView.ResultHandler handler = resultHandler;
        new Handler(Looper.getMainLooper()).post(() -> handler.handleResult(result));
    }
}
