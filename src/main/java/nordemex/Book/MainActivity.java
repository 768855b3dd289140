package nordemex.Book;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher. The app has no purchase flow, so it starts unpaid: "ADSHOWN" is stored as "VISIBLE"
 * unless a value is already there. Then it opens the home screen and closes.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("MyPrefs1", MODE_PRIVATE);
        // An existing value, such as "INVISIBLE", is kept on every launch.
        if (!prefs.contains("ADSHOWN")) {
            prefs.edit().putString("ADSHOWN", "VISIBLE").apply();
        }
        startActivity(new Intent(this, gridlayout.class));
        // Closed so that Back from home does not land here again.
        finish();
    }
}
