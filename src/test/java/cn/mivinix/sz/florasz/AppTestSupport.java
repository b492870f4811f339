package cn.mivinix.sz.florasz;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.mivinix.sz.florasz.activity.MainActivity;
import cn.mivinix.sz.florasz.database.DbHelperXX;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Shared steps of the tests: the app's own database helper, the launcher, and waiting for the
 * pages' background loads.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static DbHelperXX db() {
        return ((FloraApplication) RuntimeEnvironment.getApplication()).getXGuideDbHelperXX();
    }

    /**
     * Starts the launcher and drops the welcome screen it starts on a first start.
     */
    public static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    /**
     * Runs the main looper until the condition holds, giving background threads time to post.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    public static void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
