package scanner;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

// Stand-in for the barcode scanner library's ZXing scanner view: decodes each preview frame with
// multiFormatReader and hands a hit to the result handler on the main thread
public class ScannerView extends AbstractScannerView {
    public MultiFormatReader multiFormatReader;
    private ZXingScannerView.ResultHandler resultHandler;

    public ScannerView(Context context) {
        super(context);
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
