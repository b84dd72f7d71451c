/*
 * Builds an Apache DefaultHttpClient whose https scheme on port 443 checks servers against one
 * certificate read from a raw resource, and turns a WebView SslCertificate into a java.security
 * Certificate. x509Cert loads that certificate and caches it in a static field. getHttpClientS and
 * privateCert both go through x509Cert, so after one successful load the resource is not read
 * again in the process.
 */
package com.galdenex.book2_k00.common;

import android.net.http.SslCertificate;
import android.os.Bundle;

import com.torvatia.why.koreanhistory.R;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * https for the app's server calls: trusts the certificate bundled as res/raw/chain_rootca_bundle.
 */
public class SFSSLSocketFactory extends SSLSocketFactory {

	final static String TAG = "SFSSLSocketFactory";

	/**
	 * Stays null after a failed load, so the next x509Cert call tries the resource again.
	 */
	private static X509Certificate mCert = null;

	public SFSSLSocketFactory(KeyStore truststore) throws Exception {
		super(truststore);
	}

	/**
	 * A DefaultHttpClient whose https scheme trusts the bundled certificate.
	 */
	public static HttpClient getHttpClientS() {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream and password gives an empty store, so the bundled
			// certificate becomes its only entry.
			trustStore.load(null, null);
			// The alias is the certificate's subject name. If x509Cert returned null this line
			// throws, and the catch below leaves the client with its default https scheme.
			trustStore.setCertificateEntry(x509Cert().getSubjectX500Principal().getName(), privateCert());
			client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", new SFSSLSocketFactory(trustStore), 443));
		} catch (Exception e) {
			GLog.e(TAG, "getHttpClientS", e);
		}
		// The client is returned whether or not the registration above succeeded.
		return client;
	}

	/**
	 * The bundled certificate, read once from res/raw/chain_rootca_bundle.
	 */
	public static synchronized X509Certificate x509Cert() {
		if (mCert == null) {
			try {
				InputStream in = WKHApplication.getContext().getResources().openRawResource(R.raw.chain_rootca_bundle);
				mCert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
				in.close();
			} catch (Exception e) {
				GLog.e(TAG, "x509Cert", e);
			}
		}
		return mCert;
	}

	public static Certificate privateCert() {
		return x509Cert();
	}

	/**
	 * The WebView's certificate as X.509, or null when it cannot be read.
	 */
	public static Certificate getX509Certificate(SslCertificate sslCertificate) {
		try {
			Bundle bundle = SslCertificate.saveState(sslCertificate);
			// saveState puts the certificate's encoded bytes under this key. A missing certificate
			// leads to an exception, which ends in the null return below.
			byte[] bytes = bundle.getByteArray("x509-certificate");
			return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(bytes));
		} catch (Exception e) {
			GLog.e(TAG, "getX509Certificate", e);
			return null;
		}
	}
}
