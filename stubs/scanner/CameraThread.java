package scanner;

import android.os.HandlerThread;

// Stand-in for the barcode scanner library's camera thread, which opens the camera for its view
public final class CameraThread extends HandlerThread {
    public ScannerView scannerView;

    /**
     * The library's thread takes its scanner view here and has a startCamera method; this one
     * takes only a name.
     */
    public CameraThread(String name) {
        super(name);
    }
}
