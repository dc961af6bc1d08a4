package com.braritec.pos.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import com.braritec.pos.fcm.POSFireBaseMsgService;
import com.braritec.pos.login.LoginActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.firebase.messaging.RemoteMessage;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import pl.aprilapps.easyphotopicker.EasyImage;
import standin.Backend;

/**
 * Does the host's and the user's part: starts the app at LoginActivity against the stand-in backend,
 * grants the permissions a user grants, launches the activities the app starts, and clicks, types,
 * goes back and rotates as a person would; plays the device's camera and gallery, printers, pushes and
 * notification shade, and notes what the system shows (toasts, intents for other apps, notifications).
 */
public class AppHost {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int shots, toasts, notes;
    private long touchDown;
    /** What the system showed since the last look (see shown()). */
    private final List<String> system = new ArrayList<>();
    /** The paired Bluetooth printer the radio finds while the app scans (attachPrinters), else null. */
    private BluetoothDevice btPrinter;
    public static final String USB_PRINTER = "/dev/bus/usb/001/004", BT_PRINTER = "00:11:22:33:44:55";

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
            if (btPrinter != null && BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, btPrinter));
                shadowOf(Looper.getMainLooper()).idle();
                BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
            }
            Thread.sleep(25);
            boolean busy = Backend.get() != null && Backend.get().inFlight() > 0
                    || ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0
                    || callRunning();
            quiet = moved || busy || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
        }
        return this;
    }

    /**
     * A call that OkHttp's dispatcher runs: its thread bears the call's URL from before the request reaches the backend
     * until the answer is handed to the main looper. An open web socket's reader, which stays, doesn't count.
     */
    private static boolean callRunning() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey().getName().startsWith("OkHttp http") && java.util.Arrays.stream(t.getValue())
                    .noneMatch(f -> f.getClassName().startsWith("com.squareup.okhttp.ws"))) {
                return true;
            }
        }
        return false;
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
        if (next != null && next.getComponent() == null) {
            Intent i = Intent.ACTION_CHOOSER.equals(next.getAction()) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
            system.add("intent: " + i.getAction() + (i.getDataString() != null ? " " + i.getDataString() : "") + (i.getType() != null ? " " + i.getType() : "")
                    + (i.getStringExtra(Intent.EXTRA_TEXT) != null ? " \"" + i.getStringExtra(Intent.EXTRA_TEXT) + "\"" : ""));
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
        View popup = popup(), inPopup = popup == null ? null : find(popup, idOrText);
        return inPopup != null ? inPopup : find(top(), idOrText);
    }

    private static View find(View root, String idOrText) {
        int hash = idOrText.matches(".+#\\d+") ? idOrText.lastIndexOf('#') : idOrText.length();
        int id = root.getResources().getIdentifier(idOrText.substring(0, hash), "id", root.getContext().getPackageName());
        int[] left = {hash < idOrText.length() ? Integer.parseInt(idOrText.substring(hash + 1)) : 1};
        View byId = id == 0 ? null : findShown(root, v -> v.getId() == id && --left[0] == 0);
        return byId != null ? byId : findShown(root, v -> v instanceof TextView
                && idOrText.equalsIgnoreCase(String.valueOf(((TextView) v).getText()).trim()) || idOrText.equalsIgnoreCase(String.valueOf(v.getContentDescription())));
    }

    /** The pop-up window shown over the screen (a spinner's drop-down, the toolbar's overflow menu), laid out as the screen would, or null. */
    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p == null || !p.isShowing()) return null;
        View root = p.getContentView().getRootView();
        android.util.DisplayMetrics m = root.getResources().getDisplayMetrics();
        root.measure(MeasureSpec.makeMeasureSpec(m.widthPixels, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(m.heightPixels, MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return root;
    }

    /** The PopupMenu shown (it draws no window here), or null. */
    private static PopupMenu popupMenu() {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        return menu != null && shadowOf(menu).isShowing() ? menu : null;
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

    /** Taps a shown view (a list row: its item), or an item of the PopupMenu shown; a tap elsewhere closes that menu. */
    public AppHost click(String idOrText) throws Exception {
        PopupMenu menu = popupMenu();
        if (menu != null) {
            menu.dismiss();
            for (int i = 0; i < menu.getMenu().size(); i++) {
                if (idOrText.equalsIgnoreCase(String.valueOf(menu.getMenu().getItem(i).getTitle()))) {
                    shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
                    return settle();
                }
            }
        }
        View v = find(idOrText);
        if (v == null) throw new IllegalArgumentException("nothing to click: " + idOrText);
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AbsListView)) {
            v = (View) v.getParent();
        }
        if (!v.isClickable() && v.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) v.getParent();
            int at = list.getPositionForView(v);
            list.performItemClick(v, at, list.getItemIdAtPosition(at));
        } else {
            v.performClick();
        }
        return settle();
    }

    /**
     * Drags a finger across the view (in a list: its row) from right to left, as to turn to a pager's next page
     * or uncover a row's buttons, or from left to right with a trailing '>', and lets it settle.
     */
    public AppHost swipe(String idOrText) throws Exception {
        boolean right = idOrText.endsWith(">");
        View v = target(right ? idOrText.substring(0, idOrText.length() - 1) : idOrText);
        float from = right ? 0.1f : 0.9f, by = right ? 0.1f : -0.1f;
        touch(v, MotionEvent.ACTION_DOWN, 0, from, 0.5f);
        for (int i = 1; i <= 8; i++) {
            touch(v, MotionEvent.ACTION_MOVE, i * 10, from + i * by, 0.5f);
            frame();
        }
        touch(v, MotionEvent.ACTION_UP, 90, from + 8 * by, 0.5f);
        return waitFor(600);
    }

    /** Taps the point at these fractions of the view (in a list: its row), as on buttons a row draws under itself. */
    public AppHost tap(String idOrText, float x, float y) throws Exception {
        View v = target(idOrText);
        touch(v, MotionEvent.ACTION_DOWN, 0, x, y);
        touch(v, MotionEvent.ACTION_UP, 50, x, y);
        return waitFor(500);
    }

    /** The view (in a list: its row), scrolled onto the screen as the finger needs it. */
    private View target(String idOrText) {
        View v = find(idOrText);
        if (v == null) throw new IllegalArgumentException("nothing there: " + idOrText);
        for (View r = v; r.getParent() instanceof View; r = (View) r.getParent()) {
            if (r.getParent() instanceof RecyclerView) v = r;
        }
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        return v;
    }

    /** One touch at fractions of the view, given to it (a row: to its list, at the row's place, not moved by a swipe). */
    private void touch(View v, int action, long after, float x, float y) {
        boolean row = v.getParent() instanceof RecyclerView;
        if (action == MotionEvent.ACTION_DOWN) touchDown = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(touchDown, touchDown + after, action, (row ? v.getLeft() : 0) + v.getWidth() * x, (row ? v.getTop() : 0) + v.getHeight() * y, 0);
        (row ? (View) v.getParent() : v).dispatchTouchEvent(e);
        e.recycle();
    }

    /** In the open date picker: taps its start or end line, then that day (yyyy-MM-dd) of the calendar. */
    public AppHost pickDay(String line, String day) throws Exception {
        click(line);
        View v = findShown(find("vCalendar"), d -> d.getClass().getSimpleName().equals("DayView") && d.isEnabled()
                && day.equals(new SimpleDateFormat("yyyy-MM-dd").format(ReflectionHelpers.<CalendarDay>callInstanceMethod(d, "getDate").getDate())));
        if (v == null) throw new AssertionError("no day " + day + " to tap");
        v.performClick();
        return settle();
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

    /**
     * Plays the camera, gallery or crop screen the app last opened for a result: hands back the picture files
     * the user names (a crop writes the first where the app asked), through the app's onActivityResult.
     */
    public AppHost pick(File... files) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity()).getNextStartedActivityForResult();
        if (request == null) throw new IllegalStateException("no picker open");
        if ("com.android.camera.action.CROP".equals(request.intent.getAction())) {
            Uri out = request.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            Files.copy(files[0].toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else {
            EasyImage.setNextPicked(files);
        }
        shadowOf(activity()).receiveResult(request.intent, Activity.RESULT_OK, null);
        return settle();
    }

    /** The one-time code the stand-in server last sent to an address ("+84987654321", "reset:owner@example.com"; "" for any), as its SMS or e-mail reads. */
    public static String code(String to) {
        String code = null;
        for (Map.Entry<String, com.google.gson.JsonElement> e : Backend.get().state("codes").getAsJsonObject().entrySet()) {
            if (!e.getKey().startsWith("token:") && e.getKey().endsWith(to)) code = e.getValue().getAsString();
        }
        if (code == null) throw new IllegalStateException("no code sent to " + to);
        return code;
    }

    /** A push as Firebase delivers it: POSFireBaseMsgService gets a message with this data. */
    public AppHost push(Map<String, String> data) throws Exception {
        Robolectric.setupService(POSFireBaseMsgService.class).onMessageReceived(new RemoteMessage.Builder("pos").setData(data).build());
        return settle();
    }

    /** Taps the latest notification with this title in the notification shade. */
    public AppHost openNotification(String title) throws Exception {
        List<Notification> all = shadowOf(notifications()).getAllNotifications();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (title.equals(all.get(i).extras.getString(Notification.EXTRA_TITLE))) {
                all.get(i).contentIntent.send();
                return settle();
            }
        }
        throw new IllegalArgumentException("no notification: " + title);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Plugs in a USB printer (a bulk-out interface) and pairs a Bluetooth printer (serial port profile), which
     * the radio also finds while the app scans. What they receive: KeptPrinters.sent() (with its shadows set).
     */
    public AppHost attachPrinters() throws Exception {
        UsbInterface bulk = new UsbInterface(0, 0, "printer", 7, 1, 2);
        bulk.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "default", 0, 50);
        config.setInterfaces(new UsbInterface[]{bulk});
        UsbDevice usb = new UsbDevice.Builder(USB_PRINTER, 0x0416, 0x5011, 7, 1, 2, "Winbond", "POS58", "1.0",
                new UsbConfiguration[]{config}, "S2", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "S2";
                    }
                });
        shadowOf((UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(usb, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        btPrinter = adapter.getRemoteDevice(BT_PRINTER);
        shadowOf(btPrinter).setUuids(new ParcelUuid[]{ParcelUuid.fromString("00001101-0000-1000-8000-00805F9B34FB")});
        shadowOf(adapter).setBondedDevices(Collections.singleton(btPrinter));
        return settle();
    }

    /** What the system showed since the last look: toasts, notifications, and the intents it hands to other apps (share, call, browser, camera). */
    public List<String> shown() {
        List<String> out = new ArrayList<>(system);
        system.clear();
        List<Toast> all = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < all.size(); toasts++) out.add("toast: " + ReflectionHelpers.getField(Shadow.extract(all.get(toasts)), "text"));
        List<Notification> posted = shadowOf(notifications()).getAllNotifications();
        for (; notes < posted.size(); notes++) {
            out.add("notification: " + posted.get(notes).extras.getString(Notification.EXTRA_TITLE) + " / " + posted.get(notes).extras.getString(Notification.EXTRA_TEXT));
        }
        return out;
    }

    public AppHost back() throws Exception {
        PopupMenu menu = popupMenu();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (menu != null || popup != null && popup.isShowing()) {
            if (menu != null) menu.dismiss();
            if (popup != null) popup.dismiss();
            return settle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            activity().onBackPressed();
        }
        return settle();
    }

    /** Turns the device; the screen follows the orientation the app asks for (a phone app's portrait stays). */
    public AppHost rotate() throws Exception {
        boolean land = activity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int asked = activity().getRequestedOrientation();
        boolean toLand = ActivityInfo.isFixedOrientationLandscape(asked) || !land && !ActivityInfo.isFixedOrientationPortrait(asked);
        if (toLand == land) return settle();
        RuntimeEnvironment.setQualifiers(land ? "+port" : "+land");
        stack.get(stack.size() - 1).configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        return settle();
    }

    /** The texts a person sees on the top window, in screen order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(top(), out);
        View popup = popup();
        if (popup != null) collect(popup, out);
        PopupMenu menu = popup == null ? popupMenu() : null;
        for (int i = 0; menu != null && i < menu.getMenu().size(); i++) out.add(String.valueOf(menu.getMenu().getItem(i).getTitle()));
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
