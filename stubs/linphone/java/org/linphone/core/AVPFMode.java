/*
 * Stand-in for the Linphone SIP library (not served; a SIP phone, a device here): see Core.
 */
package org.linphone.core;

public enum AVPFMode {
    Default, Disabled, Enabled
}
