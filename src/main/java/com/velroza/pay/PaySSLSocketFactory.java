/*
 * Apache HttpClient SSL socket factory whose sockets come from its own TLS context, set up with a
 * trust manager that checks against the platform's default trust store. The truststore given to
 * the constructor goes only to the superclass. Both createSocket overrides use the context built
 * here instead.
 */
package com.velroza.pay;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

class PaySSLSocketFactory extends SSLSocketFactory {  
	  
    /**
     * One TLS context per factory, created during field initialisation, which is why the
     * constructor declares NoSuchAlgorithmException.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");  
  
    public PaySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {  
        super(truststore);  
  
        TrustManager tm = new PayTrustManager(this);  
  
        // Null key managers and a null random source take the platform defaults, so no client
        // certificate is offered.
        sslContext.init(null, new TrustManager[] { tm }, null);  
    }  
  
    @Override  
    public Socket createSocket() throws IOException {  
        return sslContext.getSocketFactory().createSocket();  
    }  
  
    @Override  
    public Socket createSocket(Socket socket, String host, int port,  
            boolean autoClose) throws IOException {  
        return sslContext.getSocketFactory().createSocket(socket, host, port,  
                autoClose);  
    }  
  
}
