// Stand-in for the phone under the app (Android's activity manager, position, camera and gallery).
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.provider.MediaStore;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the device: plays the part Android's activity manager and the phone play for the
 * app under Robolectric, and no more. It starts the activities the app starts (delivering results
 * back), runs their lifecycles as they cover and uncover each other, finishes them as the app
 * asks, binds the app's services, gives the phone a position, and lets a user (a test or the
 * typed commands of {@link Device}) tap, type, pick and go back by view id names, and read or
 * save the screen. Network work is waited for through the given check.
 */
public class Host {

    /** The device's position: Times Square, New York. */
    public static final double LATITUDE = 40.7580, LONGITUDE = -73.9855;

    private static final List<Activity> affinityFinished = new ArrayList<>();

    /** The snackbar last asked for while another showed, kept until it shows (see keepWaitingSnackbar). */
    private static Object waitingSnackbar;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final BooleanSupplier networkBusy;
    private String lastToast;
    /** Activities started for a result: {the one started, the one waiting, the intent}. */
    private final List<Object[]> results = new ArrayList<>();
    private int photos;

    /** What the app asked other apps to do (the dialer, mail, share), in order. */
    public final List<Intent> otherApps = new ArrayList<>();

    /**
     * Points the app's server settings (its REST server, session-time server and geocoding lookup)
     * and the phone's geocoder at the server stand-in at serverUrl.
     */
    public static void pointAppAt(String serverUrl) {
        System.setProperty("alronia.server", serverUrl);
        System.setProperty("alronia.sessionServer", serverUrl);
        System.setProperty("alronia.geocoding", serverUrl + "maps/api/geocode/json");
    }

