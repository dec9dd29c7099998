/*
 * Base class for the app tests. It starts one ApiServer, publishes the server's URL as a system
 * property and gives subclasses static helpers. await runs the main looper until a condition
 * holds, so callbacks posted by network calls are delivered on the test thread. The other helpers
 * start, follow, type into and click activities, take the server offline for a block of steps and
 * make a session through UserInf.
 */
package org.alsator.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zhy.http.okhttp.callback.StringCallback;

import org.alsator.android.base.AppContext;
import org.alsator.android.inf.UserInf;
import org.alsator.stub.ApiServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the API stand-in, which each sandbox starts once. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final ApiServer server = ApiServer.start(0);

    static {
        // Set in the static block, so the property exists before any test starts an activity.
        System.setProperty("alsator.server", server.url());
    }

    /** Runs the main looper until the condition holds, while the app's calls go to the stand-in. */
    protected static void await(BooleanSupplier condition) {
        // A five-second limit from the first poll; when it runs out the test fails with "timed
        // out".
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // The looper is drained before each check, so a condition that is already true returns
            // after one drain; await(() -> true) is used elsewhere just to run pending work.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The short sleep lets work on other threads, such as network responses, move on
                // before the next drain.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the steps with the network lost: the stand-in drops every request until they end. */
    protected static <T> T offline(Supplier<T> steps) {
        server.setOffline(true);
        try {
            return steps.get();
        } finally {
            // Restored in finally, so a failed assertion inside the steps does not leave the
            // server offline for later tests.
            server.setOffline(false);
        }
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one last asked for, as the system would. */
    protected static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started", next != null);
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without key events or focus.
     */
    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Fails the test when the view has no click listener, since performClick then returns
        // false.
        assertTrue(view.performClick());
    }

    /** Registers a user through the app's own calls and the stand-in's captcha, and makes them the session. */
    protected static String registerAndLogin(String mobile, String password) throws Exception {
        // The array doubles as a phase flag: it is null until the SMS request answers, then empty
        // until register returns a token.
        final String[] token = new String[1];
        UserInf.smsCaptcha(mobile, new StringCallback() {
            @Override
            public void onError(Request request, Response response, Exception e) {
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(String response) {
                token[0] = "";
            }
        });
        await(() -> token[0] != null);
        // The code is read from the server after the SMS request has answered, so it exists before
        // register is called.
        UserInf.register(mobile, password, server.captcha(mobile), new UserInf.LoginCallback() {
            @Override
            public void onError(Request request, Response response, Exception e) {
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(String response) {
                token[0] = response;
            }
        });
        await(() -> !token[0].isEmpty());
        // Only the token is stored as the session here; the user itself is not saved.
        AppContext.getInstance().setToken(token[0]);
        return token[0];
    }
}
