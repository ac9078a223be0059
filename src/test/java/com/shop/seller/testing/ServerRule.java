package com.shop.seller.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.shop.seller.R;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.State;
import stubserver.StubServer;

/**
 * The in-process stand-in server (stubs/server) for Robolectric tests:
 * {@code @Rule public ServerRule server = new ServerRule();} starts it once per JVM on the port of
 * {@code @string/server_root} and clears its state before each test; {@link #state()} is what it holds;
 * {@link #await()} runs the main looper until the app's HTTP calls (and the calls their answers start)
 * have finished.
 */
public class ServerRule extends ExternalResource {
    private static StubServer server;
    /** RxJava io tasks (the app's Observables subscribe on Schedulers.io()) not yet finished. */
    private static final AtomicInteger ioTasks = new AtomicInteger();

    @Override
    protected void before() throws Throwable {
        if (server == null) {
            int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_root)).getPort();
            server = start(port);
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
        }
        server.reset();
    }

    public StubServer server() {
        return server;
    }

    public State state() {
        return server.state();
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
        return ioTasks.get() > 0 || server.inFlight() > 0;
    }

    /**
     * Each Robolectric sandbox loads its own copy of these classes: a server that another sandbox started
     * on the port is stopped first, through the thread that owns it (threads are JVM-wide).
     */
    private static StubServer start(int port) throws Exception {
        String owner = "stubserver-owner-" + port;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals(owner)) {
                t.interrupt();
                t.join(5000);
            }
        }
        StubServer s = StubServer.start(port);
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                s.stop();
            }
        }, owner);
        t.setDaemon(true);
        t.start();
        return s;
    }
}
