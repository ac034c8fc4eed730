/*
 * Lets a logged-in user change their account password. The submit handler checks three trimmed
 * fields and reads the account email from the local SQLite user record. changePass then posts the
 * email, the old password and the new password to a remote endpoint through the shared Volley
 * queue. A modal progress dialog is shown before the request is queued and is hidden from both the
 * success listener and the error listener, so showDialog and hideDialog stay paired on each
 * outcome. The server's JSON reply decides which toast appears and whether the activity closes.
 */
package ir.cydavio.mohasebe.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.helper.SQLiteHandler;
import ir.cydavio.mohasebe.helper.SessionManager;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.util.AliUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassActivity extends BaseActivity{
    private static final String TAG = "RegisterActivity";
    private Button btnSubmit;
    private EditText inputPass;
    private EditText inputNewPass;
    private EditText inputConfirm;
    private ProgressDialog pDialog;
    private SessionManager session;
    private SQLiteHandler db;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepass);
        inputPass = (EditText) findViewById(R.id.password);
        inputNewPass = (EditText) findViewById(R.id.newpass);
        inputConfirm = (EditText) findViewById(R.id.confpass);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        // Progress dialog
        pDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while the request is in flight; only
        // hideDialog removes it.
        pDialog.setCancelable(false);

        // SQLite database handler
        db = new SQLiteHandler(getApplicationContext());

        // Session manager
        session = new SessionManager(getApplicationContext());

        // Only a logged-in user may use this screen; otherwise the activity is closed.
        if (!session.isLoggedIn()) {
            finish();
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String oldpass = inputPass.getText().toString().trim();
                String newpass = inputNewPass.getText().toString().trim();
                String conf = inputConfirm.getText().toString().trim();

                // The values are trimmed before this check, so a field holding only spaces counts
                // as empty and gets the missing-data toast.
                if (!oldpass.isEmpty() && !newpass.isEmpty() && !conf.isEmpty()) {
                    // The comparison is exact after trimming: "abc" and "abc " match because both
                    // trim to "abc", but "Abc" and "abc" do not.
                    if(newpass.equals(conf)){
                        // The email is not typed by the user; it comes from the stored user
                        // details, so the request names whichever account is saved on the device.
                        HashMap<String, String> user = db.getUserDetails();
                        String email = user.get("email");
                        changePass(email, oldpass, newpass);
                    }else {
                        AliUtils.showAToast(ChangePassActivity.this, "رمز جدید را صحیح وارد کنید!");
                    }
                } else {
                    AliUtils.showAToast(ChangePassActivity.this, "لطفا اطلاعات لازم را وارد کنید!");
                }
            }
        });
    }

    private void changePass(final String email, final String oldpass, final String newpass) {
        // Tag used to cancel the request
        String tag_string_req = "req_change_pass";

        pDialog.setMessage("تغییر رمز ...");
        showDialog();

        // POST request; its body fields come from getParams below, which Volley calls when it
        // builds the request body.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://api.example/app/change_pass.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "changepass Response: " + response);
                hideDialog();

                try {
                    JSONObject jObj = new JSONObject(response);
                    // If the "error" key is missing, getBoolean throws JSONException, which goes
                    // to the catch below and shows the generic error toast.
                    boolean error = jObj.getBoolean("error");

                    // Check for error node in json
                    if (!error) {
                        AliUtils.showAToast(ChangePassActivity.this, "رمز عبور تغییر کرد");
                        finish();
                    } else {
                        // When error is true, the server's pass_correct flag tells a wrong current
                        // password apart from any other failure.
                        boolean isCorrect = jObj.getBoolean("pass_correct");
                        if(isCorrect){
                            AliUtils.showAToast(ChangePassActivity.this, "خطایی رخ داده!");
                        }else{
                            AliUtils.showAToast(ChangePassActivity.this, "رمز فعلی اشتباه است!");
                        }
                        jObj.getString("error_msg");
                    }
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    AliUtils.showAToast(ChangePassActivity.this, "خطایی رخ داده!");
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures arrive here instead of onResponse, so the dialog must
                // also be hidden on this path.
                Log.e(TAG, "Change pass Error: " + error.getMessage());
                AliUtils.showAToast(ChangePassActivity.this, "خطایی رخ داده! لطفا از اتصال به اینترنت مطمئن شوید!");
                hideDialog();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                // These keys must match the parameter names the server script reads.
                params.put("email", email);
                params.put("oldpass", oldpass);
                params.put("newpass", newpass);

                return params;
            }

        };

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * The isShowing checks make showDialog and hideDialog safe to call more than once in a row.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
