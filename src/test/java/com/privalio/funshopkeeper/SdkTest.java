/*
 * Exercises the SDK through CallActions. The @Before method opens the activity and registers every
 * CallFace listener, turning each callback into a short string in heard and each state change into
 * an entry in states. Tests check the synchronous return code (0 when accepted, an ErrorCode code
 * when refused locally) and then wait for the asynchronous callback with awaitHeard.
 * CopyOnWriteArrayList lets callbacks add entries while the test thread is reading the lists.
 */
package com.privalio.funshopkeeper;

import android.content.Context;
import android.media.AudioManager;

import com.valmezo.action.CallActions;
import com.valmezo.action.CallFace;
import com.valmezo.listen.AgentStateListener;
import com.valmezo.listen.IvrCallListener;
import com.valmezo.listen.SocketConnectListener;
import com.valmezo.socket.impl.SipCallManager;
import com.valmezo.socket.impl.SockConnImpl;
import com.valmezo.status.ErrorCode;
import com.valmezo.status.State;
import com.valmezo.status.Status;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The SDK's own calls, with the listeners set through CallFace, as a caller of the SDK uses it. */
public class SdkTest extends AppTest {
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final List<Status> states = new CopyOnWriteArrayList<>();

    /**
     * Matches whole entries only, so "busy 0" does not match "busy 10".
     */
    private void awaitHeard(String what) {
        await(() -> heard.contains(what));
    }

    @Before
    public void listen() {
        startMain(true);
        // Each setter returns CallFace, so all listeners are registered in one chain.
        CallFace.INSTANCE
                .setBusyAndReadyListener(new AgentStateListener() {
                    @Override
                    public void onSetBusy(int code, String msg) {
                        heard.add("busy " + code);
                    }

                    @Override
                    public void onSetReady(int code, String msg) {
                        heard.add("ready " + code);
                    }
                })
                .setResetResultListener((code, msg) -> heard.add("reset " + code))
                .setStateChangeListener(states::add)
                .setAgentNotifyListener(msg -> heard.add("notify " + msg))
                .setIvrListener(new IvrCallListener() {
                    @Override
                    public void onIvrEnd(int code, String msg) {
                        heard.add("ivrEnd " + code);
                    }

                    @Override
                    public void onCallData(String data) {
                        heard.add("data " + data);
                    }
                })
                .setPhoneStateListener(hear(heard))
                .setSocketStateListener(new SocketConnectListener() {
                    @Override
                    public void onSocketDisconneted(String msg) {
                        heard.add("disconnected");
                    }

                    @Override
                    public void onSocketConTimeOut(String msg) {
                        heard.add("timeout");
                    }

                    @Override
                    public void onSockConnect(String msg) {
                        heard.add("connected");
                    }

                    @Override
                    public void onSockConError(String msg) {
                        heard.add("error");
                    }
                });
    }

    @Test
    public void readyBusyAndResetReachTheirListeners() {
        login();
        // Login leaves the agent BUSY, so a second busy request is refused locally while ready is
        // accepted.
        assertEquals(ErrorCode.BUSY_LOCAL_ERROR.getCode(), CallActions.INSTANCE.setBusy());
        assertEquals(0, CallActions.INSTANCE.setReady());
        awaitHeard("ready 0");
        // Clearing stops the next awaitHeard from matching entries left over from before.
        heard.clear();
        assertEquals(ErrorCode.READY_LOCAL_ERROR.getCode(), CallActions.INSTANCE.setReady());
        assertEquals(0, CallActions.INSTANCE.setBusy());
        awaitHeard("busy 0");
        assertEquals(0, CallActions.INSTANCE.reset());
        awaitHeard("reset 0");
        // Reset from BUSY adds a second BUSY, so the list has four entries even though the status
        // did not change. The heard dump is the failure message, to help diagnose a mismatch.
        assertEquals(heard.toString(), List.of(Status.BUSY, Status.READY, Status.BUSY, Status.BUSY), states);
    }

    @Test
    public void internalCallReportsItsEvents() {
        String agentId = login();
        // A blank agent id is refused locally before anything is sent.
        assertEquals(ErrorCode.CALL_AGENT_ID_ERROR.getCode(), CallActions.INSTANCE.makeCallInternal(" "));
        assertEquals(0, CallActions.INSTANCE.makeCallInternal("8200"));
        awaitHeard("EVENT_INTERNAL_OUTBOUND_CONNECTED_OP");
        // Only EVENT_ entries are compared. The agent's own side rings and connects before the
        // called side does.
        assertEquals(List.of("EVENT_INTERNAL_OUTBOUND_ALERTING_TP", "EVENT_INTERNAL_OUTBOUND_CONNECTED_TP",
                "EVENT_INTERNAL_OUTBOUND_ALERTING_OP", "EVENT_INTERNAL_OUTBOUND_CONNECTED_OP"),
                heard.stream().filter(h -> h.startsWith("EVENT_")).collect(Collectors.toList()));
        assertEquals(0, CallActions.INSTANCE.hangupCall());
        awaitHeard("EVENT_INTERNAL_OUTBOUND_TP_DISCONNECT");
        // The inbound internal call is started only after ACW is reached and the SIP core is out
        // of the call.
        await(() -> State.INSTANCE.getCurrentState() == Status.ACW && !SipCallManager.mCore.inCall());

        StandIns.control("internal?from=8002&agent=" + agentId);
        awaitHeard("EVENT_INTERNAL_INBOUND_ALERTING_TP");
        await(() -> SipCallManager.mCore.getCurrentCall() != null);
        CallActions.INSTANCE.answerCall();
        awaitHeard("EVENT_INTERNAL_INBOUND_CONNECTED_TP");
        assertEquals(0, CallActions.INSTANCE.hangupCall());
        awaitHeard("EVENT_INTERNAL_INBOUND_TP_DISCONNECT");
    }

