// Stand-in for Apache HttpClient's HttpHost (not served): host and port of a proxy.
package org.apache.http;

public class HttpHost {
    private final String hostName;
    private final int port;

    public HttpHost(String hostName, int port) {
        this.hostName = hostName;
        this.port = port;
    }

    public String getHostName() {
        return hostName;
    }

    public int getPort() {
        return port;
    }
}
