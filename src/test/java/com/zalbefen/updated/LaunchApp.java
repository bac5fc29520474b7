/*
 * Builds MainActivity from the package's launcher intent under Robolectric and prints the last
 * loaded URL, the scan button's text and the first permission requested; it asserts nothing, so it
 * fails only if a step throws.
 */
package com.zalbefen.updated;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The start: what Android does for the launcher icon, with Robolectric as the device.
// Run by the README's start command; the default test run leaves it out.
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zalbefen.updated");
        // setup runs create through resume, so the start page load and the permission request have
        // happened before the prints.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        System.out.println("WebView: " + shadowOf(activity.webView).getLastLoadedUrl());
        System.out.println("Button: " + activity.scanButton.getText());
        System.out.println("Permission asked: " + shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
