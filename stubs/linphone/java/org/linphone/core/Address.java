/*
 * Stand-in for the Linphone SIP library (not served; a SIP phone, a device here): see Core.
 */
package org.linphone.core;

/** A SIP address such as sip:8001@host:port. */
public class Address {
    private final String uri;

    Address(String uri) {
        this.uri = uri;
    }

    public String getUsername() {
        String user = uri.substring(uri.indexOf(':') + 1);
        return user.contains("@") ? user.substring(0, user.indexOf('@')) : user;
    }

    public String asString() {
        return uri;
    }
}
