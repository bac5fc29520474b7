/*
 * Checks MainActivity under Robolectric: the start page and camera request, the permission toasts,
 * the scanner round trip ending in a qrid query on the scan page, and back handling that depends
 * on the current page. open() imitates a finished navigation so that history and currentUrl match
 * a real load.
 */
package com.zalbefen.updated;

import static android.Manifest.permission.CAMERA;
import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String SCAN = "https://portal.example/dealer/scan_qr.aspx";
    private static final String DASH = "https://portal.example/dealer/index.aspx";
    private static final String ORDERS = "https://portal.example/dealer/orders.aspx";

    /**
     * JUnit builds a new instance per test, so each test gets its own activity already resumed.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final ShadowWebView web = shadowOf(activity.webView);

    /**
     * Robolectric's loadUrl only records the URL, so the history entry is pushed by hand to make
     * goBack possible, and the client's onPageFinished sets currentUrl.
     */
    private void open(String url) {
        activity.webView.loadUrl(url);
        web.pushEntryToHistory(url);
        web.getWebViewClient().onPageFinished(activity.webView, url);
    }

    @Test
    public void startLoadsScanPageAndAsksForCameraOnce() {
        assertEquals(SCAN, web.getLastLoadedUrl());
        // A zero flag means the app does not permit cleartext traffic.
        assertEquals(0, activity.getApplicationInfo().flags & ApplicationInfo.FLAG_USES_CLEARTEXT_TRAFFIC);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA}, request.requestedPermissions);
        assertEquals(100, request.requestCode);

        // The recreated activity loads nothing, so the start page loads only on a fresh create.
        MainActivity recreated = controller.recreate().get();
        assertNull(shadowOf(recreated.webView).getLastLoadedUrl());
    }

    @Test
    public void permissionResultsToast() {
        activity.onRequestPermissionsResult(100, new String[]{CAMERA}, new int[]{PERMISSION_GRANTED});
        assertEquals("Camera Permission Granted", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(100, new String[]{CAMERA}, new int[]{PERMISSION_DENIED});
        assertEquals("Camera Permission Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanButtonStartsScannerAndItsResultOpensTheCodesPage() {
        activity.scanButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScannerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0, started.requestCode);

        shadowOf(activity).receiveResult(started.intent, RESULT_CANCELED, null);
        assertEquals(SCAN, web.getLastLoadedUrl());
        shadowOf(activity).receiveResult(started.intent, RESULT_OK, new Intent().putExtra("SCAN_RESULT", "A 7&b"));
        // The scanned text is URL-encoded into qrid: "A 7&b" becomes A%207%26b, with the space as
        // %20 and the & as %26.
        assertEquals(SCAN + "?qrid=A%207%26b", web.getLastLoadedUrl());
    }

    @Test
    public void finishedPageBecomesCurrentUrl() {
        open(ORDERS);
        assertEquals(ORDERS, activity.currentUrl);
    }

    @Test
    public void backGoesBackInHistoryOffScanAndDashboardPages() {
        open(SCAN);
        open(ORDERS);
        // Off the scan and dashboard pages, back with history goes back one page and keeps the
        // activity open.
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        open(DASH);
        // On the dashboard, back does not call goBack, so the count stays at 1.
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
    }

    @Test
    public void backOnScanPageFinishesOnASecondPressWithinTwoSeconds() throws InterruptedException {
        open(DASH);
        open(SCAN);
        activity.onBackPressed();
        assertEquals("Press back again to Exit", ShadowToast.getTextOfLatestToast());
        // Waiting past the two-second window makes the next press only warn again; the third
        // press, inside the window, finishes.
        Thread.sleep(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The scan page finishes rather than going back, even though the dashboard is in history.
        assertEquals(0, web.getGoBackInvocations());
    }
}
