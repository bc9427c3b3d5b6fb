package com.drasato.spt.tk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drasato.spt.tk.activity.AvmActivity;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.remote.http.SouGouHttpManager;
import com.drasato.spt.tk.utils.ossUtil.Config;
import com.drasato.spt.tk.wxUtil.WXManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.media.AudioRecord;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Action0;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;

import server.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app inside Robolectric as a person would: starts the backend stand-in and points the
 * app's settings at it, starts the launcher from the manifest, follows every activity the app
 * starts, and acts on views by their id names. Used by AppStart and the tests.
 */
public class AppDriver {
    public final Backend backend;
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** What the device's media player opened, in order. */
    public final List<DataSource> opened = Collections.synchronizedList(new ArrayList<DataSource>());
    private int toastsSeen;
    private int logSeen;

    /** Background work (the app's requests on RxJava's threads) begun and not yet done. */
    private static final AtomicInteger BACKGROUND = new AtomicInteger();

    public AppDriver() throws Exception {
        // A new process has a new default bus: screens left over from an earlier test get no events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        RxJavaHooks.setOnScheduleAction(new Func1<Action0, Action0>() {
            @Override
            public Action0 call(final Action0 action) {
                BACKGROUND.incrementAndGet();
                return new Action0() {
                    @Override
                    public void call() {
                        try {
                            action.call();
                        } finally {
                            BACKGROUND.decrementAndGet();
                        }
                    }
                };
            }
        });
        backend = new Backend().start();
        MyConfig.header = backend.baseUrl;
        SouGouHttpManager.SERVER_HOST = backend.baseUrl;
        Config.storageUrl = backend.baseUrl + "oss/";
        MyConfig.voiceUrl = backend.baseUrl + "files/";
        WXManager.tokenHost = backend.baseUrl + "wx/";
        String mic = System.getProperty("mic", "");
        if (!mic.isEmpty()) {
            mic(new File(mic));
        }
        // The device's media player: every source plays for the length a WAV file gives, else 3 s.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                opened.add(source);
                File file = new File(ReflectionHelpers.<String>getField(source, "dataSource"));
                long length = file.isFile() ? file.length() : 0;
                return new ShadowMediaPlayer.MediaInfo(length > 44 ? (int) ((length - 44) / 32) : 3000, 10);
            }
        });
    }

    /**
     * Feeds the microphone from a WAV file (16-bit PCM; its samples are taken as they are), as a
     * person reading the sentence at each recording: every AudioRecord plays the WAV from its
     * start whenever reading resumes after a pause (a new recording), then silence; a read takes
     * as long as its samples last at the recorder's rate, as a real microphone's does.
     */
    public void mic(File wav) throws Exception {
        byte[] data = Files.readAllBytes(wav.toPath());
        final ByteBuffer pcm = ByteBuffer.wrap(data, 44, data.length - 44).slice().order(ByteOrder.LITTLE_ENDIAN);
        final Map<AudioRecord, Mic> mics = new WeakHashMap<>();
        ShadowAudioRecord.setSourceProvider(new ShadowAudioRecord.AudioRecordSourceProvider() {
            @Override
            public ShadowAudioRecord.AudioRecordSource get(AudioRecord audioRecord) {
                synchronized (mics) {
                    Mic mic = mics.get(audioRecord);
                    if (mic == null) {
                        mic = new Mic(pcm, audioRecord.getSampleRate() * audioRecord.getChannelCount());
                        mics.put(audioRecord, mic);
                    }
                    return mic;
                }
            }
        });
    }

    /** One recorder's microphone (see mic(File)). */
    private static class Mic implements ShadowAudioRecord.AudioRecordSource {
        /** A pause between reads longer than this starts the WAV again. */
        private static final long PAUSE_NANOS = 300_000_000L;
        private final ByteBuffer wav;
        private final int samplesPerSecond;
        private ByteBuffer source;
        private long startNanos;
        private long samples;
        private long lastRead;

        Mic(ByteBuffer wav, int samplesPerSecond) {
            this.wav = wav;
            this.samplesPerSecond = samplesPerSecond > 0 ? samplesPerSecond : 16000;
        }

        /** Waits until count more samples have been spoken. */
        private synchronized void take(int count) {
            long now = System.nanoTime();
            if (source == null || now - lastRead > PAUSE_NANOS) {
                source = wav.duplicate().order(ByteOrder.LITTLE_ENDIAN);
                startNanos = now;
                samples = 0;
            }
            samples += count;
            long wait = startNanos + samples * 1_000_000_000L / samplesPerSecond - System.nanoTime();
            if (wait > 0) {
                try {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            lastRead = System.nanoTime();
        }

        @Override
        public int readInByteArray(byte[] audioData, int offset, int size, boolean blocking) {
            take(size / 2);
            synchronized (this) {
                for (int i = 0; i < size; i++) {
                    audioData[offset + i] = source.hasRemaining() ? source.get() : 0;
                }
            }
            return size;
        }

        @Override
        public int readInShortArray(short[] audioData, int offset, int size, boolean blocking) {
            take(size);
            synchronized (this) {
                for (int i = 0; i < size; i++) {
                    audioData[offset + i] = source.remaining() >= 2 ? source.getShort() : 0;
                }
            }
            return size;
        }
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity. */
    public AppDriver launch() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public AppDriver start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (!stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).pause();
        }
        stack.add(controller);
        controller.setup();
        settle();
        return this;
    }

    /** Starts an activity of the app by its class name (relative to the package, or full). */
    public AppDriver start(String name) throws Exception {
        String full = name.startsWith("com.") ? name : "com.drasato.spt.tk." + name;
        return start(new Intent().setClassName(app(), full));
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Idles the main looper while background work (requests, downloads) goes on, then follows activities. */
    public void settle() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 5) {
            ShadowLooper.idleMainLooper();
            follow();
            int before = backend.log.size();
            Thread.sleep(80);
            boolean busy = backend.inFlight() > 0 || backend.log.size() != before || BACKGROUND.get() > 0
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
        }
        follow();
    }

    /** Permission requests already answered (the device's dialog, where the student taps Allow). */
    private final List<Object> answeredPermissions = new ArrayList<>();

    private void follow() throws Exception {
        for (int i = 0; i < stack.size(); i++) {
            Activity shown = stack.get(i).get();
            ShadowActivity.PermissionsRequest request = shadowOf(shown).getLastRequestedPermission();
            if (request != null && !answeredPermissions.contains(request)) {
                answeredPermissions.add(request);
                shadowOf(app()).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                shown.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
        }
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app().getPackageName())) {
                continue;
            }
            start(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                stack.remove(i);
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
                if (i == stack.size() && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).resume();
                }
            }
        }
    }

    /** The root views of the top activity's window and of the windows above it (dialogs, popups). */
    @SuppressWarnings("unchecked")
    public List<View> windows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> list = new ArrayList<>();
        View topDecor = top() == null ? null : top().getWindow().getDecorView();
        for (View v : (List<View>) views.get(instance)) {
            if (v == topDecor) {
                // windows under the top activity are hidden by it, but not its own dialogs (one
                // shown in onCreate is added before the activity's window)
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (owner(list.get(i)) != top()) {
                        list.remove(i);
                    }
                }
            }
            if (v.isShown()) {
                list.add(v);
            }
        }
        return list;
    }

    private static Activity owner(View root) {
        android.content.Context c = root.getContext();
        while (c instanceof android.content.ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** The view with this id name in the top-most window that has it. */
    public View view(String idName) throws Exception {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no id " + idName);
        }
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = findShown(roots.get(i), id);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalStateException("no visible view " + idName + " on " + top());
    }

    private static View findShown(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findShown(g.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Logs the seeded student in through the login form (password 123456) and closes the home
     * screen's advert when it shows.
     */
    public AppDriver login(String phone) throws Exception {
        type("userEdit", phone).type("passEdit", "123456").click("newLoginBtn");
        if (top() instanceof AvmActivity) {
            click("showDialogLayout");
        }
        return this;
    }

    /**
     * Makes the seeded student a member in the running backend. Only the tests do this: no seed,
     * setting or stand-in makes a member, and orders are never paid here.
     */
    public AppDriver member(String phone) {
        backend.users.byPhone(phone).addProperty("isMember", "1");
        return this;
    }

    public AppDriver type(String idName, String text) throws Exception {
        ((TextView) view(idName)).setText(text);
        settle();
        return this;
    }

    public AppDriver click(String idName) throws Exception {
        View v = view(idName);
        if (!v.performClick()) {
            v.callOnClick();
        }
        settle();
        return this;
    }

    /** Clicks row n of a list (ListView, GridView, RecyclerView) or tab n of a TabLayout. */
    public AppDriver item(String idName, int n) throws Exception {
        View v = view(idName);
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            View row = list.getChildAt(n - list.getFirstVisiblePosition());
            list.performItemClick(row, n, list.getAdapter().getItemId(n));
        } else if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            list.scrollToPosition(n);
            ShadowLooper.idleMainLooper();
            list.findViewHolderForAdapterPosition(n).itemView.performClick();
        } else if (v instanceof TabLayout) {
            ((TabLayout) v).getTabAt(n).select();
        } else {
            throw new IllegalArgumentException(idName + " is no list");
        }
        settle();
        return this;
    }

    /** A long press on row n of a list (the first long-clickable view in the row). */
    public AppDriver longClick(String idName, int n) throws Exception {
        View v = view(idName);
        View row;
        if (v instanceof RecyclerView) {
            ((RecyclerView) v).scrollToPosition(n);
            ShadowLooper.idleMainLooper();
            row = ((RecyclerView) v).findViewHolderForAdapterPosition(n).itemView;
        } else {
            AdapterView<?> list = (AdapterView<?>) v;
            row = list.getChildAt(n - list.getFirstVisiblePosition());
        }
        View target = longClickable(row);
        (target == null ? row : target).performLongClick();
        settle();
        return this;
    }

    private static View longClickable(View v) {
        if (v.isLongClickable() && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = longClickable(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Tab n of the first TabLayout on the top screen. */
    public AppDriver tab(int n) throws Exception {
        TabLayout tabs = find(top().getWindow().getDecorView(), TabLayout.class);
        if (tabs == null) {
            throw new IllegalStateException("no tabs on " + top());
        }
        tabs.getTabAt(n).select();
        settle();
        return this;
    }

    private static <V> V find(View v, Class<V> type) {
        if (type.isInstance(v) && v.isShown()) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets ms of device time pass (timers, media playback), then settles. */
    public AppDriver time(long ms) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
        return this;
    }

    /** A finger's tap on the middle of the view, given to its window as the device gives it. */
    public AppDriver tap(String idName) throws Exception {
        View v = view(idName);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        return this;
    }

    /**
     * What a person can't use in the top window: a control or a text that the code finds by its id
     * and that is shown but 0 px, without a word or a picture, in the colour of its background, or
     * (outside lists, scroll views and pagers, which scroll) off the window or, for a control, under
     * another view that takes its touch.
     */
    public List<String> faults() throws Exception {
        List<View> roots = windows();
        View root = roots.get(roots.size() - 1);
        List<String> faults = new ArrayList<>();
        faults(root, root, false, faults);
        return faults;
    }

    private void faults(View root, View v, boolean scrolls, List<String> faults) {
        if (!v.isShown()) {
            return;
        }
        boolean control = v.hasOnClickListeners() || v instanceof EditText;
        boolean text = v instanceof TextView && !String.valueOf(((TextView) v).getText()).trim().isEmpty();
        if (v.getId() > 0 && (control || text)) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            int x = at[0] + v.getWidth() / 2;
            int y = at[1] + v.getHeight() / 2;
            String name = idName(v) + v.getClass().getSimpleName() + " on " + top().getClass().getSimpleName();
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (!scrolls && (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight())) {
                faults.add(name + " is off the window");
            } else if (control && v instanceof TextView && !(v instanceof EditText) && !text && ((TextView) v).getHint() == null
                    && ((TextView) v).getCompoundDrawables()[0] == null && ((TextView) v).getCompoundDrawables()[1] == null
                    && (v.getBackground() == null || v.getBackground().getClass() == new Button(v.getContext()).getBackground().getClass())) {
                faults.add(name + " has no word");
            } else if (control && v instanceof ImageView && ((ImageView) v).getDrawable() == null && v.getBackground() == null) {
                faults.add(name + " shows nothing");
            } else if (text && ((TextView) v).getCurrentTextColor() == backgroundColor(v)) {
                faults.add(name + " is in the colour of its background");
            } else if (!scrolls && control) {
                View hit = hit(root, x, y);
                View up = hit;
                while (up != null && up != v) {
                    up = up.getParent() instanceof View ? (View) up.getParent() : null;
                }
                if (up == null) {
                    faults.add(name + " is under " + (hit == null ? "nothing that takes a touch" : idName(hit) + hit.getClass().getSimpleName()));
                }
            }
        }
        if (v instanceof ViewGroup) {
            boolean inner = scrolls || v instanceof AdapterView || v instanceof RecyclerView || v instanceof ScrollView
                    || v instanceof HorizontalScrollView || v instanceof NestedScrollView || v instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                faults(root, ((ViewGroup) v).getChildAt(i), inner, faults);
            }
        }
    }

    /** The colour of the nearest background under the view, or 0 when it is none or a picture. */
    private int backgroundColor(View v) {
        for (View up = v; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
            Drawable background = up.getBackground();
            if (background instanceof ColorDrawable) {
                return ((ColorDrawable) background).getColor();
            }
            if (background instanceof GradientDrawable && ((GradientDrawable) background).getColor() != null) {
                return ((GradientDrawable) background).getColor().getDefaultColor();
            }
            if (background != null) {
                return 0;
            }
        }
        return 0;
    }

    /** The view that a touch at x, y (window coordinates) goes to: the topmost clickable one there. */
    private View hit(View v, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                int[] at = new int[2];
                child.getLocationInWindow(at);
                if (child.getVisibility() == View.VISIBLE && x >= at[0] && y >= at[1]
                        && x < at[0] + child.getWidth() && y < at[1] + child.getHeight()) {
                    View hit = hit(child, x, y);
                    if (hit != null) {
                        return hit;
                    }
                }
            }
        }
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    /** A finger swipe across the view with this id name, to the left or to the right. */
    public AppDriver swipe(String idName, boolean left) throws Exception {
        View v = view(idName);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float y = at[1] + v.getHeight() / 2f;
        float from = at[0] + v.getWidth() * (left ? 0.8f : 0.2f);
        float to = at[0] + v.getWidth() * (left ? 0.2f : 0.8f);
        long down = SystemClock.uptimeMillis();
        Activity activity = top();
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(down, down + i * 10, action, from + (to - from) * i / 5, y, 0);
            activity.dispatchTouchEvent(e);
            e.recycle();
        }
        settle();
        return this;
    }

    /** The back key, as the device sends it (down, then up). */
    public AppDriver back() throws Exception {
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        return this;
    }

    /** The texts shown on the screen, its dialogs and popups, one "#id text" a line. */
    public String screen() throws Exception {
        StringBuilder out = new StringBuilder();
        out.append("== ").append(top() == null ? "(no activity)" : top().getClass().getSimpleName()).append('\n');
        for (View root : windows()) {
            texts(root, out, "  ");
        }
        return out.toString();
    }

    /** All the texts shown, in one string (for tests). */
    public String texts() throws Exception {
        return screen();
    }

    private void texts(View v, StringBuilder out, String indent) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = String.valueOf(t.getText());
            if (v instanceof EditText) {
                text = "[" + text + "]" + (t.getHint() == null ? "" : " (" + t.getHint() + ")");
            }
            if (!text.trim().isEmpty()) {
                out.append(indent).append(idName(v)).append(text.replace('\n', ' ')).append('\n');
            }
        } else if (v.getId() > 0 && v.hasOnClickListeners()) {
            out.append(indent).append(idName(v)).append("(clickable)\n");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out, indent);
            }
        }
    }

    String idName(View v) {
        if (v.getId() <= 0) {
            return "";
        }
        try {
            return "#" + app().getResources().getResourceEntryName(v.getId()) + " ";
        } catch (Exception e) {
            return "";
        }
    }

    /** Toasts shown since the last call. */
    public List<String> newToasts() {
        List<String> list = new ArrayList<>();
        int count = ShadowToast.shownToastCount();
        if (count > toastsSeen) {
            list.add(ShadowToast.getTextOfLatestToast());
        }
        toastsSeen = count;
        return list;
    }

    /** Requests the backend got since the last call. */
    public List<String> newRequests() {
        List<String> list = new ArrayList<>(backend.log.subList(logSeen, backend.log.size()));
        logSeen += list.size();
        return list;
    }

    /** The text of the TextView with this id name. */
    public String text(String idName) throws Exception {
        return String.valueOf(((TextView) view(idName)).getText());
    }

    /** How many requests whose line contains path the backend got. */
    public int count(String path) {
        int n = 0;
        synchronized (backend.log) {
            for (String request : backend.log) {
                if (request.contains(path)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Settles until the backend has got count requests to path, and asserts it. */
    public void waitFor(final String path, final int count) throws Exception {
        waitUntil("no " + path, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(path) >= count;
            }
        });
    }

    /**
     * Settles until the work of another thread shows (the condition holds), and asserts it; the
     * bound (two minutes) only ends a wait that would never end, on a busy machine too.
     */
    public void waitUntil(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 120000;
        while (!done.call() && System.currentTimeMillis() < end) {
            settle();
        }
        settle();
        if (!done.call()) {
            throw new AssertionError(what);
        }
    }

    /** Three seconds of silence as a 16 kHz mono WAV. */
    public static File silence() throws Exception {
        File file = File.createTempFile("silence", ".wav");
        file.deleteOnExit();
        byte[] wav = new byte[44 + 3 * 16000 * 2];
        System.arraycopy("RIFF".getBytes("US-ASCII"), 0, wav, 0, 4);
        Files.write(file.toPath(), wav);
        return file;
    }
}
