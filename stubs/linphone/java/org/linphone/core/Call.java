/*
 * Stand-in for the Linphone SIP library (not served; a SIP phone, a device here): see Core.
 */
package org.linphone.core;

/** One call on the phone, moved on by accept and terminate, which tell the core's listeners. */
public class Call {
    public enum State {
        Idle, IncomingReceived, OutgoingInit, Connected, StreamsRunning, End, Released, Error
    }

    private final Core core;
    private final Address remote;
    private State state = State.Idle;
    private boolean echoCancellation = true;

    Call(Core core, Address remote) {
        this.core = core;
        this.remote = remote;
    }

    public State getState() {
        return state;
    }

    public void enableEchoCancellation(boolean enable) {
        echoCancellation = enable;
    }

    public void acceptWithParams(CallParams params) {
        if (state == State.IncomingReceived) {
            core.sendToServer("ANSWER " + remote.asString());
            core.changeState(this, State.Connected, "Connected");
            core.changeState(this, State.StreamsRunning, "Streams running");
        }
    }

    public void terminate() {
        if (state != State.End && state != State.Released) {
            core.changeState(this, State.End, "Call terminated");
            core.changeState(this, State.Released, "Call released");
        }
    }

    void setState(State newState) {
        state = newState;
    }
}
