/*
 * Runs the login screen, which offers Google Sign-In through Firebase Auth, or a dialog to type an
 * email address or continue as a guest. Each path that succeeds stores a mail value, opens
 * PemissonCheck and finishes this activity. Pressing the sign-in button calls signIn, which starts
 * the Google picker under RC_SIGN_IN. onActivityResult reads the account and passes its ID token
 * to firebaseAuthWithGoogle, whose callback hands the Firebase user to updateUI. onStart also
 * calls updateUI with the current Firebase user, so someone already signed in leaves the screen at
 * once; mAuth and mGoogleSignInClient must be set in onCreate before either of these runs.
 */
package com.torvatia.why.koreanhistory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.fbUserInfo;
import com.galdenex.book2_k00.setup.setup;

public   class GoogleSignInActivity extends Activity  {
    /**
     * Set at the end of onCreate; read in onStart, in the credential callback and in updateUI.
     */
    public FirebaseAuth mAuth;

    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code that onActivityResult matches to pick out the Google sign-in result from other
     * activity results.
     */
    private static final int RC_SIGN_IN = 9001;

    private static final String TAG = "GoogleActivity";

    private SignInButton mSignInButton;
    Button mSignOutButton;

    Button mYearimButton;
    Dialog dilaogyearim;
    Button YearimDialog_ok;
    Button YearimDialog_no;

    TextView idemail;
    TextView idemaildomain;
    TextView tvdescripttt;  // 메일주소 요구 1줄
    TextView  tvdescript;   // 메일주소 요구설명 메인

    TextView  tvdescripsubtitle;
    TextView tvmailgol;

    ScrollView svescript;
    /**
     * Ratio of screen height to an 800-pixel reference height, used to scale sizes; it stays 0
     * until onCreate computes it.
     */
    float xydp = 0;
   public static  Context mSignContext;   // 타 엑티비티에서 이 엑티비티 접근을 위해 현재 엑티비티를 저장합니다.



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mSignContext = this; // 현재 엑티비티를 mSignContext 로 저장합니다.
        DM.m_SignActivity=this;

        // 구글 로그인 버튼
         mSignInButton = findViewById(R.id.sign_in_button);
         mSignOutButton = findViewById(R.id.sign_out_button);
         mYearimButton = findViewById(R.id.sign_in_guest);


        // Built once and reused by every press of the email/guest button; its content view is set
        // here so the later findViewById calls can find its children.
        dilaogyearim = new Dialog(this);
        dilaogyearim.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dilaogyearim.setContentView(R.layout.dialog_login);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1600-pixel-tall screen gives xydp = 2.0, so everything sized from it is
        // twice its reference value.
        xydp = (float) dm.heightPixels / 800f;


        mYearimButton.getLayoutParams().height = (int) (70f * xydp);
        // setTextSize(float) takes sp, so dividing by density turns the scaled pixel target back
        // into sp; with xydp 2 and density 2 this gives 18 sp, about 36 px at normal font scale.
        mYearimButton.setTextSize(18f * xydp / dm.density);



        //  회원으로 보기
        mYearimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These MATCH_PARENT attributes are overridden by window.setLayout further down,
                // which sets the dialog's final size.
                WindowManager.LayoutParams lp = dilaogyearim.getWindow().getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;

                dilaogyearim.getWindow().setAttributes(lp);
                dilaogyearim.show();

                // The lookups run on every click and reassign the fields; the dialog is reused, so
                // they return the same views each time.
                YearimDialog_ok = (Button) dilaogyearim.findViewById(R.id.couponok2);
                YearimDialog_no = (Button) dilaogyearim.findViewById(R.id.couponno);

                idemail = (TextView) dilaogyearim.findViewById(R.id.idemail);
                idemaildomain = (TextView) dilaogyearim.findViewById(R.id.idemaildomain);

                tvdescripttt = (TextView) dilaogyearim.findViewById(R.id.txtdescripttitle);
                tvdescript = (TextView) dilaogyearim.findViewById(R.id.txtdescript);
                tvdescripsubtitle = (TextView) dilaogyearim.findViewById(R.id.txtdescripsubtitle);
                tvmailgol = (TextView) dilaogyearim.findViewById(R.id.tvmailgol);

                svescript = (ScrollView)dilaogyearim.findViewById(R.id.svescript);;




                // 사이즈 조정
                int wwidth;
                int wheight;

