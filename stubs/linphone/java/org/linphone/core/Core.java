/*
 * Stand-in for the Linphone SIP library (not served; a SIP phone, a device here). The Core keeps
 * what it is given. For each proxy config that registers an identity at a server address it sends
 * "REGISTER <identity>" to that address over UDP (so that the SIP server's stand-in knows where to
 * ring), and once the server answers "OK <identity>" the next iterate() tells its listeners
 * RegistrationState.Ok; Cleared once the config is unregistered or removed. A datagram
 * "INVITE <caller>" from the server, or ring(), makes an incoming call that becomes the current call
 * in IncomingReceived on the next iterate(); "BYE" from the server ends the current call. stop() closes
 * the phone's socket.
 */
package org.linphone.core;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public class Core {
    private final List<CoreListenerStub> listeners = new CopyOnWriteArrayList<>();
    private final List<ProxyConfig> proxyConfigs = new ArrayList<>();
    private final List<ProxyConfig> removed = new ArrayList<>();
    private final List<AuthInfo> authInfos = new ArrayList<>();
    private final ConcurrentLinkedQueue<String> incoming = new ConcurrentLinkedQueue<>();
    private final Set<String> acknowledged = ConcurrentHashMap.newKeySet();
    /**
     * This stub has a fixed codec list; in Linphone the list holds the audio codecs that the build
     * supports.
     */
    private final PayloadType[] audioPayloadTypes = {
            new PayloadType("opus"), new PayloadType("speex"), new PayloadType("PCMU"),
            new PayloadType("PCMA"), new PayloadType("G729"), new PayloadType("iLBC")};
    private Transports transports = new Transports();
    private ProxyConfig defaultProxyConfig;
    private AVPFMode avpfMode = AVPFMode.Default;
    private MediaEncryption mediaEncryption = MediaEncryption.None;
    private boolean mediaEncryptionMandatory;
    private boolean videoCapture = true;
    private boolean videoDisplay = true;
    private boolean adaptiveRateControl = true;
    private boolean mic = true;
    private Call currentCall;
    private DatagramSocket socket;
    private InetSocketAddress server;

    /**
     * This stub only opens a UDP socket on any free port; Linphone binds its SIP transports to the
     * ports given through setTransports.
     */
    public void start() {
        try {
            socket = new DatagramSocket();
            Thread receiver = new Thread(this::receive, "SIP phone stand-in");
            receiver.setDaemon(true);
            receiver.start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot open the SIP phone's socket", e);
        }
    }

    public void stop() {
        if (socket != null) {
            socket.close();
        }
    }

    private void receive() {
        byte[] buffer = new byte[1024];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String line = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                if (line.startsWith("OK ")) {
                    acknowledged.add(line.substring(3).trim());
                } else {
                    incoming.add(line.trim());
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    /** The SIP server's part: a call from the given number rings this phone. */
    public void ring(String from) {
        incoming.add("INVITE " + from);
    }

    void sendToServer(String line) {
        if (socket == null || server == null) {
            return;
        }
        byte[] data = line.getBytes(StandardCharsets.UTF_8);
        try {
            socket.send(new DatagramPacket(data, data.length, server));
        } catch (IOException e) {
            // a lost datagram is a lost SIP message: the server hears of this phone again at the next registration
        }
    }

    public synchronized void iterate() {
        for (ProxyConfig config : new ArrayList<>(proxyConfigs)) {
            // Auth infos and expires are never used here, and a server that does not answer leaves
            // the config in Progress with no retry and no Failed; Linphone answers auth
            // challenges, refreshes the registration before it expires and reports Failed.
            boolean registered = config.registerEnabled() && config.getIdentityAddress() != null && config.getServerAddr() != null;
            if (registered && config.reported == RegistrationState.None) {
                String[] hostPort = config.getServerAddr().split(":");
                server = new InetSocketAddress(hostPort[0], hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : 5060);
                acknowledged.remove(config.getIdentityAddress().asString());
                sendToServer("REGISTER " + config.getIdentityAddress().asString());
                report(config, RegistrationState.Progress, "Registration in progress");
            } else if (registered && config.reported == RegistrationState.Progress
                    && acknowledged.contains(config.getIdentityAddress().asString())) {
                report(config, RegistrationState.Ok, "Registration successful");
            } else if (!registered && config.reported == RegistrationState.Ok) {
                report(config, RegistrationState.Cleared, "Unregistration done");
            }
        }
        for (ProxyConfig config : new ArrayList<>(removed)) {
            if (config.reported == RegistrationState.Ok) {
                report(config, RegistrationState.Cleared, "Unregistration done");
            }
        }
        removed.clear();
        String line;
        while ((line = incoming.poll()) != null) {
            if (line.startsWith("INVITE ")) {
                currentCall = new Call(this, new Address(line.substring(7)));
                changeState(currentCall, Call.State.IncomingReceived, "Incoming call from " + line.substring(7));
            } else if (line.equals("BYE") && currentCall != null) {
                Call call = currentCall;
                changeState(call, Call.State.End, "Call ended by the other side");
                changeState(call, Call.State.Released, "Call released");
            }
        }
    }

    private void report(ProxyConfig config, RegistrationState state, String message) {
        config.reported = state;
        for (CoreListenerStub listener : listeners) {
            listener.onRegistrationStateChanged(this, config, state, message);
        }
    }

    void changeState(Call call, Call.State state, String message) {
        call.setState(state);
        if (call == currentCall && (state == Call.State.End || state == Call.State.Released)) {
            currentCall = null;
        }
        for (CoreListenerStub listener : listeners) {
            listener.onCallStateChanged(this, call, state, message);
        }
    }

    public void addListener(CoreListenerStub listener) {
        listeners.add(listener);
    }

    public Address createAddress(String uri) {
        return new Address(uri);
    }

    /**
     * This stub keeps only the username and password; Linphone's AuthInfo also keeps userid, ha1,
     * realm and domain.
     */
    public AuthInfo createAuthInfo(String username, String userid, String password, String ha1, String realm, String domain) {
        return new AuthInfo(username, password);
    }

    public void addAuthInfo(AuthInfo info) {
        authInfos.add(info);
    }

    public ProxyConfig createProxyConfig() {
        return new ProxyConfig();
    }

    public synchronized void addProxyConfig(ProxyConfig config) {
        proxyConfigs.add(config);
    }

    public synchronized void removeProxyConfig(ProxyConfig config) {
        if (proxyConfigs.remove(config)) {
            removed.add(config);
        }
        if (defaultProxyConfig == config) {
            defaultProxyConfig = null;
        }
    }

    public ProxyConfig getDefaultProxyConfig() {
        return defaultProxyConfig;
    }

    public void setDefaultProxyConfig(ProxyConfig config) {
        defaultProxyConfig = config;
    }

    /** Registers every proxy config again: each reports Ok anew once the server answers. */
    public synchronized void refreshRegisters() {
        for (ProxyConfig config : proxyConfigs) {
            config.reported = RegistrationState.None;
        }
    }

    public Transports getTransports() {
        return transports;
    }

    public void setTransports(Transports transports) {
        this.transports = transports;
    }

    public PayloadType[] getAudioPayloadTypes() {
        return audioPayloadTypes;
    }

    public Call getCurrentCall() {
        return currentCall;
    }

    public boolean inCall() {
        return currentCall != null;
    }

    /**
     * This stub ignores the call argument; Linphone starts the params from that call's current
     * params and the core's settings.
     */
    public CallParams createCallParams(Call call) {
        return new CallParams();
    }

    /**
     * This stub has no media at all, so the mic, video, rate control, AVPF and encryption settings
     * are only stored; in Linphone they change the media of calls.
     */
    public void enableMic(boolean enable) {
        mic = enable;
    }

    public boolean micEnabled() {
        return mic;
    }

    public void enableVideoCapture(boolean enable) {
        videoCapture = enable;
    }

    public void enableVideoDisplay(boolean enable) {
        videoDisplay = enable;
    }

    public void enableAdaptiveRateControl(boolean enable) {
        adaptiveRateControl = enable;
    }

    public AVPFMode getAvpfMode() {
        return avpfMode;
    }

    public void setAvpfMode(AVPFMode mode) {
        avpfMode = mode;
    }

    public MediaEncryption getMediaEncryption() {
        return mediaEncryption;
    }

    public void setMediaEncryption(MediaEncryption encryption) {
        mediaEncryption = encryption;
    }

    public boolean isMediaEncryptionMandatory() {
        return mediaEncryptionMandatory;
    }

    public void setMediaEncryptionMandatory(boolean mandatory) {
        mediaEncryptionMandatory = mandatory;
    }
}
