/*
 * Wraps another SSLSocketFactory so that each socket it hands out is set to send one fixed host
 * name as the TLS server name indication, whatever host or address the caller passes. Each
 * createSocket overload forwards its arguments unchanged to the delegate and passes the result
 * through applySni, while cipher suite queries go straight to the delegate. applySni first tries
 * the SSLParameters server-name API and, only if that fails, a reflective call by method name. Any
 * failure is logged and the socket is still returned, possibly without SNI.
 */
package com.tencent.tpns.baseapi.core.net;

import android.annotation.TargetApi;
import android.os.Build;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.tpns.baseapi.base.util.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;

import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SniSSLSocketFactory extends SSLSocketFactory {

    private final SSLSocketFactory delegate;
    /**
     * Goes into the SNI of every socket, even when createSocket is given a different host or only
     * an InetAddress.
     */
    private final String peerHost;

    private static final String TAG = "";

    public SniSSLSocketFactory(SSLSocketFactory delegate, String peerHost) {
        this.delegate = delegate;
        this.peerHost = peerHost;
    }

    private Socket applySni(Socket socket) {
        // Plain sockets cannot carry SNI, so they pass through untouched.
        if (!(socket instanceof SSLSocket)) {
            return socket;
        }

        SSLSocket sslSocket = (SSLSocket) socket;

        if (setSniApi24(sslSocket, peerHost)) {
            return sslSocket;
        }

        // Fall back to the platform's hidden host name setter via reflection
        try {
            // If no public method by this name takes a String, getMethod throws and the catch
            // below logs it, leaving the socket without SNI.
            java.lang.reflect.Method m = sslSocket.getClass().getMethod(StringDecoder._se_v1("").intern(), String.class);
            m.invoke(sslSocket, peerHost);
        } catch (Throwable e) {
            Logger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + peerHost + StringDecoder._se_v1("").intern() + e);
        }
        return sslSocket;
    }

    /**
     * The annotation only silences lint; where SNIHostName is absent, or peerHost is null or not a
     * valid host name, the Throwable catch logs it and false sends the caller to the reflective
     * path.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static boolean setSniApi24(SSLSocket sslSocket, String peerHost) {
        try {
            SSLParameters sslParameters = sslSocket.getSSLParameters();
            sslParameters.setServerNames(Collections.singletonList(new SNIHostName(peerHost)));
            // Changes to the SSLParameters object take effect only once written back to the
            // socket.
            sslSocket.setSSLParameters(sslParameters);
            return true;
        } catch (Throwable e) {
            Logger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + peerHost + StringDecoder._se_v1("").intern() + e);
        }
        return false;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return applySni(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return applySni(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return applySni(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return applySni(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return applySni(delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket() throws IOException {
        // The socket is still unconnected here, so SNI is set before any handshake can start.
        return applySni(delegate.createSocket());
    }
}
