/*
 * Gathers screen size, telephony identifiers, operator, local IP and MAC address, build details,
 * SIM presence, app version and account names, and writes them into static fields of
 * ConstanceDeviceInfo, which other code then reads as shared process-wide state. setDeviceInfo is
 * the entry point and calls the other helpers in sequence. The Context given to the constructor
 * supplies system services and package data, while the Activity is only used for display metrics
 * in isTabletDevice.
 */
package com.galdenex.book2_k00.Util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.galdenex.book2_k00.common.ConstanceDeviceInfo;
import com.galdenex.book2_k00.common.GLog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class DeviceInfo {

    private Context context;
    private Activity activity;

    public DeviceInfo(Context cont, Activity act) {
        this.context = cont;
        this.activity = act;
    }


    public void setDeviceInfo() {

        GLog.i("sampledev", "process check : setDeviceInfo()1");
        WindowManager mgr = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the stored width and height keep their previous values.
        if (mgr != null) {
            Display disp = mgr.getDefaultDisplay();
            ConstanceDeviceInfo.DEVICE_WIGHT = disp.getWidth();
            ConstanceDeviceInfo.DEVICE_HEIGHT = disp.getHeight();
        }


        // user info setting
        final TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // If no TelephonyManager is available, DEVICE_ID, NETWORK_OPER and PHONE_NUMBER keep
        // earlier values. From API level Q on, the ANDROID_ID secure setting stands in for the
        // telephony device ID.
        if (tm != null) {
            ConstanceDeviceInfo.DEVICE_ID = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ConstanceDeviceInfo.DEVICE_ID = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } else {
                ConstanceDeviceInfo.DEVICE_ID = tm.getDeviceId();
            }

            ConstanceDeviceInfo.NETWORK_OPER = tm.getSimOperatorName();
            // A number starting with "+82" has that prefix replaced by "0", and a null number is
            // replaced by a fixed placeholder. getLine1Number is queried up to three times.
            if (tm.getLine1Number() != null) {
                if (tm.getLine1Number().startsWith("+82")) {
                    ConstanceDeviceInfo.PHONE_NUMBER =
                            "0" + tm.getLine1Number().substring(3);
                } else {
                    ConstanceDeviceInfo.PHONE_NUMBER = tm.getLine1Number();
                }
            } else {
                ConstanceDeviceInfo.PHONE_NUMBER = "01000000000";
            }


        }


        // Derives the MEDIA_SECT code from the operator name. Null gives "PS", the two exact names
        // give "PV" and "PW", and a name matching the regex gives "PX". Any other name, the empty
        // string included, gives "PV".
        ConstanceDeviceInfo.MEDIA_SECT = "PS";
        // 네트워크 통신사
        if (ConstanceDeviceInfo.NETWORK_OPER == null) {
            ConstanceDeviceInfo.MEDIA_SECT = "PS";
        } else if ("SKTelecom".equals(ConstanceDeviceInfo.NETWORK_OPER)) {
            ConstanceDeviceInfo.MEDIA_SECT = "PV";
        } else if ("KT".equals(ConstanceDeviceInfo.NETWORK_OPER)) {
            ConstanceDeviceInfo.MEDIA_SECT = "PW";
        } else if (ConstanceDeviceInfo.NETWORK_OPER.matches(".*LG.*")) {
            ConstanceDeviceInfo.MEDIA_SECT = "PX";
        } else {
            ConstanceDeviceInfo.MEDIA_SECT = "PV";
        }

        ConstanceDeviceInfo.IP_ADDRESS = getLocalIpAddress();
        ConstanceDeviceInfo.MAC_ADDRESS = getCurrentMacAddress();

        // Pad each IP octet to three digits and join them without dots
        String check = ConstanceDeviceInfo.IP_ADDRESS;
        String value = "";
        int i = 0;
        int old = 0;
        if (check != null) {
            for (i = 0; i < check.length(); i++) {
                if (check.charAt(i) == '.') {
                    if (i - old == 2) {
                        value += "0";
                    }
                    if (i - old == 1) {
                        value += "00";
                    }

                    value += check.substring(old, i);
                    old = i + 1;
                }
                // Runs only on the last character to flush the final octet. The check old <= i
                // fails when the string ends with a dot, so nothing is appended then.
                if (old <= i && i + 1 == check.length()) {
                    if (check.length() - old == 2) {
                        value += "0";
                    }
                    if (check.length() - old == 1) {
                        value += "00";
                    }
                    value += check.substring(old, check.length());
                }
            }
        }
        GLog.i("sampledev", "process check : setDeviceInfo()18");
        ConstanceDeviceInfo.IP_ADDRESS_REMOVE_DOT = value;

        // Build.VERSION.SDK is the API level as a string.
        ConstanceDeviceInfo.MODEL_NM = Build.MODEL; // 디바이스모델
        ConstanceDeviceInfo.OS_VER = Build.VERSION.RELEASE; // 안드로이드
        // 릴리스버전
        ConstanceDeviceInfo.SDK_VER = Build.VERSION.SDK; // 안드로이드
        // 버전
        isTabletDevice(context,activity);


        if (getUsimYn(context)) {
            ConstanceDeviceInfo.USIM_YN = "Y";
        } else {
            ConstanceDeviceInfo.USIM_YN = "N";
        }
        getAppVersion();

        ConstanceDeviceInfo.ACCOUNTInfo = getAccountInfo();
    }

    /**
     * Collects the names of accounts whose type is "com.google" and skips other types.
     * describeContents does not change the list, and an empty list is returned when none are
     * found.
     */
    public ArrayList<String> getAccountInfo() {
        ArrayList<String> emailList = new ArrayList<String>();

        AccountManager accountManager = AccountManager.get(context);
        Account[] accountArray = accountManager.getAccounts();

        for (Account account : accountArray) {
            if (account.type.equals("com.google")) {
                account.describeContents();
                emailList.add(account.name);
            }
        }

        return emailList;
    }

    /**
     * True only for an XLARGE screen layout whose density is one of the five listed buckets. Other
     * densities, such as XXHIGH, give false even on an XLARGE screen, and act is touched only when
     * the screen is XLARGE.
     */
    public static boolean isTabletDevice(Context activityContext, Activity act) {
        boolean device_large = ((activityContext.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE);

        if (device_large) {
            DisplayMetrics metrics = new DisplayMetrics();
            Activity activity = act;
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT ||
                    metrics.densityDpi == DisplayMetrics.DENSITY_HIGH ||
                    metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM ||
                    metrics.densityDpi == DisplayMetrics.DENSITY_TV ||
                    metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
                return true;
            }
        }
        return false;
    }


    /**
     * On NameNotFoundException both version fields keep their previous values.
     */
    public void getAppVersion() {
        try {
            ConstanceDeviceInfo.APP_VERSION =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

            ConstanceDeviceInfo.VERSION_CODE =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * From API level R on, a fixed placeholder is returned without reading any interfaces.
     * Otherwise the first non-loopback address found, IPv4 or IPv6, is returned as text. If there
     * is no such address, or a SocketException occurs, the result is the empty string.
     */
    public String getLocalIpAddress() {
        GLog.i("sampledev", "process check : setDeviceInfo()15-1");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            GLog.i("sampledev", "process check : setDeviceInfo()15-2");
            return "000.000.000.000";
        } else
        {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                     en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                         enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            return inetAddress.getHostAddress().toString();
                        }
                    }
                    GLog.i("sampledev", "process check : setDeviceInfo()15-3");
                }
            } catch (SocketException e) {
                GLog.i("sampledev", "process check : setDeviceInfo()15-4");
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Reference comparison with "" works for the "" literals that getMACAddress returns, because
     * equal string literals are the same interned object. When it matches, the WifiManager lookup
     * is tried.
     */
    public String getCurrentMacAddress() {
        String r = getMACAddress("wlan0");
        if (r == "") r = getCurrentMacAddressOLD();
        return r;
    }
    /**
     * A null MAC from the connection info is normalized to the empty string.
     */
    public String getCurrentMacAddressOLD() {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiMgr.isWifiEnabled();
        String r = wifiMgr.getConnectionInfo().getMacAddress();
        if (r == null) r = "";
        return r;
    }


    //Get MAC Address of wlan0
    public static String getMACAddress(String interfaceName) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (intf.getName().equalsIgnoreCase("wlan0")) { // wlan0
                    byte[] mac = intf.getHardwareAddress();
                    if (mac == null) {
                        return "";
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte aMac : mac) {
                        buf.append(String.format("%02X:", aMac));
                    }
                    if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                    return buf.toString();
                }
            }
        } catch (Exception ignored) {
        } // for now eat exceptions
        return "";
    }


    /**
     * Mobile is checked first, so it wins when both are up. The result is 1 for mobile, 2 for
     * Wi-Fi and 3 when neither is connected or connecting.
     */
    public int getNetworkSect(Context cont) {
        ConnectivityManager cm =
                (ConnectivityManager) cont.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo mWiFi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (mMobile != null && mMobile.isConnectedOrConnecting()) {
            // Mobile
            return 1;
        } else if (mWiFi.isConnectedOrConnecting()) {
            // WiFi
            return 2;
        } else {
            // Not connected
            return 3;
        }
    }

    /**
     * Any SIM state other than absent counts as present, unknown and locked included.
     */
    public Boolean getUsimYn(Context cont) {
        TelephonyManager telephonyManager =
                (TelephonyManager) cont.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            return false;
        } else {
            return true;
        }
    }
}
