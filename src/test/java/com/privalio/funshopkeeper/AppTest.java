/*
 * Base class for the Robolectric tests. Each test gets HostContacts installed as the contacts
 * provider before it and the static dialogs closed after it. startMain saves the agreement flag,
 * follows the splash screen's next started intent into MainActivity and keeps the bridge object
 * the page sees as "android", which the other helpers act through. await and idle advance the main
 * looper's clock and also sleep in real time, so work on other threads gets time to finish.
 */
package com.privalio.funshopkeeper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.privalio.funshopkeeper.actities.MainActivity;
import com.privalio.funshopkeeper.actities.SplashActivity;
import com.privalio.funshopkeeper.utils.AndroidInterface;
import com.privalio.funshopkeeper.utils.CallUtils;
import com.privalio.funshopkeeper.utils.PermissionUtils;
import com.privalio.funshopkeeper.utils.dialog.DialogUtils;

import com.valmezo.listen.CallStateListener;
import com.valmezo.socket.constant.InBoundCallStatus;
import com.valmezo.socket.constant.InternalCallStatus;
import com.valmezo.socket.constant.OutCallStatus;
import com.valmezo.socket.impl.SipCallManager;
import com.valmezo.socket.impl.SocketClient;
import com.valmezo.status.State;
import com.valmezo.status.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does and plays the host's, the user's and the page's part, as the
 * launcher does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public abstract class AppTest {
    protected ActivityController<MainActivity> main;
    protected AndroidInterface page;
    /**
     * Pre-incremented in login, so the first agent id is 8101, the next 8102 and so on.
     */
    private static int agents = 8100;

    @Before
    public void contacts() {
        // Rows from HostContacts are what the app reads when it queries contacts.
        Robolectric.setupContentProvider(HostContacts.class, ContactsContract.AUTHORITY);
    }

    /** The dialogs are kept in static fields, which outlive a test's windows. */
    @After
    public void closeDialogs() {
        DialogUtils.dismiss();
        DialogUtils.imageDismiss();
    }

    protected static ActivityController<SplashActivity> launch() {
        return Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    /** The second start (the agreement already given): the launcher opens MainActivity, the page loads. */
    protected MainActivity startMain(boolean grant) {
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.permissions);
        }
        // commit writes at once, unlike apply, so the flag is saved before the splash screen
        // starts; "share_data" is the file SPUtils uses.
        RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0).edit().putBoolean("isAgree", true).commit();
        launch();
        // With the flag set, the splash screen starts MainActivity, and that same intent is used
        // to build it here.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, started).setup();
        // The interface registered under "android" is the object the page calls, so tests call it
        // directly to act as the page.
        page = (AndroidInterface) shadowOf(webView(main.get())).getJavascriptInterface("android");
        return main.get();
    }

    /** Logs a new agent in as the page does and waits until the SIP phone has registered. */
    protected String login() {
        String agentId = String.valueOf(++agents);
        // The seat info is only sent once the socket client is connected.
        await(() -> SocketClient.INSTANCE.getSocket().connected());
        page.JSToAppGetSeatInfo("{\"entId\":\"e1\",\"agentId\":\"" + agentId + "\",\"agentNumber\":\"1001\",\"disNumber\":\"02100000000\"}");
        // The identity check makes sure the registration belongs to this agent, not one left over
        // from an earlier login.
        await(() -> SipCallManager.INSTANCE.isRegister() && State.INSTANCE.getCurrentState() == Status.BUSY
                && SipCallManager.mCore.getDefaultProxyConfig().getIdentityAddress().asString().startsWith("sip:" + agentId + "@"));
        assertEquals(0, CallUtils.getInstance().checkState());
        return agentId;
    }

    protected static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webView);
    }

    /** Lets the app run (real time and the main looper's clock) until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        // Polls every 20 ms for up to 10 seconds of real time, and each poll also advances the
        // looper clock by 20 ms.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle(20);
        }
    }

    protected static void idle(long millis) {
        // idleFor runs main-looper tasks that fall due within the span; the sleep then gives
        // background threads the same span of real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The JavaScript calls the app made into the page. */
    protected static List<String> jsCalls() {
        // Stripping the "quickCallJs: " prefix from each AgentWeb log line leaves the call text
        // the tests compare against.
        return ShadowLog.getLogsForTag("AgentWeb").stream().map(item -> item.msg.replace("quickCallJs: ", ""))
                .collect(Collectors.toList());
    }

    protected static void awaitJs(String call) {
        await(() -> jsCalls().contains(call));
    }

    /** The latest call record the backend stand-in received for that agent, path and talk status. */
    protected static JSONObject record(String path, String agentCode, int talkStatus) {
        JSONObject[] found = new JSONObject[1];
        await(() -> {
            List<Object> records = JSON.parseArray(StandIns.get(System.getProperty("BASE_SERVER_URL").replace("/api/shop/", "/records")));
            Collections.reverse(records);
            for (Object item : records) {
                JSONObject record = (JSONObject) item;
                JSONObject body = record.getJSONObject("body");
                if (record.getString("path").equals(path) && body.getString("agentCode").equals(agentCode)
                        && body.getIntValue("talkStatus") == talkStatus) {
                    found[0] = body;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Returns the most recently shown dialog, which may already be dismissed.
     */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String dialogText() {
        return ((TextView) dialog().findViewById(R.id.common_dialog_message_tv)).getText().toString();
    }

    /** Runs the action with System.exit refused; true when the app tried to end the process. */
    @SuppressWarnings("removal")
    protected static boolean exits(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, so only exit calls are refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing stops System.exit, and the catch below turns that into true.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            // The earlier manager is restored whether or not an exit was attempted.
            System.setSecurityManager(previous);
        }
    }

    /** A phone state listener that writes down each call status, and "result CODE" for each call result. */
    protected static CallStateListener hear(List<String> heard) {
        // Entries go into heard in callback order, so a test can compare the whole sequence.
        return new CallStateListener() {
            @Override
            public void onInBoundCallListener(InBoundCallStatus status, String data) {
                heard.add(status.name());
            }

            @Override
            public void onOutCallListener(OutCallStatus status, String data) {
                heard.add(status.name());
            }

            @Override
            public void onInternalCallListener(InternalCallStatus status, String data) {
                heard.add(status.name());
            }

            @Override
            public void onCallResult(int code, String msg) {
                heard.add("result " + code);
            }
        };
    }

    protected static JSONArray parseArray(String json) {
        return JSON.parseArray(json);
    }
}
