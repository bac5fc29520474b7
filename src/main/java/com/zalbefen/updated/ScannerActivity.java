package com.zalbefen.updated;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;

import java.util.EnumMap;

import n3.d_2;

import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import o3.b_2;

public class ScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    public b_2 scannerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b_2 bVar = new b_2(this);
        bVar.g = true;
        bVar.h = true;
        bVar.i = true;
        bVar.j = bVar.getResources().getColor(R.color.viewfinder_laser);
        bVar.k = bVar.getResources().getColor(R.color.viewfinder_border);
        bVar.l = bVar.getResources().getColor(R.color.viewfinder_mask);
        bVar.m = bVar.getResources().getInteger(R.integer.viewfinder_border_width);
        bVar.n = bVar.getResources().getInteger(R.integer.viewfinder_border_length);
        bVar.o = false;
        bVar.p = 0;
        bVar.q = false;
        bVar.r = 0.1F;

        // Build the viewfinder overlay from the configured colors and sizes
        Context context = bVar.getContext();
        ViewFinderView viewFinder = new ViewFinderView(context);
        viewFinder.setBorderColor(bVar.k);
        viewFinder.setLaserColor(bVar.j);
        viewFinder.setLaserEnabled(bVar.i);
        viewFinder.setBorderStrokeWidth(bVar.m);
        viewFinder.setBorderLineLength(bVar.n);
        viewFinder.setMaskColor(bVar.l);
        viewFinder.setBorderCornerRounded(bVar.o);
        viewFinder.setBorderCornerRadius(bVar.p);
        viewFinder.setSquareViewFinder(bVar.q);
        viewFinder.setViewFinderOffset(0);
        bVar.c = viewFinder;

        // Restrict the decoder to the view's barcode formats
        EnumMap<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, bVar.getFormats());
        bVar.s = new MultiFormatReader();
        bVar.s.setHints(hints);

        this.scannerView = bVar;
        setContentView(bVar);
    }

    @Override
    public final void onPause() {
        super.onPause();
        n3.a_2 bVar = this.scannerView;
        if (bVar.a != null) {
            bVar.b.d();
            d_2 preview = bVar.b;
            preview.a = null;
            preview.g = null;
            bVar.a.mCamera.release();
            bVar.a = null;
        }
        HandlerThread cameraThread = bVar.e;
        if (cameraThread != null) {
            cameraThread.quit();
            bVar.e = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.scannerView.setResultHandler(this);
        n3.a_2 bVar = this.scannerView;
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // First back-facing camera, otherwise the last camera
        int cameraId = -1;
        for (int index = 0; index < numberOfCameras; index++) {
            Camera.getCameraInfo(index, cameraInfo);
            int facing = cameraInfo.facing;
            if (facing == 0) {
                cameraId = index;
                break;
            } else {
                cameraId = index;
            }
        }
        if (bVar.e == null) {
            n3.b_2 newThread = new n3.b_2("CameraHandlerThread");
            newThread.a = bVar;
            newThread.start();
            bVar.e = newThread;
        }
        HandlerThread cameraThread = bVar.e;
        new Handler(cameraThread.getLooper()).post(new com.google.android.material.datepicker.g_2(cameraId, 1, cameraThread));
    }

    @Override
    public final void handleResult(Result result) {
        Intent intent = new Intent();
        intent.putExtra("SCAN_RESULT", result.getText());
        setResult(RESULT_OK, intent);
        finish();
    }
}
