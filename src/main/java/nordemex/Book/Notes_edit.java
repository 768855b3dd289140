/*
 * Collects a subject and a message and stores them as one numbered note in the MyPrefs1
 * preferences. It then opens quotes showing notes and closes itself. onCreate must run before
 * save, because save reads the two input fields that onCreate looks up. save takes a View, the
 * shape of a click handler.
 */
package nordemex.Book;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Writes a note as "NoteSubject:N" and "NoteMessage:N" under the first free N, the keys that
 * quotes lists for "501", then shows that list.
 */
public class Notes_edit extends AppCompatActivity {
    private EditText subjectInput;
    private EditText messageInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.applyTheme(this, getApplicationContext());
        setContentView(R.layout.notes_edit);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        subjectInput = findViewById(R.id.note_subject);
        messageInput = findViewById(R.id.note_message);
    }

    public void save(View view) {
        String message = messageInput.getText().toString();
        // quotes skips a note without a message, so none is stored.
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(this, "Please write a message.", Toast.LENGTH_LONG).show();
            return;
        }
        SharedPreferences prefs = getSharedPreferences("MyPrefs1", MODE_PRIVATE);
        // Numbering starts at 1 and takes the first N that has no stored message. With messages at
        // 1 and 2, the new note gets 3. If 1 and 3 are stored, the gap at 2 is filled first.
        int number = 1;
        while (prefs.contains("NoteMessage:" + number)) {
            number++;
        }
        // Both keys go into one edit, so the subject and message land together; apply writes them
        // to disk in the background.
        prefs.edit()
                .putString("NoteSubject:" + number, subjectInput.getText().toString())
                .putString("NoteMessage:" + number, message)
                .apply();
        Intent in1 = new Intent(this, quotes.class);
        in1.putExtra("creatorName1", "501");
        startActivity(in1);
        // Finishing removes the editor, so going back from the list skips the filled form, and a
        // reopened editor starts empty.
        finish();
    }
}