    public Host(BooleanSupplier networkBusy) {
        this.networkBusy = networkBusy;
        System.setProperty("robolectric.bindRealServices", "true");
        Application app = RuntimeEnvironment.getApplication();
        // All permissions are granted up front; on Android 6 and later a user grants dangerous
        // ones at runtime and may refuse.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_PHONE_STATE);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(LATITUDE);
            location.setLongitude(LONGITUDE);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager).setProviderEnabled(provider, true);
            shadowOf(locationManager).setLastKnownLocation(provider, location);
        }
        // A phone has one data directory, each test its own: FileProvider reads its roots again.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Starts an activity as the launcher would, and waits until the app is idle. */
    public <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        if (intent == null) {
            // A launcher's intent also carries CATEGORY_LAUNCHER and FLAG_ACTIVITY_NEW_TASK, but
            // this one has only ACTION_MAIN.
            intent = new Intent(Intent.ACTION_MAIN);
        }
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), activityClass));
        open(intent);
        settle();
        return activityClass.cast(top());
    }

    /** The activity on top, or null when the app has closed. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the app until nothing is left to do now: the main thread's due work, network calls
     * under way, activities started or finished meanwhile. The clock moves with real time.
     */
    public void settle() {
        long deadline = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 4 && System.currentTimeMillis() < deadline) {
            ShadowLooper.shadowMainLooper().idleFor(25, TimeUnit.MILLISECONDS);
            keepWaitingSnackbar();
            slideDrawer();
            boolean moved = startStarted() | removeFinished();
            quiet = moved || networkBusy.getAsBoolean() || backgroundWorking()
                    || !ShadowLooper.shadowMainLooper().isIdle() ? 0 : quiet + 1;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * A drawer slides open or shut as the screen draws frames (its computeScroll runs in each
     * frame's draw, which nothing here draws).
     */
    private void slideDrawer() {
        DrawerLayout drawer = top() == null ? null : find(top().getWindow().getDecorView(), DrawerLayout.class);
        if (drawer != null) {
            drawer.computeScroll();
        }
    }

    /**
     * True while the app's background threads work: OkHttp's calls (a thread in a call is named
     * after its URL), AQuery's and Glide's pools, and the app's own worker threads (unnamed, so
     * Thread-N) while they live. Idle pool threads wait, and don't count.
     */
    private static boolean backgroundWorking() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            boolean pool = name.startsWith("OkHttp") && !name.contains("TaskRunner")
                    || name.startsWith("pool-") || name.startsWith("glide-") || name.equals("Filter");
            if (name.startsWith("OkHttp http") || name.startsWith("Thread-") || pool && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps a snackbar the app asks for while another shows until it shows. Material's
     * SnackbarManager holds such a waiting one by a weak reference only, until the showing one's
     * dismissal has run on the main thread, and a garbage collection in that moment (frequent in
     * this JVM) loses it: the screen then shows none. Right after it takes a waiting one, the
     * manager reads the showing one's reference to dismiss it; the device gives the showing one a
     * reference that, when read, keeps the waiting one.
     */
    private static void keepWaitingSnackbar() {
        Object manager = ReflectionHelpers.callStaticMethod(Host.class.getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager", "getInstance");
        Object showing = ReflectionHelpers.getField(manager, "currentSnackbar");
        WeakReference<?> callback = showing == null ? null : ReflectionHelpers.getField(showing, "callback");
        if (callback != null && !(callback instanceof KeepingReference)) {
            ReflectionHelpers.setField(showing, "callback", new KeepingReference(manager, callback.get()));
        }
    }

    /** A showing snackbar's reference that keeps the one waiting behind it whenever it is read. */
    private static class KeepingReference extends WeakReference<Object> {
        private final Object manager;

        KeepingReference(Object manager, Object callback) {
            super(callback);
            this.manager = manager;
        }

        @Override
        public Object get() {
            Object waiting = ReflectionHelpers.getField(manager, "nextSnackbar");
            if (waiting != null) {
                waitingSnackbar = ReflectionHelpers.<WeakReference<?>>getField(waiting, "callback").get();
            }
            return super.get();
        }
    }

    /** Lets the given time pass on the device's clock (delayed work runs), then settles. */
    public void advance(long millis) {
        for (long passed = 0; passed < millis; passed += 100) {
            ShadowLooper.shadowMainLooper().idleFor(100, TimeUnit.MILLISECONDS);
            keepWaitingSnackbar();
            startStarted();
            removeFinished();
        }
        settle();
    }

    /** The view with this id name in the topmost dialog, else in the top activity. */
    public View view(String idName) {
        return view(idName, 0);
    }

    /** The index-th shown view with this id name (list rows share ids), dialogs first. */
    public View view(String idName, int index) {
        int id = id(idName);
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            collect(root, view -> view.getId() == id, found);
            if (!found.isEmpty()) {
                break;
            }
        }
        if (index >= found.size()) {
            throw new IllegalStateException("No shown view '" + idName + "' #" + index + " on " + describeTop());
        }
        return found.get(index);
    }

    public void tap(String idName) {
        tap(idName, 0);
    }

    public void tap(String idName, int index) {
        View view = view(idName, index);
        // A touch on a view that takes no taps goes to the nearest one around it that does (a list row).
        while (!view.isClickable() && !view.hasOnClickListeners() && view.getParent() instanceof View && ((View) view.getParent()).getId() != android.R.id.content) {
            view = (View) view.getParent();
        }
        // A tap here is performClick, not a touch, so touch listeners and pressed states never
        // run.
        if (!view.performClick()) {
            view.callOnClick();
        }
        settle();
    }

    public void type(String idName, String text) {
        View view = view(idName);
        if (!(view instanceof TextView)) {
            throw new IllegalStateException(idName + " takes no text");
        }
        // The text is set at once, with no key events, so key listeners see nothing, unlike typing
        // on a keyboard.
        view.requestFocus();
        ((TextView) view).setText(text);
        settle();
    }

    /** Taps the index-th marker on the map shown (the map stand-in's markers are views tagged with their Marker). */
    public void marker(int index) {
        List<View> markers = new ArrayList<>();
        for (View root : roots()) {
            collect(root, view -> view.getTag() instanceof Marker, markers);
        }
        if (index >= markers.size()) {
            throw new IllegalStateException("No marker #" + index + " on " + describeTop());
        }
        markers.get(index).performClick();
        settle();
    }


    /** Picks the item at this position of a spinner, a list or a field's suggestions, or gives a rating bar this many stars. */
    public void select(String idName, int position) {
        View view = view(idName);
        // setRating reports the change as not coming from the user, unlike a touch on the bar.
        if (view instanceof RatingBar) {
            ((RatingBar) view).setRating(position);
        } else if (view instanceof AutoCompleteTextView) {
            // As a tap on a suggestion: its text goes in the field, and the field's listener is told.
            AutoCompleteTextView field = (AutoCompleteTextView) view;
            Object item = field.getAdapter().getItem(position);
            field.setText(((Filterable) field.getAdapter()).getFilter().convertResultToString(item), false);
            field.dismissDropDown();
            // Android passes the drop-down list and the tapped row, while this call passes null
            // for both.
            field.getOnItemClickListener().onItemClick(null, null, position, field.getAdapter().getItemId(position));
        } else {
            ((AdapterView<?>) view).setSelection(position);
        }
        settle();
    }

    /** Pulls a list down as a finger does to refresh it, and lets the refresh run. */
    public void pull(String idName) {
        SwipeRefreshLayout view = (SwipeRefreshLayout) view(idName);
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 1, 0));
        for (int y = 1; y <= view.getHeight(); y += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, view.getHeight(), 0));
        // The list is told when the spinner's animation ends, which only a drawn screen plays:
        // the device tells it as that end does.
        if (view.isRefreshing()) {
            try {
                Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
                listener.setAccessible(true);
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        settle();
    }

    /** Picks a drawer item of the top activity's navigation drawer by its id name. */
    public void drawer(String itemIdName) {
        NavigationView navigation = find(top().getWindow().getDecorView(), NavigationView.class);
        if (navigation == null) {
            throw new IllegalStateException("No drawer on " + describeTop());
        }
        // The item's action runs without the drawer being opened first, as a user would have to.
        navigation.getMenu().performIdentifierAction(id(itemIdName), 0);
        settle();
    }

    /** Taps the top activity's toolbar navigation icon (the menu icon that opens the drawer). */
    public void menu() {
        Toolbar toolbar = find(top().getWindow().getDecorView(), Toolbar.class);
        for (int i = 0; toolbar != null && i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                child.performClick();
                settle();
                return;
            }
        }
        throw new IllegalStateException("No toolbar menu icon on " + describeTop());
    }

    /**
     * A push message arrives: the device hands it to the app's messaging service, the one its
     * manifest registers for com.google.firebase.MESSAGING_EVENT.
     */
    public void push(String type, String badgeCount) {
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        String service = app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name;
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("badge_count", badgeCount);
        try {
            ((FirebaseMessagingService) Robolectric.setupService(Class.forName(service).asSubclass(Service.class)))
                    .onMessageReceived(new RemoteMessage(data));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /** The back key: closes the topmost dialog, else goes to the top activity. */
    public void back() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            // Android routes the key to the focused window first; here key listeners and
            // dispatchKeyEvent are skipped.
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        settle();
    }

    /** What a user sees: the activity, its fragments, and each shown text with its id name. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        out.append("activity: ").append(describeTop()).append('\n');
        if (top() instanceof FragmentActivity) {
            List<String> names = new ArrayList<>();
            fragments(((FragmentActivity) top()).getSupportFragmentManager().getFragments(), names);
            out.append("fragments: ").append(String.join(", ", names)).append('\n');
        }
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            out.append(i == roots.size() - 1 ? "screen:\n" : "dialog:\n");
            texts(roots.get(i), out);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            out.append("toast: ").append(toast).append('\n');
        }
        lastToast = toast;
        return out.toString();
    }

    /** Saves what the screen shows as a PNG (needs Robolectric's native graphics). */
    public void png(File file) throws IOException {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (Dialog dialog : shownDialogs()) {
            View dialogDecor = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((bitmap.getWidth() - dialogDecor.getWidth()) / 2f,
                    (bitmap.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    public String describeTop() {
        return top() == null ? "(none)" : top().getClass().getSimpleName();
    }

    private void open(Intent intent) {
        // Only CLEAR_TASK is honoured, and every start adds a new instance; Android also applies
        // other flags and manifest launch modes.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> controller : stack) {
                controller.get().finish();
            }
        }
        Activity below = top();
        if (below != null) {
            stack.get(stack.size() - 1).pause();
        }
        Class<? extends Activity> activityClass;
        try {
            activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No activity " + intent.getComponent(), e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent);
        stack.add(controller);
        controller.setup();
        if (below != null) {
            stack.get(stack.size() - 2).stop();
        }
    }

    /** Starts what the app asked to start; other apps' screens (dialer, mail, share) are only noted. */
    private boolean startStarted() {
        boolean moved = false;
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Intent intent = started.intent;
            // Android throws ActivityNotFoundException when no app handles an intent; here every
            // outside intent is only noted.
            if (intent.getComponent() == null || !intent.getComponent().getPackageName()
                    .equals(RuntimeEnvironment.getApplication().getPackageName())) {
                otherApp(intent, started.requestCode);
                continue;
            }
            Activity from = top();
            open(intent);
            if (started.requestCode >= 0 && from != null) {
                results.add(new Object[]{stack.get(stack.size() - 1).get(), from, intent});
            }
            moved = true;
        }
        return moved;
    }

    /**
     * Another app's screen: the camera takes a photo into the file it is given, the gallery hands
     * back a photo it holds; anything else (dialer, mail, share) is only noted.
     */
    private void otherApp(Intent intent, int requestCode) {
        Activity from = top();
        try {
            // The camera always succeeds at once with a fixed photo, while a real one can come
            // back RESULT_CANCELED.
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
                Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                try (ParcelFileDescriptor file = from.getContentResolver().openFileDescriptor(output, "w")) {
                    new FileOutputStream(file.getFileDescriptor()).write(photo());
                }
                shadowOf(from).receiveResult(intent, Activity.RESULT_OK, new Intent());
                return;
            }
            if ((Intent.ACTION_GET_CONTENT.equals(intent.getAction()) || Intent.ACTION_PICK.equals(intent.getAction()))
                    && String.valueOf(intent.getType()).startsWith("image")) {
                File photo = new File(from.getExternalFilesDir(null).getParentFile(), "gallery-" + (++photos) + ".png");
                try (OutputStream out = new FileOutputStream(photo)) {
                    out.write(photo());
                }
                shadowOf(from).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
                return;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        otherApps.add(intent);
        System.out.println("(the device opens another app: " + intent + (requestCode >= 0 ? " for a result" : "") + ")");
    }

    /** A photo: a 64x64 PNG of one solid colour. */
    private static byte[] photo() throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 64; y++) {
            raw.write(0);
            for (int x = 0; x < 64; x++) {
                raw.write(new byte[]{(byte) 0x2e, (byte) 0x7d, (byte) 0x32});
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0});
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(compressed)) {
            deflater.write(raw.toByteArray());
        }
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        out.writeInt(data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }

    /** Closes finished activities, hands their results back, and resumes the one uncovered. */
    private boolean removeFinished() {
        boolean moved = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (affinityFinished.remove(activity)) {
                for (int j = 0; j < i; j++) {
                    stack.get(j).get().finish();
                }
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (wasTop) {
                controller.pause();
            }
            for (Object[] result : new ArrayList<>(results)) {
                if (result[0] == activity) {
                    results.remove(result);
                    shadowOf((Activity) result[1]).receiveResult((Intent) result[2],
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
            }
            if (wasTop && !stack.isEmpty() && !top().isFinishing()) {
                stack.get(stack.size() - 1).restart().resume();
            }
            controller.stop().destroy();
            moved = true;
        }
        return moved;
    }

    private Dialog topDialog() {
        List<Dialog> dialogs = shownDialogs();
        return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
    }

    /** The dialogs showing over the top activity (those of covered or closed ones are not seen). */
    private List<Dialog> shownDialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == top() && !shown.contains(dialog)) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /** The windows a user can touch, topmost first. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = shownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            roots.add(dialogs.get(i).getWindow().getDecorView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    private int id(String idName) {
        Context app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(idName, "id", "android");
        }
        if (id == 0) {
            throw new IllegalArgumentException("No view id named " + idName);
        }
        return id;
    }

    /** The shown views below (and with) this one that match, in drawing order. */
    private static void collect(View view, Predicate<View> matches, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (matches.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), matches, found);
            }
        }
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void fragments(List<Fragment> fragments, List<String> names) {
        for (Fragment fragment : fragments) {
            if (fragment.isVisible()) {
                names.add(fragment.getClass().getSimpleName());
                fragments(fragment.getChildFragmentManager().getFragments(), names);
            }
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            String name = view.getId() == View.NO_ID ? "-" : idName(view);
            String kind = view instanceof EditText ? " (field)" : view instanceof CompoundButton
                    ? (((CompoundButton) view).isChecked() ? " (on)" : " (off)") : "";
            if (text.length() > 0 || view instanceof EditText) {
                out.append("  ").append(name).append(kind).append(": ").append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }

    /**
     * Robolectric finishes only the calling activity on finishAffinity(); a device also finishes
     * the activities below it in the task. Tests and the driver run with this shadow.
     */
    @Implements(Activity.class)
    public static class TaskShadowActivity extends ShadowActivity {
        @Implementation
        protected void finishAffinity() {
            super.finishAffinity();
            affinityFinished.add(realActivity);
        }
    }

    /**
     * The phone's geocoder: a device asks Google's geocoding service; here it asks the stand-in of
     * that service, at the app's server setting. Tests and the driver run with this shadow.
     */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Always true in this stub, whereas Android reports whether the device has a geocoding
            // backend.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            // Addresses always come back in Locale.US; a Geocoder answers in the locale it was
            // built with.
            return lookup("latlng=" + latitude + "," + longitude, maxResults);
        }

        @Implementation
        protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener)
                throws IOException {
            // The listener runs on the calling thread before this returns; Android calls it
            // asynchronously, and lookup errors here are thrown rather than passed to onError.
            listener.onGeocode(getFromLocation(latitude, longitude, maxResults));
        }

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
            return lookup("address=" + URLEncoder.encode(locationName, "UTF-8"), maxResults);
        }

        @Implementation
        protected void getFromLocationName(String locationName, int maxResults, Geocoder.GeocodeListener listener) {
            try {
                listener.onGeocode(getFromLocationName(locationName, maxResults));
            } catch (IOException e) {
                listener.onError(e.getMessage());
            }
        }

        private static List<Address> lookup(String query, int maxResults) throws IOException {
            URL url = new URL(System.getProperty("alronia.geocoding") + "?" + query);
            List<Address> addresses = new ArrayList<>();
            try (InputStream in = url.openStream()) {
                JSONArray results = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("results");
                for (int i = 0; i < results.length() && addresses.size() < maxResults; i++) {
                    JSONObject result = results.getJSONObject(i);
                    Address address = new Address(Locale.US);
                    address.setAddressLine(0, result.getString("formatted_address"));
                    JSONObject location = result.optJSONObject("geometry") == null ? null
                            : result.getJSONObject("geometry").getJSONObject("location");
                    if (location != null) {
                        address.setLatitude(location.getDouble("lat"));
                        address.setLongitude(location.getDouble("lng"));
                    }
                    JSONArray components = result.getJSONArray("address_components");
                    for (int j = 0; j < components.length(); j++) {
                        JSONObject component = components.getJSONObject(j);
                        String type = component.getJSONArray("types").getString(0);
                        String name = component.getString("long_name");
                        if (type.equals("locality")) {
                            address.setLocality(name);
                        } else if (type.equals("administrative_area_level_1")) {
                            address.setAdminArea(name);
                        } else if (type.equals("postal_code")) {
                            address.setPostalCode(name);
                        } else if (type.equals("country")) {
                            address.setCountryName(name);
                            address.setCountryCode(component.getString("short_name"));
                        }
                    }
                    addresses.add(address);
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
            return addresses;
        }
    }
}
