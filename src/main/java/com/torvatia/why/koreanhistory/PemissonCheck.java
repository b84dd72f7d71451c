/*
 * Builds the list of runtime permissions to ask for and keeps only those not yet granted; the two
 * storage permissions are added only below Android 10. With nothing missing, Book2_Activity opens
 * at once; below Android 6 the check is skipped, so the missing list stays empty and it always
 * opens at once. Otherwise the missing permissions are requested, and when the answer for this
 * request code arrives the main screen opens whatever was granted.
 */
package com.torvatia.why.koreanhistory;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Asks for the runtime permissions the app uses (phone state for the device ID, accounts for the
 * e-mail, storage below Android 10), then opens the store's main screen whatever the answers.
 */
public class PemissonCheck extends Activity {

    private static final int REQ_PERMISSION = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.GET_ACCOUNTS);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        ArrayList<String> missing = new ArrayList<String>();
        // checkSelfPermission and requestPermissions exist only from API 23; older versions grant
        // permissions at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }

        if (missing.isEmpty()) {
            startMain();
        } else {
            requestPermissions(missing.toArray(new String[0]), REQ_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQ_PERMISSION) {
            startMain();
        }
    }

    private void startMain() {
        startActivity(new Intent(this, Book2_Activity.class));
        // Finishing takes this screen off the back stack, so Back from the main screen does not
        // return here.
        finish();
    }
}
