package com.braritec.pos.dashboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.host.AppHost;
import com.braritec.pos.mainscreen.MainActivity;

/** A staff member at the seeded outlet, driving the app from the login on (shared by the dashboard and notification job tests). */
public final class Staff {

    public final AppHost host;

    private Staff(AppHost host) {
        this.host = host;
    }

    /** Logs in by e-mail (or phone number) and password from the start. */
    public static Staff login(String emailOrPhone, String password) throws Exception {
        AppHost host = new AppHost().start();
        if (!(host.activity() instanceof MainActivity)) {
            host.logIn(emailOrPhone, password);
        }
        return new Staff(host);
    }

    /** Opens the slide menu with the header's button and taps the row with this label. */
    public Staff menu(String label) throws Exception {
        host.click("imgMenu");
        View decor = host.activity().getWindow().getDecorView();
        for (int i = 0; i < 20; i++) {
            decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
            host.waitFor(20);
        }
        row(label).performClick();
        host.waitFor(300);
        return this;
    }

    /** The slide menu's row with this label. */
    public View row(String label) throws Exception {
        RecyclerView list = host.activity().findViewById(R.id.rcvSlideMenu);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.settle();
            for (int c = 0; c < list.getChildCount(); c++) {
                View v = list.getChildAt(c);
                if (label.equals(((TextView) v.findViewById(R.id.tvMenuItemName)).getText().toString())) return v;
            }
        }
        throw new AssertionError("no menu row " + label);
    }

    /** The visible fragment of this type, if one is shown. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T shown(Class<T> type) {
        for (Fragment f : ((FragmentActivity) host.activity()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return (T) f;
        }
        return null;
    }

    /** The text of a view by its id inside a view (e.g. a fragment's root). */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
