package com.shop.seller.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.Constants;
import com.shop.seller.common.bean.LoginBean;
import com.shop.seller.common.http.BaseClient;
import com.shop.seller.common.http.CommonApi;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.common.http.KnightBaseClient;
import com.shop.seller.common.utils.ActivityUtil;
import com.shop.seller.common.utils.LoginUtil;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.BindException;
import java.net.URI;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;

import stubserver.State;
import stubserver.StubServer;

/**
 * The in-process stand-in server (stubs/server) for Robolectric tests:
 * {@code @Rule public ServerRule server = new ServerRule();} starts it once per JVM on the port of
 * {@code @string/server_root} (its chat socket on that of {@code @string/chat_socket}) and clears its state before each test; {@link #state()} is what it holds;
 * {@link #await()} runs the main looper until the app's HTTP calls (and the calls their answers start)
 * have finished; {@link #loggedIn()} gives a seller with a set-up shop, logged in through the app's own
 * login call and LoginUtil.saveSellerInfo.
 */
public class ServerRule extends ExternalResource {
    private static StubServer server;
    /** The thread that owns this sandbox's server; another sandbox stops that server through it. */
    private static Thread ownerThread;
    /** RxJava io tasks (the app's Observables subscribe on Schedulers.io()) not yet finished. */
    private static final AtomicInteger ioTasks = new AtomicInteger();
    /** The OkHttp dispatchers of the app's clients: main (and pay), knight/dispatch, other server. */
    private static List<Dispatcher> dispatchers;
    private static int phones;

