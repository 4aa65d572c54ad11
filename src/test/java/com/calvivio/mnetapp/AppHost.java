package com.calvivio.mnetapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvivio.mnetapp.network.CMSSpiceService;
import com.calvivio.mnetapp.network.EPGSpiceService;
import com.calvivio.mnetapp.network.NetworkCenter;
import com.calvivio.mnetapp.network.ParsingSpiceService;
import com.calvivio.mnetapp.util.Preferences;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import contentserver.ContentServer;
import de.greenrobot.event.EventBus;

/**
 * Does the host's part for the app under Robolectric: a fresh process state, the spice services
 * bound as Android would bind them, the stand-in content server, and waiting for work on other
 * threads.
 */
public final class AppHost {
    /**
     * The fixed port that server() starts the content server on.
     */
    public static final int PORT = 8089;

    private AppHost() {
    }

    /** Clears the singletons a real process would start without, and binds the app's services. */
    public static Application start() throws Exception {
        // These static fields are found by their exact names. Renaming one in its class makes
        // set() throw NoSuchFieldException.
        for (Class<?> singleton : new Class<?>[] {Preferences.class, NetworkCenter.class}) {
            set(singleton, "instance", null);
        }
        set(EventBus.class, "defaultInstance", null);
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates each service once and registers its binder. The app's bindService
        // with an intent for that class then connects to it.
        for (Class<? extends Service> service : List.of(CMSSpiceService.class, EPGSpiceService.class, ParsingSpiceService.class)) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
                    new ComponentName(app, service), Robolectric.setupService(service).onBind(null));
        }
        return app;
    }

    /**
     * A fresh start of the app past its launcher, in the given country: what MainActivity starts
     * (analytics, NetworkCenter) is up.
     */
    public static Application startIn(String country) throws Exception {
        // start() runs first because it clears the singletons that the calls below go on to
        // create.
        Application app = start();
        Preferences.setCountryCode(app, country);
        ServiceLocator.init(app);
        NetworkCenter.getInstance(app);
        return app;
    }

    public static ContentServer server() throws Exception {
        return ContentServer.start(PORT);
    }

    public static class Downloaded {
        /**
         * Synchronized so the list can be filled on one thread and polled from another in waitFor.
         */
        final List<Object> results = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

        public void onEvent(com.calvivio.mnetapp.home.parsing.HomeParsingCompletedEvent event) {
            results.add(event.getResult());
        }
    }

    /** Installs the DStv Connect app and its account type, as on a device that has it. */
    public static void installConnect(Application app) {
        android.content.pm.PackageInfo connect = new android.content.pm.PackageInfo();
        connect.packageName = "com.dstvo.connect.accountmanager";
        shadowOf(app.getPackageManager()).installPackage(connect);
        shadowOf(android.accounts.AccountManager.get(app)).addAuthenticator("com.dstvo.connect");
    }

    /** Signs the user in on the Connect app: its account, holding a session from the sign-in service. */
    public static void signIn(Application app, String user) {
        android.accounts.Account account = new android.accounts.Account(user, "com.dstvo.connect");
        android.accounts.AccountManager accounts = android.accounts.AccountManager.get(app);
        shadowOf(accounts).addAccount(account);
        accounts.setAuthToken(account, "com.dstvo.connect.session", dstvconnect.ConnectService.issueToken(user));
    }

    /** Downloads the stand-in server's home content into Realm through the app's HomeController. */
    public static void download(Application app) throws Exception {
        Downloaded listener = new Downloaded();
        final List<Object> done = listener.results;
        com.octo.android.robospice.SpiceManager cms = new com.octo.android.robospice.SpiceManager(CMSSpiceService.class);
        cms.start(app);
        // The listener is registered before resume() starts the download, so a completion posted
        // at once is not missed.
        EventBus.getDefault().register(listener);
        NetworkCenter.getInstance(app);
        new com.calvivio.mnetapp.home.HomeController(null, app, cms, 0).resume();
        // Throws an AssertionError if no completion event arrives within 20 seconds.
        waitFor(() -> !done.isEmpty());
        EventBus.getDefault().unregister(listener);
        cms.shouldStop();
        // Only the first result is checked, and its string form must be "Success".
        if (!String.valueOf(done.get(0)).equals("Success")) throw new AssertionError("download: " + done);
    }

    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main thread's work until the condition holds, for up to 20 seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Main-thread work is idled before each check of the condition, which is polled every 50
        // ms.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(50);
        }
    }

    /** Lets the main thread and the other threads run for a while. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Starts the activity that the given one started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the queue, so a second call for the same
        // start finds nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but was " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The saved state as a new process reads it back: written to a Parcel and read again. */
    public static android.os.Bundle afterProcessDeath(android.os.Bundle saved) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        // Rewinds to the start, or readBundle would begin reading at the end of what was written.
        parcel.setDataPosition(0);
        // This class loader lets custom Parcelable values in the bundle be resolved.
        android.os.Bundle restored = parcel.readBundle(AppHost.class.getClassLoader());
        parcel.recycle();
        return restored;
    }

    public static <T extends Activity> ActivityController<T> launch(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /**
     * Taps the first shown view whose text is the given one, as a finger would: the tap goes to
     * the nearest view around the text that handles clicks, or to the list row it lies in.
     */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no view shows " + text + " in\n" + texts(root));
        View target = view;
        // Climbs while the view has no click listener, its parent is not a list, and there is a
        // parent view left to climb to.
        while (!target.hasOnClickListeners() && !(target.getParent() instanceof android.widget.AdapterView) && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (target.getParent() instanceof android.widget.AdapterView && !target.hasOnClickListeners()) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            (target.hasOnClickListeners() ? target : view).performClick();
        }
        // Runs what the click posted to the main thread before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at the position of a list, laying the list out first if it has not been. */
    public static void clickItem(android.widget.AbsListView list, int position) {
        if (list.getChildCount() == 0) {
            layOut(list);
        }
        // getChildAt counts from the first visible row, e.g. position 7 with first visible 5 is
        // child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a view out at a phone's width, as the next frame would. */
    public static void layOut(View view) {
        // The width is exactly 480 px; the height is what the content needs, up to 4000 px.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
    }

    /**
     * Searches depth-first in child order, and a view that is not VISIBLE hides its whole subtree.
     * The whole text must match, ignoring case.
     */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Draws the activity's window at a phone's size to a PNG file. */
    public static void screenshot(Activity activity, String file) throws java.io.IOException {
        View view = activity.getWindow().getDecorView();
        // A fixed 480 by 800 px, the same size as the bitmap, whatever the window's own size.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect. The try block closes the file
            // even when compress fails.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The texts shown on the screen, in layout order. */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, and each text ends with a newline.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
