/*
 * Stand-in for the Linphone SIP library (not served; a SIP phone, a device here): see Core.
 */
package org.linphone.core;

public class PayloadType {
    private final String mimeType;
    private boolean enabled = true;

    PayloadType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void enable(boolean enable) {
        enabled = enable;
    }
}
