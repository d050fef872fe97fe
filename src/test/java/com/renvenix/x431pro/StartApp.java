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
 * steps of -Dsteps (separated by ';'): "tap:Text" (a link in the text is followed), "tap:#id", "item:Text" (a list or grid row that shows Text; '*' in
 * a text stands for any characters), "link:URL" (the web engine: a link to URL in the shown page is tapped, {server} standing for the server's address),
 * "type:#id=text", "wait:N" (N seconds; "wait:Nm" N minutes on the tablet's clock), "hold:Text=N" (a finger on the view for N seconds), "swipe:Text" (a finger from the left edge of the view to the middle of the screen), "start:Class" (Android starts that
 * screen; "start:Class?key=value&..." with another app's extras), "send:ACTION?key=value&..." (another app's broadcast), "pick:path" (the outside app asked for a result answers with the file), "restart" (the app starts again after it ended its process),
 * "qr:Text" (the camera sees a QR code of the text), "offline" and "online" (the maker's servers out of reach and back), "back" or "peer:USER=body" (another IM user, signed
 * in with its own client, sends the signed-in one a chat message, {server} standing for the server's address), "customer:NAME=SERIAL" (a
 * customer of the signed-in user's public account registers, binds its tool SERIAL and signs in as a peer); each step prints the
 * messages that the app sent on the IM stand-in and what the peers got; -Dlocale=zh-rCN sets the tablet's language and region. After each step it prints the texts on screen and writes
 * target/start-N.png; a step that finds nothing prints the screen, then fails naming the step. A screen that finishes gives way to the one below it. Run: mvn test -Dtest=StartApp -Dsteps=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartApp {
    private Activity current;
    private StubServer server;
    private int imSeen;
    private int broadcastsSeen;
    private final java.util.Map<Class<?>, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services =
            new java.util.HashMap<Class<?>, org.robolectric.android.controller.ServiceController<? extends android.app.Service>>();
    private final java.util.ArrayDeque<Activity> below = new java.util.ArrayDeque<Activity>();
    private final java.util.Map<Activity, Intent> askedForResult = new java.util.HashMap<Activity, Intent>();
    private final java.util.Map<String, org.jivesoftware.smack.XMPPConnection> peers = new java.util.LinkedHashMap<String, org.jivesoftware.smack.XMPPConnection>();
    private final java.util.List<String> peersGot = java.util.Collections.synchronizedList(new java.util.ArrayList<String>());
    private final java.util.Set<String> peerSent = new java.util.HashSet<String>();
    private Intent outsidePick;
    private final java.util.Map<android.webkit.WebView, String> pagesShown = new java.util.WeakHashMap<android.webkit.WebView, String>();
    private int offlinePort;
    private ConnectorStandIn vci;
    private int vciLinkMode;

    @Test
    public void start() throws Exception {
        hostActivityGroups();
        // a fresh start of the app's process: its home page asks for the configuration once a process (OnlineTaskManager),
        // and its app update check (DeviceUtils) keeps the application it first met
        ReflectionHelpers.setStaticField(com.renvenix.x431pro.account.OnlineTaskManager.class, "instance", null);
        ReflectionHelpers.setStaticField(com.renvenix.x431pro.utils.DeviceUtils.class, "instance", null);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // the tablet's camera, which the user lets the app use
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // the tablet: 4 GB of storage, half of it free, and Wi-Fi as its network
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(amrMillis(ReflectionHelpers.getField(source, "dataSource")), 0));
        server = StubServer.startBesideApp();
        vci = new ConnectorStandIn();
        vci.serialNo = System.getProperty("vci.serial", vci.serialNo);
        pairConnector(vci.start());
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
        String steps = steps();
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

    /** The steps of -Dsteps; a walk among the tests gives its own. */
    protected String steps() {
        return System.getProperty("steps", "");
    }

    /** Whether a tap or a field to type in is a finger on the screen (a walk among the tests), rather than the view's click. */
    protected boolean byTouch() {
        return false;
    }

    /** The device's media engine: an AMR file (the microphone's recordings) lasts 20 ms a frame. */
    private static int amrMillis(String source) {
        final int[] sizes = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
        try {
            byte[] amr = java.nio.file.Files.readAllBytes(new File(android.net.Uri.parse(source).getPath()).toPath());
            int frames = 0;
            for (int i = 6; i < amr.length; i += 1 + sizes[(amr[i] >> 3) & 15]) {
                frames++;
            }
            return frames * 20;
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("the media engine can't read " + source, e);
        }
    }

    /**
     * The tablet's Bluetooth: the connector stand-in is a paired device named by its serial number, and the
     * RFCOMM socket that the app opens to it carries its bytes to and from the stand-in's connector port.
     */
    public static void pairConnector(ConnectorStandIn vci) throws Exception {
        android.bluetooth.BluetoothDevice device = org.robolectric.shadows.ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName(vci.serialNo);
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setBondedDevices(java.util.Collections.singleton(device));
        android.bluetooth.BluetoothSocket socket = device.createRfcommSocketToServiceRecord(
                java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        final java.net.Socket link = new java.net.Socket("127.0.0.1", vci.getPort());
        final java.io.PipedOutputStream toApp = shadowOf(socket).getInputStreamFeeder();
        shadowOf(socket).setOutputStream(new java.io.PipedOutputStream() {
            @Override
            public void write(int b) throws java.io.IOException {
                link.getOutputStream().write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) throws java.io.IOException {
                link.getOutputStream().write(b, off, len);
            }

            @Override
            public void close() throws java.io.IOException {
                link.close();
            }
        });
        Thread radio = new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                int n;
                while ((n = link.getInputStream().read(buffer)) > 0) {
                    toApp.write(buffer, 0, n);
                    toApp.flush();
                }
            } catch (java.io.IOException e) {
                // the app or the stand-in closed the link
            }
        }, "bluetooth-radio");
        radio.setDaemon(true);
        radio.start();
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

    private static Intent withExtras(Intent intent, String[] target) {
        for (String extra : target.length > 1 ? target[1].split("&") : new String[0]) {
            String[] kv = extra.split("=", 2);
            if (kv[1].equals("true") || kv[1].equals("false")) {
                intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        return intent;
    }

    private void open(Intent intent) throws Exception {
        open(intent, false);
    }

    private void open(Intent intent, boolean forResult) throws Exception {
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0).targetActivity;
        Class<? extends Activity> cls = Class.forName(name != null ? name : intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        if (current != null && !current.isFinishing()) {
            below.push(current);
        }
        current = Robolectric.buildActivity(cls, intent).setup().get();
        if (forResult) {
            askedForResult.put(current, intent);
        }
        idle();
        follow();
    }

    /**
     * Opens the screen that the current one started; an intent that names none (another app's) is printed, and
     * one that asks for a result waits for a "pick:" step.
     */
    private void follow() throws Exception {
        Intent next = shadowOf(current).getNextStartedActivity();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(current).getNextStartedActivityForResult();
        boolean forResult = asked != null && asked.requestCode >= 0;
        if (next != null && next.getComponent() != null) {
            open(next, forResult);
        } else if (next != null) {
            System.out.println("  started " + next + " " + next.getData());
            if (next.getData() != null && String.valueOf(next.getData().getScheme()).startsWith("http")) {
                System.out.println("  browser's page: " + page(next.getDataString()));
            }
            if (forResult) {
                outsidePick = next;
            }
        }
    }

    /** As Android does, hands the result of a screen that finished to the one that started it for a result. */
    private void closeFinished() throws Exception {
        while (current.isFinishing() && !below.isEmpty()) {
            Activity done = current;
            current = below.pop();
            Intent asked = askedForResult.remove(done);
            if (asked != null) {
                shadowOf(current).receiveResult(asked, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                idle();
                startServices();
                follow();
            }
        }
    }

    /** Another IM user, the outside world: signed in on the IM stand-in with its own client, it keeps what it gets. */
    private org.jivesoftware.smack.XMPPConnection peer(String user) throws Exception {
        org.jivesoftware.smack.XMPPConnection peer = peers.get(user);
        if (peer == null) {
            server.xmpp.addUser(user, "peer-" + user);
            org.jivesoftware.smack.ConnectionConfiguration config = new org.jivesoftware.smack.ConnectionConfiguration(
                    "127.0.0.1", server.xmpp.getPort(), server.xmpp.getDomain());
            config.setReconnectionAllowed(false);
            peer = new org.jivesoftware.smack.XMPPConnection(config);
            peer.connect();
            peer.login(user, "peer-" + user, "peer");
            peer.addPacketListener(packet -> peersGot.add(user + " got: " + ((org.jivesoftware.smack.packet.Message) packet).getBody()),
                    new org.jivesoftware.smack.filter.PacketTypeFilter(org.jivesoftware.smack.packet.Message.class));
            peers.put(user, peer);
        }
        return peer;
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
            CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
            android.text.style.ClickableSpan[] links = text instanceof android.text.Spanned
                    ? ((android.text.Spanned) text).getSpans(0, text.length(), android.text.style.ClickableSpan.class) : null;
            if (links != null && links.length > 0) {
                links[0].onClick(v);
            } else if (byTouch()) {
                touch(v);
            } else {
                v.performClick();
            }
        } else if (step.startsWith("item:")) {
            tapItem(step.substring(5));
        } else if (step.startsWith("link:")) {
            // the page on top: the web view drawn last
            java.util.List<android.webkit.WebView> pages = all(screen(), android.webkit.WebView.class);
            tapLink(pages.get(pages.size() - 1), step.substring(5).replace("{server}", server.base()));
        } else if (step.startsWith("wait:") && step.endsWith("m")) {
            passMinutes(Long.parseLong(step.substring(5, step.length() - 1)));
        } else if (step.startsWith("wait:")) {
            waitSeconds(Long.parseLong(step.substring(5)));
        } else if (step.equals("restart")) {
            // as Android starts the app again after it ended its process: the application's start and the services it starts
            RuntimeEnvironment.getApplication().onCreate();
            startServices();
        } else if (step.startsWith("start:")) {
            // another app's intent: start:Class?key=value&key=value (true and false go as booleans)
            String[] target = step.substring(6).split("\\?", 2);
            open(withExtras(new Intent().setClassName(current, target[0]), target));
            return;
        } else if (step.startsWith("send:")) {
            // another app's broadcast: send:ACTION?key=value&key=value
            String[] target = step.substring(5).split("\\?", 2);
            RuntimeEnvironment.getApplication().sendBroadcast(withExtras(new Intent(target[0]), target));
        } else if (step.startsWith("peer:")) {
            String[] kv = step.substring(5).split("=", 2);
            org.jivesoftware.smack.XMPPConnection peer = peer(kv[0]);
            if (kv.length > 1) {
                org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message(
                        com.renvenix.newgolo.GoloApplication.getUserId_2() + "@" + server.xmpp.getDomain(), org.jivesoftware.smack.packet.Message.Type.chat);
                message.setBody(kv[1].replace("{server}", server.base()));
                peerSent.add(message.getPacketID());
                peer.sendPacket(message);
            }
        } else if (step.startsWith("customer:")) {
            // the outside world: a customer registers with its own app, binds its tool to the signed-in user's public account (a row
            // of the server's golo_binds) and signs in on the IM stand-in as a peer under its user id
            String[] kv = step.substring(9).split("=", 2);
            android.app.Application app = RuntimeEnvironment.getApplication();
            String customerId = new com.renvenix.x431pro.module.user.action.UserAction(app).regist(kv[0], "secret1", "", kv[1]).getData().getUser_id();
            String pubId = new com.renvenix.x431pro.module.golo.action.GoloAction(app).pidByt(com.renvenix.newgolo.model.LoginMgr.getLoginInfo(app).user_id).getData().getPub_id();
            File binds = new File("target/server-data/golo_binds.json");
            org.json.JSONArray rows = new org.json.JSONArray(binds.isFile() ? new String(java.nio.file.Files.readAllBytes(binds.toPath()), "UTF-8") : "[]");
            rows.put(new org.json.JSONObject().put("id", String.valueOf(rows.length() + 1)).put("pub_id", pubId).put("user_id", customerId).put("if_pass", "1")
                    .put("created", String.valueOf(System.currentTimeMillis() / 1000)).put("serial_no", kv[1]).put("auto_code", "")
                    .put("mine_car_plate_num", "").put("description", ""));
            java.nio.file.Files.write(binds.toPath(), rows.toString().getBytes("UTF-8"));
            peer(customerId);
            System.out.println("  customer " + kv[0] + " is user " + customerId);
        } else if (step.startsWith("qr:")) {
            showToCamera(current, step.substring(3));
        } else if (step.equals("offline")) {
            // the maker's servers out of reach, until "online" brings them back on the same address and data
            offlinePort = Integer.parseInt(server.base().substring(server.base().lastIndexOf(':') + 1));
            server.stop();
        } else if (step.equals("online")) {
            server = new StubServer(offlinePort, new File("stubs/server"), new File("target/server-data")).start();
            imSeen = 0;
        } else if (step.startsWith("pick:")) {
            // the outside app (a gallery, a file manager) answers with the file that the user picks
            if (outsidePick == null) {
                throw new IllegalStateException("no outside app was asked to pick");
            }
            shadowOf(current).receiveResult(outsidePick, Activity.RESULT_OK,
                    new Intent().setData(android.net.Uri.fromFile(new File(step.substring(5)).getAbsoluteFile())));
            outsidePick = null;
        } else if (step.startsWith("hold:")) {
            // a finger on the view for N seconds
            String[] kv = step.substring(5).split("=", 2);
            View v = find(kv[0]);
            long down = android.os.SystemClock.uptimeMillis();
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
            waitSeconds(Long.parseLong(kv[1]));
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        } else if (step.startsWith("swipe:")) {
            View v = find(step.substring(6));
            int[] at = new int[2];
            v.getLocationInWindow(at);
            int x = at[0] + 2;
            int y = at[1] + v.getHeight() / 2;
            View root = screen();
            long down = android.os.SystemClock.uptimeMillis();
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_MOVE, root.getWidth() / 2, y, 0));
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 100, android.view.MotionEvent.ACTION_UP, root.getWidth() / 2, y, 0));
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            if (byTouch()) {
                touch(find(kv[0]));
            }
            ((EditText) find(kv[0])).setText(kv.length > 1 ? kv[1] : "");
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
        idle();
        startServices();
        follow();
        closeFinished();
    }

    /**
     * A finger on the middle of the view, as its window gets it, where a scroll brings the view into sight: fails where the
     * view is 0 px, lies off the screen or another view takes the touch.
     */
    private static void touch(View v) {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        android.util.DisplayMetrics screen = v.getResources().getDisplayMetrics();
        String what = v.getClass().getSimpleName() + (v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "")
                + " (" + v.getWidth() + "x" + v.getHeight() + " px at " + at[0] + "," + at[1] + " of " + root.getWidth() + "x" + root.getHeight() + ")";
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            throw new AssertionError(what + " is 0 px");
        }
        if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight() || root.getWidth() > screen.widthPixels || root.getHeight() > screen.heightPixels) {
            throw new AssertionError(what + " lies off the " + screen.widthPixels + "x" + screen.heightPixels + " screen");
        }
        Object listeners = ReflectionHelpers.getField(v, "mListenerInfo");
        View.OnTouchListener own = listeners == null ? null : ReflectionHelpers.getField(listeners, "mOnTouchListener");
        boolean[] reached = new boolean[1];
        v.setOnTouchListener((view, event) -> {
            reached[0] = true;
            return own != null && own.onTouch(view, event);
        });
        long down = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        v.setOnTouchListener(own);
        if (!reached[0]) {
            throw new AssertionError(what + " is not reached by a touch at its middle");
        }
    }

    /**
     * The device's web engine, as the user taps a link to url in the page: the page's client may take it; else the engine
     * fetches it and hands a file that it doesn't show (an attachment, neither text nor image) to the page's download listener, or loads the page.
     */
    public static void tapLink(android.webkit.WebView web, String url) throws Exception {
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) {
            java.net.URLConnection answer = new java.net.URL(url).openConnection();
            String type = answer.getContentType().replaceFirst(";.*", "");
            String disposition = answer.getHeaderField("Content-Disposition");
            answer.getInputStream().close();
            if (disposition == null && type.matches("(text|image)/.*")) {
                web.loadUrl(url);
            } else {
                shadowOf(web).getDownloadListener().onDownloadStart(url, web.getSettings().getUserAgentString(), disposition, type,
                        answer.getContentLengthLong());
            }
        }
    }

    /** The web engine (or the browser) shows a page: the server's answer, its status and its text without tags. */
    private static String page(String url) {
        try {
            java.net.HttpURLConnection answer = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            java.io.InputStream in = answer.getResponseCode() < 400 ? answer.getInputStream() : answer.getErrorStream();
            String text = in == null ? "" : new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            return answer.getResponseCode() + " " + text.replaceAll("(?s)<title>.*?</title>", "").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        } catch (java.io.IOException e) {
            return "not reached: " + e;
        }
    }

    private static void waitSeconds(long seconds) throws InterruptedException {
        for (long i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** N minutes on the tablet's clock: its timers fire in order, and background work gets a moment of real time each second. */
    private static void passMinutes(long minutes) throws InterruptedException {
        for (long i = 0; i < minutes * 60; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        }
    }

    private static final java.util.Set<android.view.SurfaceHolder> surfaces =
            java.util.Collections.newSetFromMap(new java.util.WeakHashMap<android.view.SurfaceHolder, Boolean>());

    /**
     * The tablet's camera before a QR code of the text: the screen's preview surface is created once, as Android creates
     * it when the screen shows (the screen opens its camera on it), and one preview frame (NV21 at the camera's preview
     * size, the code in UTF-8 at error correction level M, black on white) reaches the preview callback set on the screen's camera.
     */
    public static void showToCamera(Activity screen, String text) throws Exception {
        for (android.view.SurfaceView preview : all(screen.getWindow().getDecorView(), android.view.SurfaceView.class)) {
            org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
            if (surfaces.add(holder)) {
                for (android.view.SurfaceHolder.Callback callback : new java.util.ArrayList<android.view.SurfaceHolder.Callback>(holder.getCallbacks())) {
                    callback.surfaceCreated(holder);
                }
            }
        }
        android.hardware.Camera camera = null;
        for (java.lang.reflect.Field field : screen.getClass().getDeclaredFields()) {
            if (field.getType() == android.hardware.Camera.class) {
                field.setAccessible(true);
                camera = (android.hardware.Camera) field.get(screen);
            }
        }
        if (camera == null) {
            throw new IllegalStateException("the screen has no camera open");
        }
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        java.util.Map<com.google.zxing.EncodeHintType, Object> print = new java.util.HashMap<com.google.zxing.EncodeHintType, Object>();
        print.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8");
        print.put(com.google.zxing.EncodeHintType.ERROR_CORRECTION, com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.M);
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, size.width, size.height, print);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** Runs, as Android does, the services that the app started: created once, each start handed to it. */
    private void startServices() throws Exception {
        Intent svc;
        while ((svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends android.app.Service> cls = Class.forName(svc.getComponent().getClassName()).asSubclass(android.app.Service.class);
            org.robolectric.android.controller.ServiceController<? extends android.app.Service> service = services.get(cls);
            if (service == null) {
                service = Robolectric.buildService(cls, svc).create();
                services.put(cls, service);
            }
            service.get().onStartCommand(svc, 0, services.size());
            idle();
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
                        // in a list that takes no tap (an expandable list takes it on its groups), the cell's own view (its icon) takes it
                        View own = list.getOnItemClickListener() == null && !(list instanceof android.widget.ExpandableListView) ? clickable(row) : null;
                        if (own != null) {
                            own.performClick();
                        } else {
                            list.performItemClick(row, pos, adapter.getItemId(pos));
                        }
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

    private static View clickable(View v) {
        if (v.isClickable()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = clickable(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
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
        if (v instanceof TextView && shows(((TextView) v).getText(), text)) {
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

    /** The text shown, where a '*' in the text asked for stands for any characters (a row named by the time it was made). */
    private static boolean shows(CharSequence shown, String text) {
        return text.contains("*") ? shown.toString().matches(("\\Q" + text + "\\E").replace("*", "\\E.*\\Q")) : text.contentEquals(shown);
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
        StringBuilder pages = new StringBuilder();
        // the device's web engine: it fetches a web view's new address and tells the page's client that the page finished
        for (android.webkit.WebView web : all(current.getWindow().getDecorView(), android.webkit.WebView.class)) {
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && url.startsWith("http") && !url.equals(pagesShown.put(web, url))) {
                pages.append("  page ").append(url).append(": ").append(page(url)).append('\n');
                if (shadowOf(web).getWebViewClient() != null) {
                    shadowOf(web).getWebViewClient().onPageFinished(web, url);
                }
            }
        }
        idle();
        View root = screen();
        StringBuilder out = new StringBuilder();
        texts(root, out);
        out.append(pages);
        String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            out.append("  toast: ").append(toast).append('\n');
            org.robolectric.shadows.ShadowToast.reset();
        }
        if (vci.linkMode != vciLinkMode) {
            vciLinkMode = vci.linkMode;
            out.append("  connector's link mode: ").append(new String[] {"Bluetooth", "Wi-Fi", "serial port"}[vciLinkMode]).append('\n');
        }
        java.util.List<String> im = server.xmpp.getReceivedMessages();
        for (; imSeen < im.size(); imSeen++) {
            if (!peerSent.contains(im.get(imSeen).replaceAll("(?s).*? id=\"([^\"]*)\".*", "$1"))) {
                out.append("  im sent: ").append(im.get(imSeen)).append('\n');
            }
        }
        java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (; broadcastsSeen < sent.size(); broadcastsSeen++) {
            Intent b = sent.get(broadcastsSeen);
            out.append("  broadcast: ").append(b.getAction()).append(' ').append(b.getExtras() == null ? "" : b.getExtras().toString()).append('\n');
        }
        synchronized (peersGot) {
            for (String got : peersGot) {
                out.append("  ").append(got).append('\n');
            }
            peersGot.clear();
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
