package e;

import android.content.Intent;
import android.view.View;

import com.zalbefen.updated.MainActivity;
import com.zalbefen.updated.ScannerActivity;

// The app's click handlers in decompiled form: a selects the handler, b is its target
public final class b_2 implements View.OnClickListener {
    public final int a;
    public final Object b;

    public b_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void onClick(View view) {
        if (a == 3) {
            // Scan button: the scanner's result comes back with request code 0
            MainActivity activity = (MainActivity) b;
            activity.startActivityForResult(new Intent(activity, ScannerActivity.class), 0);
        }
    }
}
