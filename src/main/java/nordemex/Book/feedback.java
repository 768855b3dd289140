/*
 * Feedback screen that checks the email, name and message fields and then submits them as a
 * URL-encoded form POST. A send click checks that all three fields are filled and that the email
 * is well formed. It then disables the button and runs SendFormTask with the form URL from
 * "form_url" in the "MyPrefs1" preferences. The task posts on a background thread with OkHttp, and
 * on the main thread it re-enables the button, clears the message and shows a success or error
 * toast. Back and the toolbar home button both close the screen.
 */
package nordemex.Book;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class feedback extends AppCompatActivity {
    String lastValue = "0";
    private EditText emailInput;
    private EditText nameInput;
    private EditText messageInput;
    Button sendButton;

    private class SendFormTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Called from onPostExecute, so it runs on the main thread and can touch views. Only the
         * message box is cleared, so the email and name stay filled in for another send.
         */
        protected void onSendResult(final Boolean result) {
            sendButton.setClickable(true);
            messageInput.setText(null);
            String toastText = result?"Message successfully sent!":"There was some error in sending message. Please " +
                    "try again after some time.";
            Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_LONG).show();
        }

        @Override
        protected Boolean doInBackground(String... forms) {
            // AsyncTask runs this on a worker thread, which is required because sendForm makes a
            // blocking network call.
            return sendForm(forms);
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            onSendResult(result);
        }

        protected Boolean sendForm(String... forms) {
            // Positions 0 to 3 are the URL, email, name and message, in the order passed to
            // execute in onCreate.
            String googleFormUri = forms[0];
            String emailId = forms[1];
            String name = forms[2];
            String message= forms[3];

            String requestBody = "";
            // Starts true and becomes false if either step fails. Encoding and sending are in
            // separate try blocks, so a failed encoding still sends a request with an empty body
            // and reports false.
            Boolean status = true;
            try {
                // Each value is UTF-8 percent-encoded so that '&' or '=' in user text cannot split
                // the pairs. For example, a message "a&b=c" is sent as "a%26b%3Dc".
                requestBody = "entry.153415241="+URLEncoder.encode(emailId, "UTF-8")+"&entry.469708648=" +
                        ""+URLEncoder.encode(name, "UTF-8")+"&entry.1212581323="+
                        ""+URLEncoder.encode(message, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                status = false;
            }

            try {
                OkHttpClient client = new OkHttpClient();
                RequestBody body = RequestBody.create(formMediaType, requestBody);
                Request request = new Request.Builder()
                        .url(googleFormUri)
                        .post(body)
                        .build();
                // execute blocks until the response arrives, and the response is closed at once to
                // release the connection. The status code is not read, so any response that
                // arrives leaves status true.
                client.newCall(request).execute().close();
            } catch (IOException e) {
                // Covers network failures such as no connection or a timeout.
                status = false;
            }
            return status;
        }
    }

    /**
     * Content type for a standard HTML form post in UTF-8, matching how sendForm builds the body.
     */
    public static final MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it sets on the activity is in place before the
        // layout is inflated.
        Utils.applyTheme(this, getApplicationContext());
        setContentView(R.layout.layout_main5);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        sendButton =findViewById(R.id.buttonSent);
        emailInput = findViewById(R.id.editTextTextEmailAddress);
        nameInput = findViewById(R.id.editTextName);
        messageInput = findViewById(R.id.editTextMessage);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty-field checking comes first, so an empty email gets the "mandatory" message
                // rather than the invalid-email one.
                if(TextUtils.isEmpty(emailInput.getText().toString())
                        ||TextUtils.isEmpty(nameInput.getText().toString())
                        ||TextUtils.isEmpty(messageInput.getText().toString())
                ) {
                    Toast.makeText(getBaseContext(), "All fields are mandatory.", Toast.LENGTH_LONG).show();
                }
                else if(!Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString()).matches()) {
                    Toast.makeText(getBaseContext(), "Please enter a valid email.", Toast.LENGTH_LONG).show();
                }


                else {
                    // Blocks repeat taps while a send is in flight; onSendResult turns clicking
                    // back on whether the send worked or not.
                    sendButton.setClickable(false);

                    // Argument order must match the indexes read in sendForm. The package name is
                    // prepended to the message text.
                    // The setting "form_url" can point the form at another server.
                    new SendFormTask().execute(getSharedPreferences("MyPrefs1", MODE_PRIVATE)
                                    .getString("form_url", "https://docs.google.com/forms/d/e/YOUR_FORM_ID/formResponse"),
                            emailInput.getText().toString(),
                            nameInput.getText().toString(),
                            getPackageName()+messageInput.getText().toString()
                    );


                }
            }
        });
        // The enabled callback takes over the system back action and simply closes the screen.
        getOnBackPressedDispatcher().addCallback(
                this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        finish();
                    }
                }
        );

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen the same way as back, and the item is then
        // passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }
}
