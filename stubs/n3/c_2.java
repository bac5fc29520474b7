package n3;

import android.hardware.Camera;

// Stand-in for the barcode scanner library's holder of the open camera
public final class c_2 {
    public final Camera a;

    public c_2(Camera a) {
        this.a = a;
    }
}
