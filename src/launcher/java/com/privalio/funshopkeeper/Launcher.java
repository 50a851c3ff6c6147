package com.privalio.funshopkeeper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android would (MasterApplication, then SplashActivity from
 * the launcher intent) and plays the host's, the user's and the page's part from the lines on its
 * standard input: agree, decline, policy, allow, deny, back, confirm, cancel, js METHOD ARGS,
 * wait SECONDS, quit. It prints what a user and the page would see.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private static final String PACKAGE = "com.privalio.funshopkeeper";
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final List<Dialog> dialogs = new ArrayList<>();
    private int toasts;
    private int jsCalls;
    private Intent permissionRequest;
    private Activity permissionActivity;

    public static void main(String[] args) {
        boolean ok = new JUnitCore().run(Launcher.class).wasSuccessful();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line.trim());
                }
            } catch (Exception ignored) {
            }
            lines.add("quit");
        });
        reader.setDaemon(true);
        reader.start();
        Robolectric.setupContentProvider(HostContacts.class, ContactsContract.AUTHORITY);
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(PACKAGE, PACKAGE + ".actities.SplashActivity"));
        run(Duration.ofMillis(300));
        while (true) {
            String line = lines.poll(100, TimeUnit.MILLISECONDS);
            if (line == null) {
                run(Duration.ofMillis(100));
                continue;
            }
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split("\\s+", 3);
            switch (words[0]) {
                case "agree":
                case "confirm":
                    click(R.id.common_dialog_confirm_tv);
                    break;
                case "decline":
                case "cancel":
                    click(R.id.common_dialog_cancel_tv);
                    break;
                case "policy":
                    TextView message = latestDialog().findViewById(R.id.common_dialog_message_tv);
                    for (ClickableSpan span : ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)) {
                        span.onClick(message);
                    }
                    break;
                case "allow":
                case "deny":
                    answerPermissions(words[0].equals("allow"));
                    break;
                case "back":
                    top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                case "js":
                    js(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "wait":
                    run(Duration.ofMillis((long) (Double.parseDouble(words[1]) * 1000)));
                    break;
                case "quit":
                    return;
                default:
                    System.out.println("? unknown line");
            }
            run(Duration.ofMillis(300));
        }
    }

    /** Lets the app run for about that long, in real time and on the main looper's clock. */
    private void run(Duration duration) throws InterruptedException {
        for (long end = System.currentTimeMillis() + duration.toMillis(); System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            report();
            Thread.sleep(20);
        }
    }

    private void launch(Intent intent) {
        System.out.println("activity " + intent.getComponent().getShortClassName());
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activities.add(controller);
            WebView webView = findWebView(controller.get().getWindow().getDecorView());
            if (webView != null) {
                System.out.println("page " + shadowOf(webView).getLastLoadedUrl() + " loaded");
                shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
                shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Prints what became visible since the last look, and starts and finishes activities as Android would. */
    private void report() {
        if (toasts < ShadowToast.shownToastCount()) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialogs.contains(dialog) && dialog.isShowing()) {
                dialogs.add(dialog);
                TextView title = dialog.findViewById(R.id.common_dialog_title_tv);
                TextView text = dialog.findViewById(R.id.common_dialog_message_tv);
                System.out.println(title == null ? "dialog (image)" : "dialog " + title.getText() + ": " + text.getText());
            }
        }
        List<ShadowLog.LogItem> js = ShadowLog.getLogsForTag("AgentWeb");
        for (; jsCalls < js.size(); jsCalls++) {
            System.out.println("page js " + js.get(jsCalls).msg.replace("quickCallJs: ", ""));
        }
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && started.getComponent().getPackageName().equals(PACKAGE)) {
                launch(started);
            } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                permissionRequest = started;
                permissionActivity = top();
                System.out.println("permission request " + shadowOf(top()).getLastRequestedPermission().requestCode + " "
                        + Arrays.toString(started.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
            } else {
                System.out.println("activity " + started.getAction() + " " + started.getData());
            }
        }
        for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
            if (controller.get().isFinishing()) {
                activities.remove(controller);
                controller.pause().stop().destroy();
                System.out.println("finished " + controller.get().getLocalClassName());
            }
        }
    }

    /** Answers the pending permission request as Android does: as the result of the request's activity. */
    private void answerPermissions(boolean allow) {
        if (permissionRequest == null) {
            System.out.println("? no permission request is pending");
            return;
        }
        Intent request = permissionRequest;
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        permissionRequest = null;
        shadowOf(permissionActivity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    private void js(String method, String arguments) throws Exception {
        Object android = shadowOf(findWebView(top().getWindow().getDecorView())).getJavascriptInterface("android");
        for (Method candidate : android.getClass().getMethods()) {
            if (candidate.getName().equals(method) && candidate.isAnnotationPresent(JavascriptInterface.class)) {
                int count = candidate.getParameterCount();
                String[] given = count <= 1 ? new String[]{arguments} : arguments.split("\\s+", count);
                Object[] args = new Object[count];
                for (int i = 0; i < count; i++) {
                    args[i] = i < given.length && !given[i].isEmpty() ? given[i] : null;
                }
                Object result = candidate.invoke(android, args);
                if (candidate.getReturnType() != void.class) {
                    System.out.println("js " + method + " returned " + result);
                }
                return;
            }
        }
        System.out.println("? the page's android object has no " + method);
    }

    private void click(int id) {
        latestDialog().findViewById(id).performClick();
    }

    private Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private Activity top() {
        return activities.get(activities.size() - 1).get();
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
