/*
 * X509 trust manager that forwards client and server chain checks to the platform's default X509
 * trust manager, looked up once for each instance. When no such manager can be found, every check
 * throws CertificateException and the accepted issuers list is empty. It keeps a reference to the
 * socket factory that created it.
 */
package com.velroza.pay;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class PayTrustManager implements X509TrustManager {  
    
    final PaySSLSocketFactory sf;
    /**
     * Stays null if the platform offers no X509 manager or the lookup throws.
     */
    private final X509TrustManager systemTrustManager = findSystemTrustManager();
    
    PayTrustManager(PaySSLSocketFactory sf){
    	this.sf = sf;
    }
    
    // Certificates are checked against the system's trusted authorities
    private static X509TrustManager findSystemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificate
            // authorities.
            factory.init((KeyStore) null);
            // Takes the first X509 manager in the returned array; the method returns null if there
            // is none.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override  
    public void checkClientTrusted(X509Certificate[] chain, String authType)  
            throws CertificateException {  
        // Without a system manager, every client chain is rejected.
        if (systemTrustManager == null) {
            throw new CertificateException("No system trust manager");
        }
        systemTrustManager.checkClientTrusted(chain, authType);
    }  
  
    @Override  
    public void checkServerTrusted(X509Certificate[] chain, String authType)  
            throws CertificateException {  
        if (systemTrustManager == null) {
            throw new CertificateException("No system trust manager");
        }
        systemTrustManager.checkServerTrusted(chain, authType);
    }  
  
    @Override  
    public X509Certificate[] getAcceptedIssuers() {  
        // Returns an empty array rather than null when no system manager exists.
        return systemTrustManager != null ? systemTrustManager.getAcceptedIssuers() : new X509Certificate[0];  
    }  
  
}
