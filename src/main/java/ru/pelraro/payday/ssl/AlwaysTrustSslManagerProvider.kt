package ru.pelraro.payday.ssl

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * Exposes the socket factory and trust manager together; a client being configured usually needs
 * both.
 */
interface AlwaysTrustSslManagerProvider {

    /**
     * Returns an always-trusting ssl socket factory.
     * Should be used in debugging purposes ONLY!
     */
    val sslSocketFactory: SSLSocketFactory

    /**
     * Returns an always-trusting ssl trust manager.
     * Should be used in debugging purposes ONLY!
     */
    val trustManager: X509TrustManager
}
