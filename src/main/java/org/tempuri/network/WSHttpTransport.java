/*
 * A ksoap2 HTTP transport whose connections ask the server not to keep the connection alive.
 */
package org.tempuri.network;

import java.io.IOException;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;

class WSHttpTransport extends HttpTransportSE {

    public WSHttpTransport(String url, int timeout) {
        super(url, timeout);
    }

    @Override
    public ServiceConnection getServiceConnection() throws IOException {
        ServiceConnection connection = super.getServiceConnection();
        // Set on each connection the parent class returns, so every request asks the server to
        // close the socket after its response.
        connection.setRequestProperty("Connection", "close");
        return connection;
    }

}
