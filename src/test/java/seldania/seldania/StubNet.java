package seldania.seldania;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Manager;
import seldania.seldania.Utils.Constants;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Tests' network: the stub server (stubs/server) started once, and the main looper idled until answers came. */
public class StubNet {

    /**
     * The running stub server with the data of seed.json again, refusing its routes over plain http; the JVM's proxy and
     * trust-store settings point at it.
     * Call it at the start of each test (@Before). Statics outlive a test, so it also starts the test logged out, with no
     * server errors recorded yet, earlier tests' devices off the socket server, earlier tests' screens off EventBus, and
     * with ButterKnife's clicks on (they stay off until a post on the main looper runs, which a test that ended right
     * after a click never let happen).
     */
    public static StubServer server() {
        try {
            StubServer s = StubServer.get();
            s.store.reset();
            s.files.clear();
            s.errors.clear();
            s.tlsOnly = true;   // the app's own requests go over https
            Map<String, Manager> sockets = ReflectionHelpers.getStaticField(IO.class, "managers");   // socket.io reuses a connection per host
            for (Manager m : sockets.values()) m.socket("/web-login").disconnect();
            sockets.clear();
            s.socket.logins.clear();
            s.useAsProxy();
            Constants.ID = 0;
            ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
            ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper (the clock moving as real time does) until the condition holds; false at the time limit. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** v's whole height lies on the screen (none of it clipped by a parent or the window). */
    public static boolean wholly(View v) {
        Rect r = new Rect();
        return v.getGlobalVisibleRect(r) && r.height() == v.getHeight();
    }

    /**
     * A finger's tap on the middle of v, sent through its window as a touch goes (so it reaches whatever is on top there);
     * false, with nothing sent, when v is not shown, has no size or its middle is off the window.
     */
    public static boolean tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || x >= root.getWidth() || y >= root.getHeight()) return false;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }
}
