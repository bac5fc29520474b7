package n3;

import android.os.HandlerThread;

// Stand-in for the barcode scanner library's camera thread, which opens the camera for its view
public final class b_2 extends HandlerThread {
    public a_2 a;

    public b_2(String name) {
        super(name);
    }
}
