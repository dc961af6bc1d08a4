package com.braritec.pos.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import com.braritec.pos.login.LoginActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.jakewharton.processphoenix.ProcessPhoenix;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Backend;

/**
 * Does the host's and the user's part: starts the app at LoginActivity against the stand-in backend,
 * grants the permissions a user grants, launches the activities the app starts, and clicks, types,
 * goes back and rotates as a person would.
 */
public class AppHost {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int shots;

    public AppHost() {
        Backend.ensureStarted();
    }

    public AppHost start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS | PackageManager.GET_PROVIDERS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        // every device has an ANDROID_ID (the app compares push senders with it)
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "host-device-1");
        // the system creates the manifest's content providers as the process starts (FirebaseInitProvider among them)
        for (ProviderInfo p : info.providers == null ? new ProviderInfo[0] : info.providers) {
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        }
        push(Robolectric.buildActivity(LoginActivity.class));
        return settle();
    }

    private void push(ActivityController<? extends Activity> controller) {
        stack.add(controller);
        controller.setup();
    }

    public Activity activity() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper until the app, its background tasks and the backend are quiet. */
    public AppHost settle() throws Exception {
        int quiet = 0;
        for (int i = 0; i < 600 && quiet < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = launchStarted();
            Thread.sleep(25);
            boolean busy = Backend.get() != null && Backend.get().inFlight() > 0
                    || ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
            quiet = moved || busy || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
        }
        return this;
    }

    /** Launches the activity the app last started, as the system would, and drops finished ones. */
    private boolean launchStarted() {
        boolean moved = false;
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(ProcessPhoenix.class.getName())) {
            restart(next.<Intent>getParcelableArrayListExtra("phoenix_restart_intents"));
            return true;
        }
        // REORDER_TO_FRONT brings a running activity of that class to the top with the new intent
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (next != null && next.getComponent() != null && (next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0
                    && c.get().getClass().getName().equals(next.getComponent().getClassName()) && !c.get().isFinishing()) {
                stack.remove(c);
                stack.add(c);
                c.newIntent(next);
                return true;
            }
        }
        if (next != null && next.getComponent() != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                push(Robolectric.buildActivity(type, next));
                moved = true;
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                stack.remove(i).pause().stop().destroy();
                moved = true;
            }
        }
        if (stack.size() > 1 && activity().isFinishing()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
            stack.get(stack.size() - 1).resume();
            moved = true;
        }
        return moved;
    }

    /**
     * ProcessPhoenix asks for a new process: every activity ends, the application attaches its base context
     * again as a new process would (so the saved language applies to it too), and the given activities start.
     */
    private void restart(List<Intent> intents) {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
            c.get().finish();
            c.pause().stop().destroy();
        }
        Application app = RuntimeEnvironment.getApplication();
        Context base = app.getBaseContext();
        ReflectionHelpers.setField(app, "mBase", null);
        ReflectionHelpers.callInstanceMethod(app, "attachBaseContext", ReflectionHelpers.ClassParameter.from(Context.class, base));
        for (Intent intent : intents) {
            try {
                push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The window the user sees on top: a showing dialog, else the activity. */
    public View top() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return activity().getWindow().getDecorView();
    }

    /** A shown view by id name ("name#2": the second one, e.g. in a list), else by its visible text. */
    public View find(String idOrText) {
        View root = top();
        int hash = idOrText.matches(".+#\\d+") ? idOrText.lastIndexOf('#') : idOrText.length();
        int id = root.getResources().getIdentifier(idOrText.substring(0, hash), "id", root.getContext().getPackageName());
        int[] left = {hash < idOrText.length() ? Integer.parseInt(idOrText.substring(hash + 1)) : 1};
        View byId = id == 0 ? null : findShown(root, v -> v.getId() == id && --left[0] == 0);
        return byId != null ? byId : findShown(root, v -> v instanceof TextView
                && idOrText.equalsIgnoreCase(String.valueOf(((TextView) v).getText()).trim()));
    }

    private interface Match {
        boolean test(View v);
    }

    private static View findShown(View v, Match m) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (m.test(v)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findShown(g.getChildAt(i), m);
                if (f != null) return f;
            }
        }
        return null;
    }

    public AppHost click(String idOrText) throws Exception {
        View v = find(idOrText);
        if (v == null) throw new IllegalArgumentException("nothing to click: " + idOrText);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        return settle();
    }

    /** Drags a finger across the view from right to left, as to turn to a pager's next page, and lets it settle. */
    public AppHost swipe(String idOrText) throws Exception {
        View v = find(idOrText);
        if (v == null) throw new IllegalArgumentException("nothing to swipe: " + idOrText);
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, v.getWidth() * (0.9f - i * 0.1f), y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, v.getWidth() * 0.1f, y, 0));
        return waitFor(300);
    }

    /** Scrolls a list or scroll view down by its own height, as a finger would. */
    public AppHost scroll(String idOrText) throws Exception {
        View v = find(idOrText);
        if (v == null) throw new IllegalArgumentException("nothing to scroll: " + idOrText);
        v.scrollBy(0, v.getHeight());
        return settle();
    }

    /** Lets time pass: the app's delayed work and animations due within ms run, and the screen draws a frame. */
    public AppHost waitFor(long ms) throws Exception {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        frame();
        return settle();
    }

    /** Draws the top window, as the screen does. */
    private Bitmap frame() {
        View root = top();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth() > 0 ? root.getWidth() : 480, root.getHeight() > 0 ? root.getHeight() : 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    public AppHost type(String idName, String text) throws Exception {
        View v = find(idName);
        if (!(v instanceof EditText)) throw new IllegalArgumentException("no field: " + idName);
        v.requestFocus();
        ((EditText) v).setText(text);
        return settle();
    }

    /** The shown map (id map), as the screen's onMapReady got it. */
    public GoogleMap map() throws Exception {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) FragmentManager.findFragment(((ViewGroup) find("map")).getChildAt(0))).getMapAsync(m -> map[0] = m);
        settle();
        return map[0];
    }

    /** From the intro guide: turns it to its last page and logs in by e-mail (or phone) and password. */
    public AppHost logIn(String emailOrPhone, String password) throws Exception {
        ViewPager guide = (ViewPager) find("viewPager");
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        return settle().click("tvLogin").type("edtEmail", emailOrPhone).click("btnLogin")
                .type("edtNewPassword", password).click("btnChangePassword");
    }

    /** Opens the slide menu and taps one of its rows, scrolling the list to it. */
    public AppHost menu(String row) throws Exception {
        RecyclerView menu = click("imgMenu").waitFor(500).activity().findViewById(com.braritec.pos.R.id.rcvSlideMenu);
        for (int i = 0; find(row) == null && i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            settle();
        }
        return click(row).waitFor(300);
    }

    /** Scrolls the list until a row shows this text, then taps it. */
    public AppHost clickInList(String list, String text) throws Exception {
        for (int i = 0; i < 20 && find(text) == null; i++) {
            find(list).scrollBy(0, 200);
            settle();
        }
        return click(text);
    }

    /** Lets time pass (waits that run on the clock, like the printers') until the condition holds, then lets the app take the result. */
    public AppHost until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            settle();
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
        Thread.sleep(300);
        return settle();
    }

    public AppHost back() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            activity().onBackPressed();
        }
        return settle();
    }

    public AppHost rotate() throws Exception {
        boolean land = activity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(land ? "+port" : "+land");
        stack.get(stack.size() - 1).configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        return settle();
    }

    /** The texts a person sees on the top window, in screen order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(top(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the top window into target/screens/NN-name.png. */
    public File screenshot(String name) throws Exception {
        Bitmap bitmap = frame();
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, String.format("%02d-%s.png", ++shots, name.replaceAll("[^A-Za-z0-9_-]", "_")));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
