/*
 * Tests ScannerActivity against Robolectric's fake cameras: which camera opens, that pause
 * releases it, that a decoded frame ends the activity with its text, and that having no camera
 * does not crash. The helpers run the posted camera work and fire surface creation, which a device
 * would do by itself.
 */
package com.zalbefen.updated;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {
    /**
     * Only built here, so each test can register fake cameras before resume() runs setup.
     */
    private final ActivityController<ScannerActivity> controller = Robolectric.buildActivity(ScannerActivity.class);

    // Resumes the scanner and runs its camera thread, then the main thread, as the device would
    private ScannerActivity resume() {
        ScannerActivity activity = controller.setup().get();
        // The camera opens in work posted to the camera thread, which then posts the preview setup
        // to the main thread, so the loopers are idled in that order.
        shadowOf(activity.scannerView.cameraThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Camera resumeWithBackCamera() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A default CameraInfo faces back, so id 0 is the back camera and id 1 the front one.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);
        ScannerActivity activity = resume();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.scannerView.preview).getFakeSurfaceHolder();
        // The fake holder creates no surface by itself, so its callbacks are fired by hand to
        // start the preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return activity.scannerView.cameraWrapper.mCamera;
    }

    @Test
    public void resumeOpensTheBackCameraAndPauseReleasesIt() {
        Camera camera = resumeWithBackCamera();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isPreviewing());

        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(controller.get().scannerView.cameraWrapper);
    }

    @Test
    public void frameWithACodeHandsItsTextBackAndOneWithoutKeepsScanning() throws Exception {
        Camera camera = resumeWithBackCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame holds width*height luminance bytes plus half as many chroma bytes; 640x480
        // would give 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());

        BitMatrix code = new QRCodeWriter().encode("PART 42&x", BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Module (x, y) goes to byte (y+50)*width+x+100, dark as 0 and light as 255, which
                // places the code 50 rows down and 100 columns in.
                frame[(y + 50) * size.width + x + 100] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        assertEquals(RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertEquals("PART 42&x", shadowOf(controller.get()).getResultIntent().getStringExtra("SCAN_RESULT"));
    }

    @Test
    public void withNoCameraResumeAndPauseDoNotCrash() {
        // With no camera registered nothing opens, so the wrapper stays null and pause must cope
        // with that.
        assertNull(resume().scannerView.cameraWrapper);
        controller.pause();
    }
}
