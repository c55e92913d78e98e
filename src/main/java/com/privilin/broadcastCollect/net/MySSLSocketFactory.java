/*
 * An SSL socket factory for the Apache HTTP client that opens sockets from its own TLS context.
 * Its trust manager accepts a server only if the chain passes the platform's default trust
 * managers and the leaf certificate's public key matches a fixed key. The constructor builds and
 * installs that trust manager. createSocket wraps an existing socket and runs the inherited
 * hostname verifier, closing the socket when verification fails.
 */
package com.privilin.broadcastCollect.net;

import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class MySSLSocketFactory extends SSLSocketFactory {

	/**
	 * Hex text compared, ignoring case, with the hex of the leaf certificate's encoded public key
	 * below.
	 */
	private static String PUB_KEY = "30820122300d06092a864886f70d01010105000382010f003082010a0282010100a8802366f7bb41deeabdb87a9fe405907376ea6f53f1ee9a20a902845570827dde643386339121b884dba9c252befe418d4738162d57881b789640b7b6b510b1a3e24129e8a2872a786acb3d955dac4d024140e1b1a65bcbec98e78250aa3a865a09905104ab4a08169496d0150e5bcdbdfa0c75def731eedb9700caba818ce6f6b37171ccb902fec5006fa0b458f91ee0788de609b2b2f20cf8014ffd24523bccb8051ad6a4445a0033c9fc9643c8493fa96053a4f8820d3bce2c52bb8387443926b3e01321998b549468279562683867b22a1b84d862762f117f483198ea0f7b39d4b860c4285309b63f2a4236dc41468bdb2f7ca0e34825cad6a5d14f8f630203010001";

	/**
	 * This field initialiser runs before the constructor body, so the context already exists when
	 * init is called.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public MySSLSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		// 实现一个X509TrustManager接口，用于验证证书，将该TrustManager加入一个TrustManager数组。
		// 在初始化SSL上下文的时候，你能够允许使用该TrustManger
		X509TrustManager tm = new X509TrustManager() {

			// 检查服务器的信任证书
			@Override
			public void checkServerTrusted(X509Certificate[] chain,
					String authType) throws CertificateException {
				
				// A null or empty chain is rejected with IllegalArgumentException rather than
				// CertificateException.
				if (chain == null) {

					throw new IllegalArgumentException(
							"checkServerTrusted: X509Certificate array is null");
				}

				if (!(chain.length > 0)) {

					throw new IllegalArgumentException(
							"checkServerTrusted: X509Certificate is empty");
				}

				// Only the RSA auth types, ECDHE_RSA and RSA, and TLS 1.3's GENERIC are accepted.
				// Any other type is rejected before the chain is checked.
				if (!(null != authType && (authType.equalsIgnoreCase("ECDHE_RSA")
						|| authType.equalsIgnoreCase("RSA") || authType.equalsIgnoreCase("GENERIC")))) {

					throw new CertificateException(
							"checkServerTrusted: AuthType is not RSA");
				}

				// 检验证书是否可信
				try {

					// Initialising with a null key store loads the platform's default trusted CAs;
					// any rejection from those managers is rethrown as a CertificateException.
					TrustManagerFactory tmf = TrustManagerFactory
							.getInstance("X509");
					tmf.init((KeyStore) null);
					for (TrustManager trustManager : tmf.getTrustManagers()) {

						((X509TrustManager) trustManager).checkServerTrusted(
								chain, authType);
					}
				} catch (Exception e) {

					throw new CertificateException(e);
				}

				// chain[0] is the server's own certificate; a key that is not RSA fails the cast.
				RSAPublicKey pubkey = (RSAPublicKey) chain[0].getPublicKey();

				// BigInteger with signum 1 reads the bytes as a positive number and toString(16)
				// writes it in hex, so bytes 0x30 0x82 become "3082".
				String encoded = ""+new BigInteger(1, pubkey.getEncoded())
						.toString(16);

				System.out.println("---------encoded:" + encoded); 
				// 公钥比对
				if (!PUB_KEY.equalsIgnoreCase(encoded)) {
					throw new CertificateException(
							"checkServerTrusted: public key does not match");
				}
			}

			@Override
			public void checkClientTrusted(X509Certificate[] chain,
					String authType) throws CertificateException {

			}

			@Override
			public X509Certificate[] getAcceptedIssuers() {

				return null;
			}
		};
		// No key managers are given, so only this trust manager is used for server checks.
		sslContext.init(null, new TrustManager[] { tm }, null);

	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException, UnknownHostException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory()
				.createSocket(socket, host, port, autoClose);
		try {
			// The hostname is checked after the TLS socket is created and before it is returned;
			// on failure the socket is closed and the exception rethrown.
			getHostnameVerifier().verify(host, sslSocket);
		} catch (IOException e) {
			sslSocket.close();
			throw e;
		}
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		// Returns an unconnected socket from the same context; no host is known yet, so no
		// hostname check runs here.
		return sslContext.getSocketFactory().createSocket();
	}

}
