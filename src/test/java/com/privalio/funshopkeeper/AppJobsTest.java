/*
 * Drives the app end to end through the helpers in AppTest. The tests cover the first-start
 * privacy agreement, the main page's web view and its JavaScript bridge, permission requests and
 * refusals, back-key handling, sharing, image saving, contact reading, voice recording with
 * upload, analytics login, the version check and the dialogs. Results are read from what the
 * platform records: started intents, toasts, dialogs, library log lines and the calls the app
 * makes into the page. Work that finishes off the main thread is waited for with await, and timed
 * behaviour is stepped with idle.
 */
package com.privalio.funshopkeeper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.privalio.funshopkeeper.actities.ExternalActivity;
import com.privalio.funshopkeeper.actities.MainActivity;
import com.privalio.funshopkeeper.actities.SplashActivity;
import com.privalio.funshopkeeper.actities.WXEntryActivity;
import com.privalio.funshopkeeper.constants.Constants;
import com.privalio.funshopkeeper.model.domains.response.UpdateResponse;
import com.privalio.funshopkeeper.presenter.UpdatePresenter;
import com.privalio.funshopkeeper.receivers.NetWorkChangReceiver;
import com.privalio.funshopkeeper.utils.PermissionUtils;
import com.privalio.funshopkeeper.utils.dialog.DialogUtils;
import com.privalio.funshopkeeper.views.CommonDialog;
import com.privalio.funshopkeeper.views.ImageDialog;
import com.privalio.funshopkeeper.views.UpdateView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppJobsTest extends AppTest {

    /**
     * Returns the next activity start recorded by the application; reading it consumes it, so each
     * call sees a later start.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static boolean logged(String tag, String text) {
        // True when any log line under tag contains text; used to see what a library reported.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    private static String image(String name) {
        return Constants.BASE_URL.replace("/shop", "/images/" + name);
    }

    @Test
    public void firstStartAsksForTheAgreementAndAgreeOpensTheMainPage() {
        // With no agreement saved, the splash screen opens the privacy dialog at once.
        ActivityController<SplashActivity> splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("隐私政策", ((TextView) dialog.findViewById(R.id.common_dialog_title_tv)).getText().toString());
        assertTrue(dialogText().contains("《隐私政策》"));
        assertEquals("不同意", ((TextView) dialog.findViewById(R.id.common_dialog_cancel_tv)).getText().toString());
        // Agreeing starts MainActivity and finishes the splash screen. The second launch below
        // then goes straight to MainActivity, which shows the choice was saved.
        dialog.findViewById(R.id.common_dialog_confirm_tv).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        launch();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void declineKeepsNothingAndEndsTheProcess() {
        launch();
        // Declining calls System.exit, which exits() refuses and reports; the isAgree key must not
        // have been written.
        assertTrue(exits(() -> dialog().findViewById(R.id.common_dialog_cancel_tv).performClick()));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0).contains("isAgree"));
    }

    @Test
    public void policyLinkOpensThePolicyPage() {
        launch();
        TextView message = dialog().findViewById(R.id.common_dialog_message_tv);
        // The dialog text carries clickable spans, and the first one must cover exactly the
        // bracketed policy title.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        assertEquals("《隐私政策》", message.getText().subSequence(((Spanned) message.getText()).getSpanStart(links[0]),
                ((Spanned) message.getText()).getSpanEnd(links[0])).toString());
        links[0].onClick(message);
        Intent started = nextStarted();
        assertEquals(ExternalActivity.class.getName(), started.getComponent().getClassName());
        // The started intent is replayed into a real ExternalActivity, whose web view must load
        // the policy URL.
        Activity policy = Robolectric.buildActivity(ExternalActivity.class, started).setup().get();
        assertEquals(Constants.URL_POLICY, shadowOf(webView(policy)).getLastLoadedUrl());
    }

    @Test
    public void mainPageLoadsWithTheBridgeAndAsksForPermissions() {
        // Permissions are not granted here, so MainActivity asks for the full startup set under
        // request code 1001.
        MainActivity activity = startMain(false);
        WebView webView = webView(activity);
        assertEquals(Constants.BASE_URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The network change receiver must be registered once the main page starts.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof NetWorkChangReceiver));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertArrayEquals(PermissionUtils.permissions, request.requestedPermissions);
        // Four -1 results (PERMISSION_DENIED) refuse every startup permission, and the app answers
        // with a warning toast.
        activity.onRequestPermissionsResult(1001, request.requestedPermissions, new int[]{-1, -1, -1, -1});
        assertEquals("拒绝权限申请可能导致功能异常！", ShadowToast.getTextOfLatestToast());

        View page = activity.findViewById(R.id.container);
        // The container stays hidden until loading finishes; progress 100 makes it visible within
        // two seconds.
        assertEquals(View.INVISIBLE, page.getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        idle(2000);
        assertEquals(View.VISIBLE, page.getVisibility());
    }

    @Test
    public void backGoesBackInThePageThenAsksBeforeExit() {
        MainActivity activity = startMain(true);
        // Two history entries let the first back press go back in the page instead of asking to
        // exit.
        shadowOf(webView(activity)).pushEntryToHistory(Constants.BASE_URL);
        shadowOf(webView(activity)).pushEntryToHistory(Constants.BASE_URL + "/item/1");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
        // After one goBack no earlier entry is left, so this press opens the exit dialog.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("确定退出Fun掌柜吗？", dialogText());
        // Cancel closes the dialog and keeps the activity. Confirming on the third press both ends
        // the process and finishes the activity.
        dialog().findViewById(R.id.common_dialog_cancel_tv).performClick();
        assertFalse(dialog().isShowing());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(exits(() -> dialog().findViewById(R.id.common_dialog_confirm_tv).performClick()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharesGoToWeChatWithTheDownloadedOrDefaultThumbnail() {
        startMain(true);
        // The first share has an empty title and description and a reachable image; the second has
        // text and a missing image, so the default thumbnail is used. The logged signature failure
        // shows that each request reached the WeChat SDK's send step.
        page.goShardWxFriends("http://shop/item/1", "", "", image("goods.png"));
        await(() -> logged("MicroMsg.SDK.WXApiImplV10", "sendReq failed for wechat app signature check failed"));
        // Clearing the log makes the second wait see only the second share's line.
        ShadowLog.clear();
        page.goShardWxCircle("http://shop/item/1", "好物", "标题", image("missing.png"));
        await(() -> logged("MicroMsg.SDK.WXApiImplV10", "sendReq failed for wechat app signature check failed"));
        // The bridge logs its share arguments, with "url" followed directly by the url.
        assertTrue(logged("AndroidInterface", "url" + "http://shop/item/1,value:好物,title:标题"));
    }

    @Test
    public void savingAnImageShowsWhetherItWorked() {
        startMain(true);
        // The JSON argument holds the image url. The file is saved in the public Pictures folder
        // under the url's last segment plus ".jpg", so goods.png becomes goods.png.jpg.
        page.downLoadosterP("{\"url\":\"" + image("goods.png") + "\"}");
        await(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "goods.png.jpg").isFile());
        page.downLoadosterP("{\"url\":\"" + image("missing.png") + "\"}");
        await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // An empty argument and an object without url are rejected at once, so these toasts need
        // no await.
        page.downLoadosterP("");
        assertEquals("参数不合法，不能下载图片", ShadowToast.getTextOfLatestToast());
        page.downLoadosterP("{}");
        assertEquals("下载失败，图片下载地址不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactsNeedTheirPermission() {
        MainActivity activity = startMain(false);
        // Without the contacts permission the bridge returns null and asks for it under code 1004.
        assertNull(page.AppToJsCallList());
        assertEquals(1004, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A refusal shows a dialog whose confirm opens the app details settings page.
        activity.onRequestPermissionsResult(1004, PermissionUtils.contacts_permissions, new int[]{-1});
        assertEquals("点击确认按钮，开启读取通讯录权限", dialogText());
        dialog().findViewById(R.id.common_dialog_confirm_tv).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Once the permission is granted, the bridge returns a JSON array with one entry per
        // HostContacts row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.contacts_permissions);
        String contacts = page.AppToJsCallList();
        assertEquals(HostContacts.CONTACTS.length, parseArray(contacts).size());
        assertEquals("13800000002", parseArray(contacts).getJSONObject(1).getString("phone"));
    }

    @Test
    public void miniProgramNeedsItsPath() {
        startMain(true);
        // An empty argument and an object without url give different toasts; a given path reaches
        // the SDK's send step.
        page.callMiniApps("");
        assertEquals("拉起小程序跳转路径不能为空！", ShadowToast.getTextOfLatestToast());
        page.callMiniApps("{}");
        assertEquals("拉起失败，路径不能为空", ShadowToast.getTextOfLatestToast());
        page.callMiniApps("{\"url\":\"pages/index\"}");
        assertTrue(logged("MicroMsg.SDK.WXApiImplV10", "sendReq failed for wechat app signature check failed"));
    }

    @Test
    public void loginResultLogsTheUserInWithAnalytics() {
        startMain(true);
        // An empty argument is rejected with a toast; a userId becomes the analytics SDK's login
        // id, which is polled for with await.
        page.loginResult("");
        assertEquals("获取参数为空", ShadowToast.getTextOfLatestToast());
        page.loginResult("{\"userId\":\"u100\"}");
        await(() -> "u100".equals(SensorsDataAPI.sharedInstance().getLoginId()));
    }

    @Test
    public void voiceReviewIsRecordedAndUploaded() {
        MainActivity activity = startMain(false);
        page.startRecord();
        // Recording asks for the record set under code 1003. A result with audio denied (-1) shows
        // the settings dialog, and a full grant (0, 0) confirms with a toast.
        assertEquals(1003, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1003, PermissionUtils.record_permissions, new int[]{-1, 0});
        assertEquals("点击确认按钮，打开Fun掌柜录音、存储等权限", dialogText());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.record_permissions);
        activity.onRequestPermissionsResult(1003, PermissionUtils.record_permissions, new int[]{0, 0});
        assertEquals("权限申请成功，可以录音", ShadowToast.getTextOfLatestToast());

        page.startRecord();
        // Half a second of recording; after stopping, the app calls JSToAppUploadRecordSuccess in
        // the page once the upload is done.
        idle(500);
        page.stopRecord();
        await(() -> jsCalls().stream().anyMatch(call -> call.startsWith("JSToAppUploadRecordSuccess(")));
        String call = jsCalls().stream().filter(c -> c.startsWith("JSToAppUploadRecordSuccess(")).findFirst().get();
        // The call's arguments are parsed by wrapping the text between the parentheses in brackets
        // as a JSON array; args[1] is the local file and args[0] is what StandIns.get fetches.
        String[] args = parseArray("[" + call.substring(call.indexOf('(') + 1, call.length() - 1) + "]").toArray(new String[0]);
        assertTrue(args[1].endsWith("record.mp3"));
        // The fetched upload must match the local file's length within a tenth, e.g. a 10000-byte
        // file allows 9000 to 11000.
        assertEquals(new File(args[1]).length(), StandIns.get(args[0]).length(), new File(args[1]).length() / 10.0);
    }

    @Test
    public void weChatAnswerIsLoggedAndTheScreenCloses() {
        // Success, user cancel and an unknown code (-99) must each finish the entry screen and log
        // "result_value" followed by the matching string resource id.
        for (int code : new int[]{BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, -99}) {
            // Each round builds a fresh entry activity with an empty extras bundle.
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(new Bundle())).setup().get();
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = code;
            entry.onResp(resp);
            assertTrue(entry.isFinishing());
        }
        assertTrue(logged("MicroMsg.WXEntryActivity", "result_value" + R.string.errcode_success));
        assertTrue(logged("MicroMsg.WXEntryActivity", "result_value" + R.string.errcode_cancel));
        assertTrue(logged("MicroMsg.WXEntryActivity", "result_value" + R.string.errcode_unknown));
    }

    @Test
    public void versionInformationReachesTheView() {
        UpdateResponse[] shown = new UpdateResponse[1];
        // The one-element array lets the lambda view hand the response back to the test.
        UpdateView view = response -> shown[0] = response;
        // fetch answers later, so the test waits until the view has been called.
        new UpdatePresenter<>(view).fetch();
        await(() -> shown[0] != null);
        assertEquals("1.1.0", shown[0].getData().getVersionName());
        assertEquals(2, shown[0].getData().getVersionCode());
    }

    @Test
    public void imageDialogClosesAfterTwoSeconds() {
        MainActivity activity = startMain(true);
        DialogUtils.showImageDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The image dialog is still shown at 1.9 s and gone by 2.1 s, which bounds its close
        // delay.
        idle(1900);
        assertTrue(dialog.isShowing());
        idle(200);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aDialogBuilderShowsItsDialogAgain() {
        MainActivity activity = startMain(true);
        com.privalio.funshopkeeper.view.CommonDialog.Builder common = new com.privalio.funshopkeeper.view.CommonDialog.Builder(activity);
        // Each builder must show a dialog again after its first one was dismissed. The first
        // CommonDialog is a different class from another package with the same simple name.
        common.show().dismiss();
        assertTrue(common.show().isShowing());
        CommonDialog.Builder second = new CommonDialog.Builder(activity);
        second.show().dismiss();
        assertTrue(second.show().isShowing());
        ImageDialog.Builder image = new ImageDialog.Builder(activity);
        image.show().dismiss();
        assertTrue(image.show().isShowing());
    }
}
