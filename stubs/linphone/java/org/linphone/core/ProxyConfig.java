/*
 * Stand-in for the Linphone SIP library (not served; a SIP phone, a device here): see Core.
 */
package org.linphone.core;

/** The account to register; changes go between edit() and done(). */
public class ProxyConfig {
    private Address identityAddress;
    private String serverAddr;
    private int expires;
    private boolean register;
    RegistrationState reported = RegistrationState.None;

    public void edit() {
    }

    public void done() {
    }

    public Address getIdentityAddress() {
        return identityAddress;
    }

    public void setIdentityAddress(Address address) {
        identityAddress = address;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public void setServerAddr(String address) {
        serverAddr = address;
    }

    public int getExpires() {
        return expires;
    }

    public void setExpires(int seconds) {
        expires = seconds;
    }

    public void enableRegister(boolean enable) {
        register = enable;
    }

    public boolean registerEnabled() {
        return register;
    }
}
