/*
 * Collects a name, email and password, posts them as a form to MyApplication.URL_REGISTER through
 * the app-wide Volley queue, and closes with RESULT_OK when LoginActivity.storeUser accepts the
 * reply. A modal progress dialog covers the request, and both the success and the error callback
 * dismiss it before doing anything else. The login link only finishes this screen, which returns
 * to whatever started it.
 */
package ir.cydavio.mohasebe.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import ir.cydavio.mohasebe.databinding.ActivityRegisterBinding;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.util.AliUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
    private static final String TAG = "RegisterActivity";
    private ActivityRegisterBinding binding;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        pDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss the dialog while the request is pending; only
        // the response or error callback closes it.
        pDialog.setCancelable(false);

        binding.btnRegister.setOnClickListener(v -> {
            String name = binding.name.getText().toString().trim();
            String email = binding.email.getText().toString().trim();
            String password = binding.password.getText().toString().trim();
            // The fields are trimmed first, so input made only of spaces counts as empty and shows
            // the toast instead of sending a request.
            if (!name.isEmpty() && !email.isEmpty() && !password.isEmpty()) {
                register(name, email, password);
            } else {
                AliUtils.showAToast(RegisterActivity.this, "لطفا اطلاعات لازم را وارد کنید!");
            }
        });

        binding.btnLinkToLoginScreen.setOnClickListener(v -> finish());
    }

    private void register(final String name, final String email, final String password) {
        pDialog.setMessage("ثبت نام ...");
        // The isShowing check keeps the same dialog from being shown twice when register is called
        // while it is already visible.
        if (!pDialog.isShowing())
            pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, MyApplication.URL_REGISTER, response -> {
            Log.d(TAG, "Register Response: " + response);
            if (pDialog.isShowing())
                pDialog.dismiss();
            // storeUser decides whether the reply means success; when it returns false, the dialog
            // is already gone, no toast is shown here and the screen stays open.
            if (LoginActivity.storeUser(RegisterActivity.this, response)) {
                AliUtils.showAToast(RegisterActivity.this, "ثبت نام انجام شد");
                setResult(Activity.RESULT_OK);
                finish();
            }
        }, error -> {
            Log.e(TAG, "Register Error: " + error.getMessage());
            if (pDialog.isShowing())
                pDialog.dismiss();
            AliUtils.showAToast(RegisterActivity.this, "خطایی رخ داده! لطفا از اتصال به اینترنت مطمئن شوید!");
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("email", email);
                params.put("password", password);
                return params;
            }
        };
        // The request is only queued here, and the two callbacks above run later, after the
        // network call finishes.
        MyApplication.getInstance().addToRequestQueue(strReq, "req_register");
    }
}
