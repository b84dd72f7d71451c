package com.torvatia.why.koreanhistory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherShowsTheConsentScreen() {
        RightAgreeActivity consent = Robolectric.buildActivity(RightAgreeActivity.class).setup().get();
        assertTrue(consent.findViewById(R.id.btnUseAgree).isShown());
        assertTrue(consent.findViewById(R.id.rightagree_close).isShown());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void permissionCheckOpensTheStoreOnceAnswered() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
        PemissonCheck granted = Robolectric.buildActivity(PemissonCheck.class).setup().get();
        assertEquals(Book2_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(granted.isFinishing());

        shadowOf(app).denyPermissions(Manifest.permission.GET_ACCOUNTS);
        PemissonCheck asking = Robolectric.buildActivity(PemissonCheck.class).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[] {Manifest.permission.GET_ACCOUNTS}, asked);
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_DENIED});
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Book2_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(asking.isFinishing());
    }
}
