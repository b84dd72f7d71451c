/*
 * Fetches the latest version string for this package from a version server in the background,
 * compares it with the installed versionName, and offers a store update when the server's version
 * is higher. doInBackground runs off the main thread and records the text in Server_version.
 * onPostExecute then reads app_version on the main thread, and updateAlert shows both, so the
 * dialog appears only after a completed fetch. The constructor's context must be an Activity,
 * since the dialog button casts it.
 */
package com.galdenex.book2_k00.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.galdenex.book2_k00.common.GLog;
import com.galdenex.book2_k00.common.SFSSLSocketFactory;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class GetVersionData extends AsyncTask<String, Void, String> {
    private String TAG = "GetVersionData";

    private Context mContext;
    private String app_version;

    private String Server_version;

    public GetVersionData(Context context) {
        mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... str) {

        Document doc = null;
        String mainUrl = "https://ebook.publisher.example/api/getLastVersion.php?platform=android&packagename="+mContext.getPackageName();
        Connection.Response response = null;

        try {
            // Sets the HttpsURLConnection defaults before the GET. Every exception is caught, so a
            // failure only leaves response null and the task returns null.
            trustBundledCertOnly();

                response = Jsoup.connect(mainUrl).method(Connection.Method.GET).execute();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

        if (response != null) {
            try {
                doc = response.parse();
            } catch (IOException e) {
                GLog.e(TAG, "samplevendor", e);
                doc = null;
            } catch (Exception e) {
                GLog.e(TAG, "samplevendor", e);
                doc = null;
            }
        } else {
            doc = null;
        }

        String version;
        // Jsoup's text() gives the page text without markup, with whitespace normalized.
        if (doc != null) version = doc.text();
        else version = null;

        Server_version = version;
        return version;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String serverVersion) {
        super.onPostExecute(serverVersion);

        // A null version means the fetch failed, and nothing is shown.
        if (serverVersion == null) return;

        try {
            app_version = this.mContext
                    .getPackageManager()
                    .getPackageInfo(this.mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Log.e("###", "Server Version : " + serverVersion);
        Log.e("###", "App Version : " + app_version);

        try {
            // Parts are compared as integers, with missing parts counted as 0. App "1.2" against
            // server "1.10" compares 1 with 1, then 2 with 10, so order is negative and an update
            // is offered, while "1.2.0" and "1.2" are equal. The dot-stripped floats only block
            // the alert when either version reads as zero. Non-numeric text throws and is caught
            // below, so no dialog appears.
            float server_version = Float.valueOf(serverVersion.replace(".", ""));
            float app_new_version = Float.valueOf(app_version.replace(".", ""));
            String[] server_parts = serverVersion.split("\\."), app_parts = app_version.split("\\.");
            int order = 0;
            for (int i = 0; order == 0 && i < Math.max(server_parts.length, app_parts.length); i++) {
                order = Integer.compare(i < app_parts.length ? Integer.parseInt(app_parts[i]) : 0,
                        i < server_parts.length ? Integer.parseInt(server_parts[i]) : 0);
            }

            if (order < 0) {
                if (app_new_version != 0 && server_version != 0) {
                    updateAlert();
                }
            }
        }catch (Exception e){
            GLog.e(TAG, "samplevendor", e);
        }
    }

    /**
     * The only button opens the store page for this package and finishes the activity. Touching
     * outside or pressing back simply dismisses the dialog.
     */
    public void updateAlert() {

        ContextThemeWrapper ctw = new ContextThemeWrapper(mContext,
                android.R.style.Theme_DeviceDefault_Light);
        AlertDialog.Builder alertbox = new AlertDialog.Builder(ctw);
        alertbox.setTitle("업데이트 안내");
        alertbox.setMessage("앱의 새로운 버전이 있습니다.\n업데이트 해 주세요.\n\n앱 버전 : "
                + app_version
                + "\n업데이트 버전 : "
                + Server_version);

        alertbox.setPositiveButton("업데이트 바로가기", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                Intent marketLaunch = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id="
                                + mContext.getPackageName()));
                ((Activity) mContext).startActivityForResult(marketLaunch, 1);
                ((Activity) mContext).finish();
            }
        });

        AlertDialog alertDialog = alertbox.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Loads the certificate from SFSSLSocketFactory.privateCert into an empty keystore under the
     * subject name of x509Cert. It then installs an SSLContext using trust managers built from
     * that keystore as the process-wide default socket factory for HttpsURLConnection. If building
     * the keystore fails, the exception is only logged.
     */
    private void trustBundledCertOnly() throws NoSuchAlgorithmException, KeyManagementException {
        javax.net.ssl.TrustManagerFactory tmf = javax.net.ssl.TrustManagerFactory.getInstance("X509");
        try {
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            String cKey = SFSSLSocketFactory.x509Cert().getSubjectX500Principal().getName();
            ks.load(null, null);
            ks.setCertificateEntry(cKey, SFSSLSocketFactory.privateCert());
            tmf.init(ks);
        } catch (Exception e) {
            GLog.e(TAG, "samplevendor", e);
        }

        // Trust managers that only accept the bundled certificate
        TrustManager[] bundledCertTrustManagers = tmf.getTrustManagers();

        SSLContext sc = SSLContext.getInstance("SSL");
        sc.init(null, bundledCertTrustManagers, new SecureRandom());

        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

        // Host name verifier that accepts only the version server
        HostnameVerifier versionHostVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                if (hostname.equals("ebook.publisher.example")) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        HttpsURLConnection.setDefaultHostnameVerifier(versionHostVerifier);
    }
}
