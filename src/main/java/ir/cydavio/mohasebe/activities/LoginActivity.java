/*
 * A login screen that posts the email and password through the app's Volley queue. On success it
 * stores the returned user locally, marks the session as logged in and finishes with RESULT_OK. It
 * can also ask the server to email a password link. It launches RegisterActivity and closes with
 * RESULT_OK when registration succeeds. A non-cancelable progress dialog covers each request and
 * is hidden in both the success and the error callback. storeUser is static and package-visible,
 * taking the Context it needs.
 */
package ir.cydavio.mohasebe.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import ir.cydavio.mohasebe.databinding.ActivityLoginBinding;
import ir.cydavio.mohasebe.helper.SQLiteHandler;
import ir.cydavio.mohasebe.helper.SessionManager;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.util.AliUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    private ActivityLoginBinding binding;
    private ProgressDialog pDialog;
    private ActivityResultLauncher<Intent> registerLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        pDialog = new ProgressDialog(this);
        // Not cancelable, so the dialog cannot be dismissed while a request is pending; only
        // hideDialog closes it.
        pDialog.setCancelable(false);

        // Only the first-run prompt offers to go on without an account.
        if (!getIntent().getBooleanExtra("fromOthers", false)) {
            // The extra defaults to false when it is absent, so the skip button shows only when a
            // caller sets it to true.
            binding.btskip.setVisibility(View.GONE);
        }

        // A registration logs the user in too, so this screen closes after it.
        registerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Any other result code, including a cancelled registration, leaves this screen open.
            if (result.getResultCode() == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        binding.btnLogin.setOnClickListener(v -> {
            // Both fields are trimmed, so input of only spaces counts as empty and gets the toast
            // instead of a request.
            String email = binding.email.getText().toString().trim();
            String password = binding.password.getText().toString().trim();
            if (!email.isEmpty() && !password.isEmpty()) {
                login(email, password);
            } else {
                AliUtils.showAToast(LoginActivity.this, "لطفا اطلاعات لازم را وارد کنید!");
            }
        });

        binding.btnMailPass.setOnClickListener(v -> {
            String email = binding.email.getText().toString().trim();
            if (!email.isEmpty()) {
                sendLink(email);
            } else {
                AliUtils.showAToast(LoginActivity.this, "لطفا ایمیل خود را وارد کنید!");
            }
        });

        binding.btnLinkToRegisterScreen.setOnClickListener(v ->
                registerLauncher.launch(new Intent(LoginActivity.this, RegisterActivity.class)));

        // Skipping finishes without setResult, so the caller receives RESULT_CANCELED.
        binding.btskip.setOnClickListener(v -> finish());
    }

    private void login(final String email, final String password) {
        pDialog.setMessage("ورود ...");
        showDialog();
        // The answer goes to storeUser, which also shows any server error message. The screen
        // closes only when storeUser returns true.
        StringRequest strReq = new StringRequest(Request.Method.POST, MyApplication.URL_LOGIN, response -> {
            Log.d(TAG, "Login Response: " + response);
            hideDialog();
            if (storeUser(LoginActivity.this, response)) {
                AliUtils.showAToast(LoginActivity.this, "خوش آمدید");
                setResult(Activity.RESULT_OK);
                finish();
            }
        }, error -> {
            // Network failures, timeouts and HTTP error statuses all end here with the same
            // connectivity toast.
            Log.e(TAG, "Login Error: " + error.getMessage());
            hideDialog();
            AliUtils.showAToast(LoginActivity.this, "خطایی رخ داده! لطفا از اتصال به اینترنت مطمئن شوید!");
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(strReq, "req_login");
    }

    private void sendLink(final String email) {
        pDialog.setMessage("ارسال لینک ...");
        showDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, MyApplication.URL_SEND_LINK, response -> {
            Log.d(TAG, "Send link Response: " + response);
            hideDialog();
            try {
                JSONObject jObj = new JSONObject(response);
                // The server answers with an error flag. When the flag is false the link is
                // reported as sent; otherwise error_msg is shown as the server wrote it.
                if (!jObj.getBoolean("error")) {
                    AliUtils.showAToast(LoginActivity.this, "لینک تغییر رمز به ایمیل شما ارسال شد");
                } else {
                    AliUtils.showAToast(LoginActivity.this, jObj.getString("error_msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AliUtils.showAToast(LoginActivity.this, "خطایی رخ داده!");
            }
        }, error -> {
            Log.e(TAG, "Send link Error: " + error.getMessage());
            hideDialog();
            AliUtils.showAToast(LoginActivity.this, "خطایی رخ داده! لطفا از اتصال به اینترنت مطمئن شوید!");
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(strReq, "req_send_link");
    }

    /**
     * Reads a login or register answer; on success stores the user, sets the session and returns
     * true, otherwise shows the server's message and returns false.
     */
    static boolean storeUser(Context context, String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            // getBoolean throws when error is missing, and that is handled like any other
            // malformed answer.
            if (jObj.getBoolean("error")) {
                AliUtils.showAToast(context, jObj.getString("error_msg"));
                return false;
            }
            // uid sits at the top level of the answer while the other fields are inside user.
            // name, email and created_at are required, and if one is missing nothing is stored.
            // updated_at, user_hash and image become null when absent.
            JSONObject user = jObj.getJSONObject("user");
            String name = user.getString("name");
            new SQLiteHandler(context.getApplicationContext()).addUser(name, user.getString("email"),
                    jObj.getString("uid"), user.getString("created_at"), user.optString("updated_at", null),
                    user.optString("user_hash", null), user.optString("image", null));
            // The session flag and the profile name are set only after the user row has been
            // added.
            new SessionManager(context.getApplicationContext()).setLogin(true);
            // ProfileActivity shows profile_name first, so a login replaces any name typed while
            // logged out.
            MyApplication.settings.setPreferenceString("profile_name", name);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            AliUtils.showAToast(context, "خطایی رخ داده!");
            return false;
        }
    }

    private void showDialog() {
        // The isShowing checks make repeated show or hide calls harmless.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