    @Override
    protected void before() throws Throwable {
        if (server == null || !ownerThread.isAlive()) {
            int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_root)).getPort();
            server = start(port, URI.create(RuntimeEnvironment.getApplication().getString(R.string.chat_socket)).getPort());
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "test-io");
                t.setDaemon(true);
                return t;
            });
            Scheduler io = Schedulers.from(task -> {
                ioTasks.incrementAndGet();
                pool.execute(() -> {
                    try {
                        task.run();
                    } finally {
                        ioTasks.decrementAndGet();
                    }
                });
            });
            RxJavaPlugins.setIoSchedulerHandler(s -> io);
            dispatchers = Arrays.asList(dispatcher(BaseClient.INSTANCE.retrofitInstance()),
                    dispatcher(KnightBaseClient.INSTANCE.retrofitInstance()), dispatcher(retrofitOf(CommonApi.otherServer())));
        }
        server.reset();
        // the app's login state as a fresh install has it (this test's preferences are empty), no activity left
        CommonData.init(RuntimeEnvironment.getApplication());
        ActivityUtil.activityList.clear();
        // ARouter keeps the Application of its first init (one a process on a device, one a JVM here):
        // navigation without a context then starts screens from this test's application
        Field arouterContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        arouterContext.setAccessible(true);
        arouterContext.set(null, RuntimeEnvironment.getApplication());
        // screens of earlier tests stay subscribed to the one EventBus: each test starts with a new one
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Lets the app's own threads that a test started (an SDK's blocking call such as Alipay's PayTask.pay) end within
     * that test, and runs what they posted to the main looper, so nothing of this test reaches the next one.
     */
    @Override
    protected void after() {
        long end = System.currentTimeMillis() + 10_000;
        while (appThreadRunning() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (appThreadRunning()) System.err.println("ServerRule: an app thread still runs after the test");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean appThreadRunning() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() == Thread.currentThread() || t.getKey().getName().equals("test-io")) continue;
            for (StackTraceElement f : t.getValue()) {
                String c = f.getClassName();
                if (c.startsWith("com.alipay.") || c.startsWith("com.shop.seller.") && !c.startsWith("com.shop.seller.testing.")) return true;
            }
        }
        return false;
    }

    public StubServer server() {
        return server;
    }

    public State state() {
        return server.state();
    }

    /**
     * Taps v as a user can: it (and each view around it) is shown and has a size on the phone's screen, and it is
     * enabled; a hidden, disabled or 0 px view fails the test instead of being clicked. Then a finger presses and
     * lifts at its centre (scrolled onto the screen first, as a user does), sent to its window as a phone sends it: the
     * touch goes to the view there on top, which must be v or a row or layout around it (not a control inside v nor a
     * view over it); the click that the touch posts then runs.
     */
    public static void tap(View v) {
        String name = v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
        org.junit.Assert.assertTrue(name + " is not shown", v.isShown());
        org.junit.Assert.assertTrue(name + " is disabled", v.isEnabled());
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
            org.junit.Assert.assertTrue(name + " is 0 px on screen", p.getWidth() > 0 && p.getHeight() > 0);
        // the user looks at the screen once what moves (a page, a drawer, a scroll) has come to rest, and scrolls v in
        frames(v.getRootView());
        if (!centreShown(v)) {
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            org.junit.Assert.assertTrue(name + "'s centre is off the screen", centreShown(v));
        }
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        // a touch puts the window in touch mode
        Object window = ReflectionHelpers.callInstanceMethod(v, "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(window, "ensureTouchMode", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        long t = SystemClock.uptimeMillis();
        org.junit.Assert.assertTrue(name + ": no view took the touch", root.dispatchTouchEvent(finger(t, MotionEvent.ACTION_DOWN, x, y)));
        View took = root;
        for (Object target; took instanceof ViewGroup && (target = ReflectionHelpers.getField(took, "mFirstTouchTarget")) != null; )
            took = ReflectionHelpers.getField(target, "child");
        View around = v;
        while (around != took && around.getParent() instanceof View) around = (View) around.getParent();
        org.junit.Assert.assertTrue(name + ": the touch went to " + took, around == took);
        root.dispatchTouchEvent(finger(t, MotionEvent.ACTION_UP, x, y));
        // the finger is off: a list's row click runs once the row has shown as pressed, a picture's single tap once no
        // second tap follows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
    }

    private static boolean centreShown(View v) {
        Rect seen = new Rect();
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return v.getGlobalVisibleRect(seen) && seen.contains(xy[0] + v.getWidth() / 2, xy[1] + v.getHeight() / 2);
    }

    /** Lets the window run an animation that moves by the frames it draws (a pager's page or a drawer sliding) for about half a second. */
    public static void frames(View root) {
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(frame);
        }
    }

    private static MotionEvent finger(long downTime, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        return e;
    }

    /** The screen opened with that intent, once its first calls are answered. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        T a;
        // Robolectric runs the main looper between onResume and attaching the window; a phone does not (resume and
        // the first layout are one message): the server answers only once the screen is laid out (its pager's pages made)
        synchronized (server.state()) {
            a = Robolectric.buildActivity(type, intent).setup().get();
        }
        await();
        return a;
    }

    /** The screen the current one started, opened (it must be of that type). */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** Runs the main looper until no HTTP call of the app is queued, running or being answered. */
    public void await() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            main.idle();
            if (!busy() && main.isIdle()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("the app's HTTP calls did not finish in 15 s");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean busy() {
        if (ioTasks.get() > 0 || server.inFlight() > 0) return true;
        for (Dispatcher d : dispatchers) {
            if (d.runningCallsCount() + d.queuedCallsCount() > 0) return true;
        }
        return false;
    }

    /** A registered seller whose shop is set up, verified and open; not logged in. */
    public State.Seller newSeller() {
        State.Seller s = state().addSeller(String.format("138%08d", ++phones), "pwd123");
        s.info.put("shopName", "测试小店");
        s.info.put("createShopFlag", "1");
        s.info.put("checkStatus", "1603");
        s.info.put("openingStatus", "1700");
        return s;
    }

    /** Logs the seller in through the app's own login call and LoginUtil.saveSellerInfo. */
    public State.Seller logIn(State.Seller s) throws IOException {
        HttpResult<LoginBean> r = CommonApi.getHttpInstance().userLoginInterceptor(s.phone, s.pwd, Constants.SYSTEM_TYPE,
                "", "1", "", "0", "0", "", "", "").execute().body();
        if (r == null || !"100".equals(r.errorCode)) throw new AssertionError("login failed: " + (r == null ? null : r.message));
        LoginUtil.saveSellerInfo(RuntimeEnvironment.getApplication(), r.data, s.phone, s.pwd);
        return s;
    }

    public State.Seller loggedIn() throws IOException {
        return logIn(newSeller());
    }

    private static Dispatcher dispatcher(Retrofit r) {
        return ((OkHttpClient) r.callFactory()).dispatcher();
    }

    /** The Retrofit behind a service proxy (CommonApi keeps only the other server's proxy). */
    private static Retrofit retrofitOf(Object service) throws IllegalAccessException {
        Object handler = Proxy.getInvocationHandler(service);
        for (Field f : handler.getClass().getDeclaredFields()) {
            if (f.getType() == Retrofit.class) {
                f.setAccessible(true);
                return (Retrofit) f.get(handler);
            }
        }
        throw new IllegalStateException("no Retrofit in " + handler.getClass());
    }

    /**
     * Each Robolectric sandbox loads its own copy of these classes: a server that another sandbox started
     * on the port is stopped first, through the thread that owns it (threads are JVM-wide).
     */
    private static StubServer start(int port, int chatPort) throws Exception {
        String owner = "stubserver-owner-" + port;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals(owner)) {
                t.interrupt();
                t.join(5000);
            }
        }
        StubServer s;
        // another test JVM (a build running side by side) may hold the port: wait for it
        for (long end = System.currentTimeMillis() + 300_000; ; Thread.sleep(500)) {
            try {
                s = StubServer.start(port, chatPort);
                break;
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw new IllegalStateException("port " + port + " stays in use", e);
            }
        }
        StubServer started = s;
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                started.stop();
            }
        }, owner);
        t.setDaemon(true);
        t.start();
        ownerThread = t;
        return started;
    }
}
