/*
 * Stand-in for the Linphone SIP library (not served; a SIP phone, a device here): see Core.
 */
package org.linphone.core;

public class Transports {
    private int tlsPort;
    private int udpPort;
    private int tcpPort;

    public int getTlsPort() {
        return tlsPort;
    }

    public void setTlsPort(int port) {
        tlsPort = port;
    }

    public int getUdpPort() {
        return udpPort;
    }

    public void setUdpPort(int port) {
        udpPort = port;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public void setTcpPort(int port) {
        tcpPort = port;
    }
}