                // 단말기 해상도 구하기
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);

                Window window = dilaogyearim.getWindow();

                // The dialog takes 85% of the screen width and 62% of its height, e.g. a 1080x1920
                // screen gives 918x1190.
                wwidth = (int) (size.x * 0.85f);
                wheight = (int) (size.y * 0.62f);
                // Child sizes use an 800-unit grid over the dialog size: with wwidth 918 the width
                // is 918 / 800 * 420 ≈ 481 px.
                YearimDialog_ok.getLayoutParams().width = (int) (((float)wwidth / 800f) * 420f);
                YearimDialog_ok.getLayoutParams().height = (int) (((float)wheight / 800f) * 80f);
                YearimDialog_no.getLayoutParams().width = (int) (((float)wwidth / 800f) * 420f);
                YearimDialog_no.getLayoutParams().height = (int) (((float)wheight / 800f) * 80f);

                idemail.getLayoutParams().width = (int) (((float)wwidth / 800f) * 330f);
                idemail.getLayoutParams().height = (int) (((float)wheight / 800f) * 50f);
                idemaildomain.getLayoutParams().width = (int) (((float)wwidth / 800f) * 280f);
                idemaildomain.getLayoutParams().height = (int) (((float)wheight / 800f) * 50f);

                tvdescript.getLayoutParams().height = (int) (((float)wheight / 800f) * 280f);

                svescript.getLayoutParams().height = (int) (((float)wheight / 800f) * 300f);

                YearimDialog_ok.setTextSize(16f * xydp / dm.density);
                YearimDialog_no.setTextSize(16f * xydp / dm.density);
                idemail.setTextSize(16f * xydp / dm.density);
                idemaildomain.setTextSize(16f * xydp / dm.density);

                tvdescripttt.setTextSize(18f * xydp / dm.density);
                tvdescript.setTextSize(14f * xydp / dm.density);
                tvdescripsubtitle.setTextSize(13f * xydp / dm.density);
                tvmailgol.setTextSize(13f * xydp / dm.density);

                // Applied after show(), so this size replaces the MATCH_PARENT attributes set
                // before the dialog appeared.
                window.setLayout(wwidth, wheight);


                // Setting the listeners again on each opening replaces the earlier ones, so one
                // press runs exactly one handler.
                YearimDialog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String gmailId;
                        String gmailDomain;

                        gmailId = idemail.getText().toString().trim();
                        gmailDomain = idemaildomain.getText().toString().trim();

                        // Both fields must be non-empty after trimming; otherwise a toast appears
                        // and the dialog stays open for correction.
                        if (gmailId.length() <= 0) {
                            Toast.makeText(getApplicationContext(), "이메일을 입력해주세요", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (gmailDomain.length() <= 0) {
                            Toast.makeText(getApplicationContext(), "이메일을 입력해주세요", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The "email" marker records that the address was typed in by hand, not
                        // chosen from a Google account.
                        setup.env.putSave_IdUseAgree("email");
                        // Stores the trimmed local part and domain joined with a single "@"
                        // between them.
                        setup.env.putSave_MainMail(idemail.getText().toString().trim()  + "@" + idemaildomain.getText().toString().trim());

                        Intent intent = new Intent(GoogleSignInActivity.this, PemissonCheck.class);
                        startActivity(intent);
                        // Finishing removes the login screen, so Back from PemissonCheck does not
                        // return here.
                        finish();

                    }
                });

                //게스트로 사용
                YearimDialog_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The guest path stores the "empty" marker and clears the saved main mail
                        // before moving on.
                        setup.env.putSave_IdUseAgree("empty");
                        setup.env.putSave_MainMail("");
                        Intent intent = new Intent(GoogleSignInActivity.this, PemissonCheck.class);
                        startActivity(intent);

                        finish();
                    }
                });
            }
        });



        // 로그인
        mSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               signIn();

            }
        });

        // 로그아웃
        mSignOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               signOut();

            }
        });

        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() returning the latest intent when the activity is brought back instead
        // of recreated.
        setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Check if user is signed in (non-null) and update UI accordingly.

        FirebaseUser currentUser = mAuth.getCurrentUser();
        // With no signed-in user, updateUI does nothing and the login screen stays visible.
        updateUI(currentUser);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Log.d(TAG, "firebaseAuthWithGoogle:" + account.getId());
                firebaseAuthWithGoogle(account.getIdToken());
            } catch (ApiException e) {
                // Google Sign In failed
                Log.w(TAG, "Google sign in failed", e);
            }
        }
    }

    private void firebaseAuthWithGoogle(String idToken) {

        // Only the Google ID token is used; no access token is passed.
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d(TAG, "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            updateUI(user);

                        } else {
                            Log.w("테스트", "signInWithCredential:failure", task.getException());
                            // On failure updateUI(null) does nothing, so the screen remains for
                            // another attempt.
                            updateUI(null);
                        }
                    }
                });
    }

    /**
     * The result returns to onActivityResult under RC_SIGN_IN.
     */
    public void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Signs out of the Google Sign-In client only; the Firebase session in mAuth is not touched
     * here, and updateUI(null) does not navigate.
     */
    public void GooglesingOut() {
        mGoogleSignInClient.signOut().addOnCompleteListener(this,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        updateUI(null);
                        Log.d(TAG, "signOutWithCredential:GooglesignOut");
                    }
                });
    }

    private void revokeAccess() { // 구글 계정 연결 해제
        mGoogleSignInClient.revokeAccess().addOnCompleteListener(this,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
    }

    /**
     * A non-null user is stored in fbUserInfo.fbUser, its email is saved as the main mail, and
     * PemissonCheck opens while this activity finishes; null does nothing. Unlike the dialog
     * paths, this path writes no IdUseAgree value.
     */
    private void updateUI(FirebaseUser user) {

        if (user != null) {
            user.getEmail();

            fbUserInfo.fbUser = user;

            setup.env.putSave_MainMail(user.getEmail());

            Intent intent = new Intent(GoogleSignInActivity.this, PemissonCheck.class);
            startActivity(intent);
            finish();

        }
    }

    public void showDialog01() {
    }

    public void signOut() {
    }

}
