/*
 * Shows a web portal in a WebView, checks the camera permission at startup and asks for it when it
 * is denied, and loads the scan page with a scanned code appended as a query parameter. The scan
 * text arrives through onActivityResult under request code 0 and the key "SCAN_RESULT", which
 * ScannerActivity.handleResult sets. Back presses walk the WebView history or need a second press
 * within two seconds to exit, using lastBackPressTime and exitToast. Cookie syncing is started and
 * stopped with the resume and pause lifecycle, and WebView history survives recreation through the
 * saved-state bundle.
 */
package com.zalbefen.updated;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import compat.PermissionsResultRunnable;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashSet;

import web.MainWebViewClient;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so the last scanned text stays available after this activity instance is recreated.
     */
    public static String scanResult;
    public Toast exitToast;
    public WebView webView;
    public ExtendedFloatingActionButton scanButton;
    /**
     * Starts at 0, so the first back press can never pass the two-second check; exitToast is
     * therefore always created before any cancel() call reaches it.
     */
    public long lastBackPressTime;
    /**
     * Read only by onBackPressed and compared against the scan and dashboard addresses; while it
     * is empty, back presses take the WebView-history branch.
     */
    public String currentUrl = "";

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Request Camera Permission
        int sdkInt = Build.VERSION.SDK_INT;
        int permissionState;
        if (sdkInt < Build.VERSION_CODES.TIRAMISU && TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.CAMERA")) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            if (sdkInt >= Build.VERSION_CODES.N) {
                if (!notificationManager.areNotificationsEnabled()) {
                    permissionState = PackageManager.PERMISSION_DENIED;
                } else {
                    permissionState = PackageManager.PERMISSION_GRANTED;
                }
            } else {
                AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo applicationInfo = getApplicationInfo();
                String name = getApplicationContext().getPackageName();
                int uid = applicationInfo.uid;
                try {
                    Class<?> cls = Class.forName(AppOpsManager.class.getName());
                    if ((Integer) cls.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class).invoke(appOps, cls.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class), uid, name) != AppOpsManager.MODE_ALLOWED) {
                        permissionState = PackageManager.PERMISSION_DENIED;
                    } else {
                        permissionState = PackageManager.PERMISSION_GRANTED;
                    }
                } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException unused) {
                    permissionState = PackageManager.PERMISSION_GRANTED;
                }
            }
        } else {
            // Checks the camera permission for this exact process id and uid, giving
            // PERMISSION_GRANTED or PERMISSION_DENIED.
            permissionState = checkPermission("android.permission.CAMERA", android.os.Process.myPid(), android.os.Process.myUid());
        }

        // The label lets the inner code leave the whole request step with a break, so the WebView
        // setup below still runs.
        permissionRequest:
        {
            if (permissionState == PackageManager.PERMISSION_DENIED) {
                String[] permissions = {"android.permission.CAMERA"};
                HashSet<Integer> skipped = new HashSet<>();
                if (TextUtils.isEmpty(permissions[0])) {
                    throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions) + " must not contain null or empty values");
                }
                // Must match the code tested in onRequestPermissionsResult, or the granted or
                // denied toast is never chosen.
                int requestCode = 100;
                int requestSdkInt = Build.VERSION.SDK_INT;
                if (requestSdkInt < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(permissions[0], "android.permission.POST_NOTIFICATIONS")) {
                    skipped.add(0);
                }
                int size = skipped.size();
                String[] requestPermissions;
                if (size > 0) {
                    requestPermissions = new String[1 - size];
                } else {
                    requestPermissions = permissions;
                }

                if (size > 0) {
                    // Nothing left to request
                    if (size == 1) {
                        break permissionRequest;
                    }
                    if (!skipped.contains(0)) {
                        requestPermissions[0] = permissions[0];
                    }
                }
                // On M and later the runtime request dialog is used, and the answer comes back
                // through onRequestPermissionsResult with code 100.
                if (requestSdkInt >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(this, permissions, requestCode);
                } else {
                    // Below M the runnable is posted to the main looper, so it runs after onCreate
                    // returns and not in the middle of it.
                    new Handler(Looper.getMainLooper()).post(new PermissionsResultRunnable(this, requestPermissions));
                }
            }
        }

        webView = findViewById(R.id.webView);
        // Creates the sync manager that onResume and onPause later fetch with getInstance, so this
        // must run before those callbacks.
        CookieSyncManager.createInstance(this);
        // Get Cookie Manager Instance
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(webView, true); // Set WebKit to accept Third Party Cookies
        Log.d("cUrl", cookieManager.toString());


        // Only a fresh start loads the scan page; on recreation onRestoreInstanceState brings back
        // the saved WebView pages instead.
        if (savedInstanceState == null) {
            webView.loadUrl("https://portal.example/dealer/scan_qr.aspx");
        }


        webView.setVisibility(View.VISIBLE);


        // Get webview settings instance
        WebSettings webSettings = webView.getSettings();

        // Enable java script in web view
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // More web view settings
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setEnableSmoothTransition(true);

        // web view client
        webView.setWebViewClient(new MainWebViewClient(this));

        scanButton = findViewById(R.id.button);

        scanButton.setOnClickListener(new ClickHandler(3, this));


    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 0 is the scan request; a cancelled scan (resultCode not RESULT_OK) leaves
        // the current page unchanged.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                scanResult = intent.getStringExtra("SCAN_RESULT");
                // Uri.encode escapes reserved characters so the scanned text stays one parameter
                // value, e.g. "a&b" becomes qrid=a%26b.
                String qrUrl = "https://portal.example/dealer/scan_qr.aspx" + "?qrid=" + Uri.encode(scanResult);
                webView.loadUrl(qrUrl);
                Log.d("QR", qrUrl);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        String enq = "https://portal.example/dealer/scan_qr.aspx";
        String dash = "https://portal.example/dealer/index.aspx";

        // The dashboard, the scan page and an empty history all use the double-press exit; any
        // other page steps back in WebView history.
        if (!currentUrl.equals(dash)) {
            if (!currentUrl.equals(enq) && webView.canGoBack()) {
                Log.d("{myurl", "onBackPressed: " + currentUrl);
                webView.goBack();
                return;
            } else {
                // Exits only if the previous press was under 2000 ms ago: a press at 10000 ms
                // records the time, and one at 11500 ms passes because 12000 > 11500.
                if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                    exitToast.cancel();
                    super.onBackPressed();
                    return;
                }
                exitToast = Toast.makeText(this, "Press back again to Exit", Toast.LENGTH_SHORT);
                exitToast.show();
            }

        } else {
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                exitToast.cancel();
                super.onBackPressed();
                return;
            }

            exitToast = Toast.makeText(this, "Press back again to Exit", Toast.LENGTH_SHORT);
            exitToast.show();
        }
        // Reached only after the toast was shown, so the time is recorded for the press that
        // started the two-second window.
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public final void onPause() {
        // Sync cookie on exit
        CookieSyncManager.getInstance().stopSync();
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(
            final int requestCode, final String[] permissions,
            final int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String message = "Storage Permission Denied";
        if (requestCode == 100) {
            boolean granted;
            // An empty grantResults array, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            } else {
                granted = false;
            }
            if (granted) {
                message = "Camera Permission Granted";
            } else {
                message = "Camera Permission Denied";
            }
        }
        // A request code other than 100 still shows a toast, with the message set before the
        // check.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the webView state from the Bundle
        webView.restoreState(savedInstanceState);
    }

    @Override
    public final void onResume() {
        // Sync cookie on start
        CookieSyncManager.getInstance().startSync();
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the webView state to the Bundle
        webView.saveState(outState);
    }


}
