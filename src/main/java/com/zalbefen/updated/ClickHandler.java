/*
 * Handles a click by kind; only kind 3 acts, starting ScannerActivity for a result from the
 * MainActivity held in target.
 */
package com.zalbefen.updated;

import android.content.Intent;
import android.view.View;

// The app's click handlers: kind selects the handler, target is its object
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Any other kind falls through, so the click does nothing.
        if (kind == 3) {
            // Scan button: the scanner's result comes back with request code 0
            MainActivity activity = (MainActivity) target;
            activity.startActivityForResult(new Intent(activity, ScannerActivity.class), 0);
        }
    }
}
