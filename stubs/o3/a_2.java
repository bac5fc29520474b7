package o3;

import com.google.zxing.Result;

// Stand-in for the barcode scanner library's result handler
public interface a_2 {
    void handleResult(Result result);
}
