/*
 * Stand-in for the Linphone SIP library (not served; a SIP phone, a device here): see Core.
 */
package org.linphone.core;

public class CallParams {
    private boolean video;

    public void enableVideo(boolean enable) {
        video = enable;
    }
}
