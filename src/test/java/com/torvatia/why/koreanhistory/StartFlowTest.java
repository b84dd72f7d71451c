/*
 * Robolectric tests that walk the app's start-up chain. The chain runs from the consent screen to
 * sign-in or guest use, the identity agreement, the permission check and the catalog screen. Each
 * test drives one screen by clicking its views or feeding it a result, then checks two things: the
 * values that screen saved, read back through env(), and the next activity it started. The
 * started-activity queue belongs to the shared application, so helpers that read it consume
 * intents in order. Some screens need the static setup.env assigned before they are built. A
 * Firebase user must not leak between tests.
 */
package com.torvatia.why.koreanhistory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import com.galdenex.book2_k00.common.AppConfigManager;
import com.galdenex.book2_k00.setup.setup;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * One application object serves every helper; its shadow keeps the queue of started intents
     * that nextStarted and chooser drain.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        // The sign-in in aSignedInUserGoesStraightOn and googleSignInSavesTheAccountMail would
        // otherwise still be current in a later test, and GoogleSignInActivity forwards at once
        // when it finds a current user.
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * The tests read settings back through this to check what a screen saved.
     */
    private AppConfigManager.Environments env() {
        return AppConfigManager.getEnvironment(app);
    }

    /**
     * Each call removes one intent from the application's queue, so a null means nothing further
     * was started since the last call.
     */
    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The account chooser that a screen started for its result. */
    private ShadowActivity.IntentForResult chooser(Activity activity) {
        // The chooser has to be taken off the application queue here, or a later nextStarted would
        // return it. The activity's own for-result record then supplies the intent that
        // receiveResult needs to route the answer back.
        assertEquals("android.accounts.ChooseTypeAndAccountActivity", nextStarted());
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Reads only the most recent alert, so a test that expects two messages must check each one
     * right after the click that raised it.
     */
    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Agrees on the consent screen, as a first launch does, and opens the screen it starts. */
    private GoogleSignInActivity signInScreen() {
        // Both toggles are set before the close click, because the agree path refuses without
        // them. The sign-in screen is built from the started intent so that it sees any extras the
        // consent screen put there.
        RightAgreeActivity consent = Robolectric.buildActivity(RightAgreeActivity.class).setup().get();
        ((ToggleButton) consent.findViewById(R.id.btnUseAgree)).setChecked(true);
        ((ToggleButton) consent.findViewById(R.id.btnRightAgree)).setChecked(true);
        consent.findViewById(R.id.rightagree_close).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GoogleSignInActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GoogleSignInActivity.class, next).setup().get();
    }

    @Test
    public void launcherShowsTheConsentScreen() {
        // With no saved agreement, the consent screen stays up and forwards nowhere.
        RightAgreeActivity consent = Robolectric.buildActivity(RightAgreeActivity.class).setup().get();
        assertTrue(consent.findViewById(R.id.btnUseAgree).isShown());
        assertTrue(consent.findViewById(R.id.rightagree_close).isShown());
        assertNull(nextStarted());
    }

    @Test
    public void agreeNeedsTheTermsAndPrivacyToggles() {
        RightAgreeActivity consent = Robolectric.buildActivity(RightAgreeActivity.class).setup().get();
        // The terms toggle is checked first: with neither toggle on, the terms message appears,
        // and with only the terms toggle on, the privacy message appears. The saved flag stays "0"
        // until both are on.
        consent.findViewById(R.id.rightagree_close).performClick();
        assertEquals("이용약관에 동의하여 주세요", alertMessage());
        ((ToggleButton) consent.findViewById(R.id.btnUseAgree)).setChecked(true);
        consent.findViewById(R.id.rightagree_close).performClick();
        assertEquals("개인정보처리방침에 동의하여 주세요", alertMessage());
        assertNull(nextStarted());
        assertEquals("0", env().getSave_RightAgree());

        ((ToggleButton) consent.findViewById(R.id.btnRightAgree)).setChecked(true);
        consent.findViewById(R.id.rightagree_close).performClick();
        assertEquals("1", env().getSave_RightAgree());
        assertEquals(GoogleSignInActivity.class.getName(), nextStarted());
    }

    @Test
    public void aLaterLaunchForwardsStraightOn() {
        // A saved agreement of "1" sends the consent screen straight to sign-in. When an identity
        // choice ("email") is also saved, it skips sign-in and goes to the permission check.
        env().putSave_RightAgree("1");
        Robolectric.buildActivity(RightAgreeActivity.class).setup();
        assertEquals(GoogleSignInActivity.class.getName(), nextStarted());
        env().putSave_IdUseAgree("email");
        Robolectric.buildActivity(RightAgreeActivity.class).setup();
        assertEquals(PemissonCheck.class.getName(), nextStarted());
    }

    @Test
    public void infoButtonsOpenTheirPagesAndBackReturns() {
        RightAgreeActivity consent = Robolectric.buildActivity(RightAgreeActivity.class).setup().get();
        ViewAnimator pages = consent.findViewById(R.id.rightagreeanimator);
        // The button at index i opens page i + 1, so the terms info shows page 1 and the third
        // info button shows page 3. Back returns to page 0 each time.
        int[] buttons = {R.id.btnUseAgreeInformation, R.id.btnRightAgreeInformation, R.id.btnuseinfoAgreeInformation};
        for (int i = 0; i < buttons.length; i++) {
            consent.findViewById(buttons[i]).performClick();
            assertEquals(i + 1, pages.getDisplayedChild());
            consent.onBackPressed();
            assertEquals(0, pages.getDisplayedChild());
        }
        consent.findViewById(R.id.btnRightAgreeInformation).performClick();
        // On an info page, the home button also returns to page 0, as back does.
        consent.findViewById(R.id.btn_gohome_2).performClick();
        assertEquals(0, pages.getDisplayedChild());
    }

    @SuppressWarnings("removal")
    @Test
    public void disagreeAndBackOnTheFirstPageEndTheApp() {
        RightAgreeActivity consent = Robolectric.buildActivity(RightAgreeActivity.class).setup().get();
        // A one-element array, so the anonymous security manager can count exits.
        final int[] exits = {0};
        SecurityManager before = System.getSecurityManager();
        // Turns System.exit into a thrown SecurityException so the test JVM survives.
        // checkPermission is made a no-op so that installing the manager, and restoring the old
        // one, is not refused.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) {}
            @Override public void checkExit(int status) {
                exits[0]++;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, () -> consent.findViewById(R.id.rightdisagree_close).performClick());
            assertThrows(SecurityException.class, consent::onBackPressed);
        } finally {
            // Restored in finally so a failing assertion cannot leave exits blocked for later
            // tests.
            System.setSecurityManager(before);
        }
        // Two exits: one from the disagree button and one from back on the first page.
        assertEquals(2, exits[0]);
    }

    @Test
    public void googleSignInSavesTheAccountMail() {
        GoogleSignInActivity signIn = signInScreen();
        signIn.findViewById(R.id.sign_in_button).performClick();
        ShadowActivity.IntentForResult chooser = chooser(signIn);

        // A cancelled chooser leaves the screen open and starts nothing.
        shadowOf(signIn).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        // Runs the work posted to the main looper, such as the sign-in completion, before the test
        // asserts.
        ShadowLooper.idleMainLooper();
        assertNull(nextStarted());
        assertFalse(signIn.isFinishing());

        // An OK result carrying the account name leads to four outcomes: the mail is saved,
        // Firebase holds a user with that mail, the permission check starts and the sign-in screen
        // finishes.
        shadowOf(signIn).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "reader@gmail.com"));
        ShadowLooper.idleMainLooper();
        assertEquals("reader@gmail.com", env().getSave_MainMail());
        assertEquals("reader@gmail.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals(PemissonCheck.class.getName(), nextStarted());
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void typedMailNeedsIdAndDomain() {
        GoogleSignInActivity signIn = signInScreen();
        signIn.findViewById(R.id.sign_in_guest).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.idemail)).setText("hong");
        dialog.findViewById(R.id.couponok2).performClick();
        assertEquals("이메일을 입력해주세요", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        ((TextView) dialog.findViewById(R.id.idemaildomain)).setText(" example.com ");
        dialog.findViewById(R.id.couponok2).performClick();
        assertEquals("hong@example.com", env().getSave_MainMail());
        assertEquals("email", env().getSave_IdUseAgree());
        assertEquals(PemissonCheck.class.getName(), nextStarted());
    }

    @Test
    public void guestUseKeepsNoMail() {
        GoogleSignInActivity signIn = signInScreen();
        signIn.findViewById(R.id.sign_in_guest).performClick();
        // The guest button saves the choice "empty", leaves the mail as the empty string and still
        // moves on to the permission check.
        ShadowDialog.getLatestDialog().findViewById(R.id.couponno).performClick();
        assertEquals("empty", env().getSave_IdUseAgree());
        assertEquals("", env().getSave_MainMail());
        assertEquals(PemissonCheck.class.getName(), nextStarted());
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void aSignedInUserGoesStraightOn() {
        // The user is signed in and the looper idled before the screen is built, so the screen
        // finds a current user during setup.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("reader@gmail.com", null));
        ShadowLooper.idleMainLooper();
        // The static setup.env is given this application's environment before the screen is built.
        setup.env = env();
        GoogleSignInActivity signIn = Robolectric.buildActivity(GoogleSignInActivity.class).setup().get();
        assertEquals(PemissonCheck.class.getName(), nextStarted());
        assertEquals("reader@gmail.com", env().getSave_MainMail());
        assertTrue(signIn.isFinishing());
    }

    private IDUseAgree idUseAgree() {
        // Assigned before each build, in the same way as aSignedInUserGoesStraightOn does.
        setup.env = env();
        return Robolectric.buildActivity(IDUseAgree.class).setup().get();
    }

    @Test
    public void idUseAgreeTakesTheChosenAccount() {
        IDUseAgree agree = idUseAgree();
        // The screen opens the account chooser by itself during setup.
        ShadowActivity.IntentForResult chooser = chooser(agree);
        CheckBox mail = agree.findViewById(R.id.chkemail);

        // Cancelling the chooser raises an alert that the Google mail is needed, keeps the mail
        // box hidden and offers the load button.
        shadowOf(agree).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals("구글계정 이메일 주소가 필요합니다.", alertMessage());
        assertFalse(mail.isShown());
        assertTrue(agree.findViewById(R.id.btn_useidload).isShown());

        // The load button reopens the chooser. An OK answer then shows the mail box checked and
        // labelled with the account, and hides the button.
        agree.findViewById(R.id.btn_useidload).performClick();
        chooser = chooser(agree);
        shadowOf(agree).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "reader@gmail.com"));
        assertTrue(mail.isShown());
        assertTrue(mail.isChecked());
        assertEquals("reader@gmail.com", mail.getText().toString());
        assertFalse(agree.findViewById(R.id.btn_useidload).isShown());
    }

    @Test
    public void idUseAgreeConfirmNeedsBothBoxes() {
        IDUseAgree agree = idUseAgree();
        shadowOf(agree).receiveResult(chooser(agree).intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "reader@gmail.com"));
        // With only the mail box checked, confirm raises a toast and starts nothing, because the
        // consent box is also required.
        agree.findViewById(R.id.btn_useconfirm).performClick();
        assertEquals("개인정보 이용동의 쳬크하셔야 합니다.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // This button opens dialogagree; the dialog's home button closes it again.
        agree.findViewById(R.id.btnmainagreeok).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gohome_2).performClick();
        assertFalse(agree.dialogagree.isShowing());

        ((CheckBox) agree.findViewById(R.id.chkCouponRightAgree)).setChecked(true);
        agree.findViewById(R.id.btn_useconfirm).performClick();
        assertEquals("1", env().getSave_IdUseAgree());
        assertEquals("reader@gmail.com", env().getSave_MainMail());
        assertEquals(PemissonCheck.class.getName(), nextStarted());
    }

    @Test
    public void permissionCheckOpensTheStoreOnceAnswered() {
        // With both permissions already granted, no request is made: the screen goes straight to
        // Book2_Activity and finishes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
        PemissonCheck granted = Robolectric.buildActivity(PemissonCheck.class).setup().get();
        assertEquals(Book2_Activity.class.getName(), nextStarted());
        assertTrue(granted.isFinishing());

        // READ_PHONE_STATE is still granted from above, so only GET_ACCOUNTS is requested. The
        // request is sent as a started intent with the request-permissions action.
        shadowOf(app).denyPermissions(Manifest.permission.GET_ACCOUNTS);
        PemissonCheck asking = Robolectric.buildActivity(PemissonCheck.class).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[] {Manifest.permission.GET_ACCOUNTS}, asked);
        // Even a denied answer leads on to Book2_Activity, so the permission is not required to
        // continue.
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(Book2_Activity.class.getName(), nextStarted());
        assertTrue(asking.isFinishing());
    }

    @Test
    public void theStoreThenLoadsTheCatalog() throws Exception {
        Book2_Activity main = AppHost.mainScreen();
        GridView grid = main.findViewById(R.id.grid_menu);
        // The catalog grid holds three entries, and the first one's category label is the first
        // volume's title.
        assertEquals(3, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("한국사 1권: 선사 시대와 고조선", ((TextView) first.findViewById(R.id.categoryText)).getText().toString());
    }
}
