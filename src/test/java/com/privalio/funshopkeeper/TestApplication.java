package com.privalio.funshopkeeper;

import com.privalio.funshopkeeper.utils.CallUtils;
import com.valmezo.socket.impl.SipCallManager;
import com.valmezo.socket.impl.SockCallback;
import com.valmezo.socket.impl.SocketClient;
import com.valmezo.status.State;

import io.socket.client.IO;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Each test starts the app as a new process would: the app's and the SDK's static state from an
 * earlier test (login results, the number and call waiting, the session cookie and its connection,
 * flags) is set back first.
 */
public class TestApplication extends HostApplication {

    @Override
    public void onCreate() {
        try {
            set(CallUtils.class, "asynchronous_result", -1);
            set(CallUtils.class, "synchronous_result", -2);
            set(CallUtils.getInstance(), "mPhoneNo", null);
            set(CallUtils.getInstance(), "mJson", null);
            set(SocketClient.class, "sessionId", "");
            set(SockCallback.INSTANCE, "isResetOperation", false);
            set(SockCallback.INSTANCE, "enableForceCall", false);
            SocketClient.INSTANCE.getSocket().off();
            SocketClient.INSTANCE.getSocket().close();
            Field managers = IO.class.getDeclaredField("managers");
            managers.setAccessible(true);
            ((Map<?, ?>) managers.get(null)).clear();
        } catch (ReflectiveOperationException | RuntimeException firstStart) {
            // nothing from an earlier test
        }
        State.INSTANCE.setDoingState(null);
        State.INSTANCE.setNeedReLogin(false);
        SipCallManager.INSTANCE.setOutCall(false);
        SockCallback.INSTANCE.setInternalCall(false);
        SockCallback.INSTANCE.setInterInboundCall(false);
        super.onCreate();
    }

    private static void set(Object owner, String name, Object value) throws ReflectiveOperationException {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner instanceof Class ? null : owner, value);
    }
}
