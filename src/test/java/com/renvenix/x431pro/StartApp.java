package com.renvenix.x431pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import vcistandin.ConnectorStandIn;

/**
 * The host's part of a start: brings up the server replacement and the connector stand-in on this machine,
 * launches the manifest's launcher activity under Robolectric, then runs the
 * steps of -Dsteps (separated by ';'): "tap:Text", "tap:#id", "item:Text" (a list or grid row that shows Text),
 * "type:#id=text", "wait:N" (N seconds) or "back"; -Dlocale=zh-rCN sets the tablet's language and region. After each step it prints the texts on screen and writes
 * target/start-N.png; a step that finds nothing prints the screen, then fails naming the step. A screen that finishes gives way to the one below it. Run: mvn test -Dtest=StartApp -Dsteps=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartApp {
    private Activity current;
    private final java.util.ArrayDeque<Activity> below = new java.util.ArrayDeque<Activity>();

    @Test
    public void start() throws Exception {
        hostActivityGroups();
        StubServer.startBesideApp();
        new ConnectorStandIn().start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (launch == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        String locale = System.getProperty("locale");
        if (locale != null) {
            // the tablet's language and region, e.g. -Dlocale=zh-rCN
            RuntimeEnvironment.setQualifiers("+" + locale);
            java.util.Locale.setDefault(RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0));
        }
        open(launch);
        show(0, "launch " + launch.getComponent().getClassName());
        String steps = System.getProperty("steps", "");
        int n = 0;
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            n++;
            try {
                step(step.trim());
            } catch (Exception | AssertionError e) {
                show(n, step + " (failed)");
                throw new AssertionError("step " + n + " '" + step.trim() + "' failed: " + e.getMessage(), e);
            }
            show(n, step);
        }
    }

    /**
     * MainActivity hosts its screens as an ActivityGroup: Android asks the system context's package manager
     * for the SDK sandbox package before it starts a child, which Robolectric's package manager doesn't answer.
     */
    public static void hostActivityGroups() throws Exception {
        Class<?> threadClass = Class.forName("android.app.ActivityThread");
        Class<?> pmClass = Class.forName("android.content.pm.IPackageManager");
        Object pm = ReflectionHelpers.callStaticMethod(threadClass, "getPackageManager");
        Object wrapped = java.lang.reflect.Proxy.newProxyInstance(pmClass.getClassLoader(), new Class<?>[] {pmClass},
                (proxy, method, args) -> method.getName().equals("getSdkSandboxPackageName")
                        ? "com.android.sdksandbox" : method.invoke(pm, args));
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ParentLink());
        Object system = ReflectionHelpers.callInstanceMethod(
                ReflectionHelpers.callStaticMethod(threadClass, "currentActivityThread"), "getSystemContext");
        Class<?> contextImpl = Class.forName("android.app.ContextImpl");
        ReflectionHelpers.setField(system, "mPackageManager", ReflectionHelpers.callConstructor(
                Class.forName("android.app.ApplicationPackageManager"),
                ReflectionHelpers.ClassParameter.from(contextImpl, system),
                ReflectionHelpers.ClassParameter.from(pmClass, wrapped)));
    }

    /** Hands a child activity the group that Android attached it to. */
    private static final class ParentLink implements android.app.Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPreCreated(Activity activity, android.os.Bundle state) {
            Activity parent = ReflectionHelpers.getField(activity, "mParent");
            if (parent != null) {
                shadowOf(activity).setParent(parent);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, android.os.Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    private void open(Intent intent) throws Exception {
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0).targetActivity;
        Class<? extends Activity> cls = Class.forName(name != null ? name : intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        if (current != null && !current.isFinishing()) {
            below.push(current);
        }
        current = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            open(next);
        }
    }

    private void step(String step) throws Exception {
        if (step.equals("back")) {
            // a dialog or pop-up on top takes the key before its screen
            View top = screen();
            if (top == current.getWindow().getDecorView()) {
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        } else if (step.startsWith("tap:")) {
            View v = find(step.substring(4));
            v.performClick();
        } else if (step.startsWith("item:")) {
            tapItem(step.substring(5));
        } else if (step.startsWith("wait:")) {
            long end = Long.parseLong(step.substring(5)) * 10;
            for (long i = 0; i < end; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            ((EditText) find(kv[0])).setText(kv.length > 1 ? kv[1] : "");
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
        idle();
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            open(next);
        }
        while (current.isFinishing() && !below.isEmpty()) {
            current = below.pop();
        }
    }

    /** The window on top: the last shown dialog's or pop-up's, else the activity's. */
    private View screen() {
        java.util.List<View> roots = ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            android.view.ViewGroup.LayoutParams lp = root.getLayoutParams();
            boolean activityWindow = lp instanceof android.view.WindowManager.LayoutParams
                    && ((android.view.WindowManager.LayoutParams) lp).type == android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
            if (!activityWindow && root.isShown()) {
                return root;
            }
        }
        return current.getWindow().getDecorView();
    }

    /** Taps, as a user does, the row or cell of a list or grid on top whose views show the text. */
    private void tapItem(String text) {
        View root = screen();
        for (android.widget.AdapterView<?> list : all(root, android.widget.AdapterView.class)) {
            android.widget.Adapter adapter = list.getAdapter();
            for (int pos = 0; adapter != null && pos < adapter.getCount(); pos++) {
                View row = list.getChildAt(pos - list.getFirstVisiblePosition());
                if (row == null || pos < list.getFirstVisiblePosition()) {
                    row = adapter.getView(pos, null, list);
                }
                View hit = byText(row, text);
                if (hit != null) {
                    if (!clickInside(hit, row)) {
                        list.performItemClick(row, pos, adapter.getItemId(pos));
                    }
                    return;
                }
            }
        }
        for (android.support.v7.widget.RecyclerView list : all(root, android.support.v7.widget.RecyclerView.class)) {
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int pos = 0; pos < count; pos++) {
                list.scrollToPosition(pos);
                list.measure(View.MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 1), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(Math.max(list.getHeight(), 800), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
                View hit = holder == null ? null : byText(holder.itemView, text);
                if (hit != null) {
                    if (!clickInside(hit, holder.itemView)) {
                        holder.itemView.performClick();
                    }
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no list row shows " + text);
    }

    /** Clicks the nearest clickable view from the hit up to the row, the row excluded. */
    private static boolean clickInside(View hit, View row) {
        for (View v = hit; v != null && v != row; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                return v.performClick();
            }
        }
        return false;
    }

    private static <T> java.util.List<T> all(View v, Class<T> type) {
        java.util.List<T> out = new java.util.ArrayList<T>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(all(g.getChildAt(i), type));
            }
        }
        return out;
    }

    private View find(String what) {
        View root = screen();
        if (what.startsWith("#")) {
            int id = current.getResources().getIdentifier(what.substring(1), "id", current.getPackageName());
            View v = byId(root, id);
            if (v == null) {
                throw new IllegalArgumentException("no view with id " + what);
            }
            return v;
        }
        View v = byText(root, what);
        if (v == null) {
            throw new IllegalArgumentException("no view with text " + what);
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** findViewById stops at a child activity's window (a root namespace): this goes on into it. */
    private static View byId(View v, int id) {
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = byId(g.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = byText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  [").append(((TextView) v).getText()).append("]\n");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }

    private void show(int n, String step) throws Exception {
        View root = screen();
        StringBuilder out = new StringBuilder();
        texts(root, out);
        String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            out.append("  toast: ").append(toast).append('\n');
            org.robolectric.shadows.ShadowToast.reset();
        }
        System.out.println("== " + n + ": " + step + " -> " + current.getClass().getName() + "\n" + out);
        int w = root.getWidth() > 0 ? root.getWidth() : 1280;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-" + n + ".png");
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot " + file);
    }

    /** Runs the main looper, and again while work handed to other threads posts back (up to 2 s). */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