    @Test
    public void forceCallDialsFromBusyAndFromReady() {
        // Before login the refusal comes back through the phone-state listener as a result entry,
        // not through a return value.
        CallActions.INSTANCE.makeForceCall("13800000000", "02100000000", "", "");
        assertTrue(heard.contains("result " + ErrorCode.BUSY_LOCAL_ERROR.getCode()));
        login();
        CallActions.INSTANCE.makeForceCall(" ", "02100000000", "", "");
        assertTrue(heard.contains("result " + ErrorCode.CALL_PHONE_INCORRECT.getCode()));
        CallActions.INSTANCE.makeForceCall("13800000000", "02100000000", "", "");
        awaitHeard("EVENT_OUTBOUND_CUSTOMER_CONNECTED");
        CallActions.INSTANCE.hangupCall();
        await(() -> State.INSTANCE.getCurrentState() == Status.ACW);
        // Clearing here makes the index checks below refer to the second call only.
        heard.clear();
        CallActions.INSTANCE.setReady();
        await(() -> State.INSTANCE.getCurrentState() == Status.READY);
        CallActions.INSTANCE.makeForceCall("13800000001", "02100000000", "", "");
        awaitHeard("EVENT_OUTBOUND_CUSTOMER_CONNECTED");
        // From READY, the agent is set busy, and that is confirmed before the agent's phone starts
        // ringing.
        assertTrue(heard.indexOf("busy 0") < heard.indexOf("EVENT_OUTBOUND_AGENT_ALERTING"));
    }

    @Test
    public void ivrAndCallDataOnlyInAConnectedCall() {
        String agentId = login();
        // IVR is refused locally outside a connected call. Sending the request straight through
        // SockConnImpl skips that check, and the server's refusal arrives as an ivrEnd carrying
        // IVR_RESULT_SYNC_ERROR.
        assertEquals(ErrorCode.IVR_TRANSFER_ERROR.getCode(), CallActions.INSTANCE.assistIVR("k", "v", "d"));
        new SockConnImpl().assistIVR("k", "v");
        awaitHeard("ivrEnd " + ErrorCode.IVR_RESULT_SYNC_ERROR.getCode());
        CallActions.INSTANCE.makeCall("13800000000", "02100000000", "", "");
        await(() -> State.INSTANCE.getCurrentState() == Status.CALLING_CONNECT);
        assertEquals(0, CallActions.INSTANCE.assistIVR("pin", "1", "pin"));
        assertEquals(0, CallActions.INSTANCE.routerToIVR("menu"));
        // Unholding with a key and value delivers them to onCallData as a JSON object.
        StandIns.control("unhold?key=pin&value=4321&agent=" + agentId);
        awaitHeard("data {\"key\":\"pin\",\"value\":\"4321\"}");
        // The only ivrEnd is the earlier refusal; the two accepted requests produced none before
        // the data arrived.
        assertEquals(1, heard.stream().filter(h -> h.startsWith("ivrEnd")).count());
    }

    @Test
    public void noticesAndTheConnectionReachTheirListeners() {
        String agentId = login();
        StandIns.control("notice?text=missed&agent=" + agentId);
        awaitHeard("notify {\"msg\":\"missed\"}");
        StandIns.control("drop");
        awaitHeard("disconnected");
        // A later "connected" after the first "disconnected" shows that the socket came back after
        // the drop.
        await(() -> heard.lastIndexOf("connected") > heard.indexOf("disconnected"));
    }

    @Test
    public void micAndSpeaker() {
        CallActions.INSTANCE.enableMic(false);
        assertFalse(SipCallManager.mCore.micEnabled());
        Context context = RuntimeEnvironment.getApplication();
        // Turning the speaker on also puts the audio mode into MODE_IN_COMMUNICATION.
        CallActions.INSTANCE.toggleSpeaker(context, true);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
    }

    @Test
    public void localRefusalsReturnTheirCodes() {
        // An empty second value is a parameter error, while letters in the fourth value give a
        // phone error.
        assertEquals(ErrorCode.LOGIN_PARAMETER_INCORRECT.getCode(), CallActions.INSTANCE.login("e1", "", "p", "8001", true));
        assertEquals(ErrorCode.LOGIN_PHONE_INCORRECT.getCode(), CallActions.INSTANCE.login("e1", "8001", "p", "80a1", true));
        assertEquals(ErrorCode.CALL_PHONE_INCORRECT.getCode(), CallActions.INSTANCE.makeCall("", "1", "", ""));
        // Without a login, a well-formed call is refused, and so are hangup, reset and logout,
        // each with its own code.
        assertEquals(ErrorCode.CALL_LOCAL_ERROR.getCode(), CallActions.INSTANCE.makeCall("13800000000", "1", "", ""));
        assertEquals(ErrorCode.HANG_UP_LOCAL_ERROR.getCode(), CallActions.INSTANCE.hangupCall());
        assertEquals(ErrorCode.RESET_LOCAL_ERROR.getCode(), CallActions.INSTANCE.reset());
        assertEquals(ErrorCode.LOGIN_OUT_STATUS_EXCEPTION.getCode(), CallActions.INSTANCE.logout());
        // Logout from LOGIN_OUT reports LOGIN_OUT_ALREADY instead of a status exception.
        State.INSTANCE.setCurrentState(Status.LOGIN_OUT);
        assertEquals(ErrorCode.LOGIN_OUT_ALREADY.getCode(), CallActions.INSTANCE.logout());
    }
}
