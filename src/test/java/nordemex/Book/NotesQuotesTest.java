/*
 * Robolectric tests of the notes and quotes lists, which quotes shows for both, and of Notes_edit.
 * Background work is deferred before every test, so a list's loader runs only when Screens.idle
 * drains it. writeNote fills and saves the editor from whichever screen opened it and follows on
 * to the list it starts. sharedText unwraps the chooser intent that a row tap sends and returns
 * the text inside.
 */
package nordemex.Book;

import static nordemex.Book.Screens.home;
import static nordemex.Book.Screens.next;
import static nordemex.Book.Screens.prefs;
import static nordemex.Book.Screens.rows;
import static nordemex.Book.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesQuotesTest {

    @Before
    public void listsLoadAtOnce() {
        Screens.deferBackground();
    }

    static quotes writeNote(Activity from, String subject, String message) {
        Notes_edit editor = next(from, Notes_edit.class);
        ((EditText) editor.findViewById(R.id.note_subject)).setText(subject);
        ((EditText) editor.findViewById(R.id.note_message)).setText(message);
        tap(editor, "Save note");
        assertTrue(editor.isFinishing());
        return next(editor, quotes.class);
    }

    static String sharedText(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void notesAreSavedListedAndShared() {
        gridlayout home = home();
        tap(home, "Notes");
        quotes notes = next(home, quotes.class);
        // Add note finishes the list, so each save reopens the list fresh with the new row in it.
        tap(notes, "+ Add note");
        assertTrue(notes.isFinishing());
        notes = writeNote(notes, "Harbour", "Boats at dusk");
        tap(notes, "+ Add note");
        notes = writeNote(notes, "Island", "Smaller than the map");
        // The second save lands on number 2 because NoteMessage:1 already exists.
        assertEquals("Island", prefs().getString("NoteSubject:2", null));

        List<View> rows = rows(notes.findViewById(R.id.quotes_list));
        assertEquals(2, rows.size());
        assertEquals("Harbour", ((TextView) rows.get(0).findViewById(R.id.highlighttext)).getText());
        assertEquals("Smaller than the map", ((TextView) rows.get(1).findViewById(R.id.highlightnote)).getText());
        rows.get(1).performClick();
        // Each row shows the subject as its title and the message as its note. Sharing sends the
        // message, a blank line, then a space and more text.
        assertTrue(sharedText(notes).startsWith("Smaller than the map\n\n "));
    }

    @Test
    public void notesLoadEvenWhenTheLoaderRunsFirst() {
        prefs().edit().putString("NoteSubject:1", "Harbour").putString("NoteMessage:1", "Boats at dusk").commit();
        // Clearing the static quotes.prefs and running each AsyncTask inline put the loader ahead
        // of the rest of setup. The already stored note must still give one row.
        quotes.prefs = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        gridlayout home = home();
        tap(home, "Notes");
        assertEquals(1, rows(next(home, quotes.class).findViewById(R.id.quotes_list)).size());
    }

    @Test
    public void quotesReachTheListOnlyOnTheMainThread() {
        gridlayout home = home();
        tap(home, "Quotes");
        // Built directly rather than through Screens.next, so its deferred loader has not run yet.
        quotes list = Robolectric.buildActivity(quotes.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView view = list.findViewById(R.id.quotes_list);
        // Running the loader alone leaves the adapter empty. The three rows appear only after the
        // main looper runs what the loader handed back.
        Screens.background.remove(0).run();
        assertEquals(0, view.getAdapter().getItemCount());
        Screens.idle();
        assertEquals(3, rows(view).size());
    }

    @Test
    public void emptyMessageIsRefused() {
        // The editor is reached from a chapter: left_arrow opens the side panel, and the extra
        // button inside it starts Notes_edit.
        digital_1 reader = ReaderTest.openChapter(0);
        reader.findViewById(R.id.left_arrow).performClick();
        reader.findViewById(R.id.extra).performClick();
        Notes_edit editor = next(reader, Notes_edit.class);
        ((EditText) editor.findViewById(R.id.note_subject)).setText("Only a subject");
        tap(editor, "Save note");
        assertEquals("Please write a message.", ShadowToast.getTextOfLatestToast());
        // A blank message writes no key and starts no screen.
        assertFalse(prefs().contains("NoteSubject:1"));
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void quotesSkipEmptyOnesAndShareWithLink() {
        gridlayout home = home();
        tap(home, "Quotes");
        quotes list = next(home, quotes.class);
        // With ADSHOWN VISIBLE from the launcher, the quotes list hides adnote and shows the
        // banner.
        assertEquals(View.GONE, list.findViewById(R.id.adnote).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.bannerAdContainer).getVisibility());
        List<View> rows = rows(list.findViewById(R.id.quotes_list));
        // Three rows whose third is titled Quote 4 show that an empty quote is skipped and that
        // titles keep their own numbers instead of being renumbered.
        assertEquals(3, rows.size());
        assertEquals("Quote 4", ((TextView) rows.get(2).findViewById(R.id.highlighttext)).getText());
        rows.get(1).performClick();
        assertEquals("The sea keeps what the shore forgets.\n\n Shared from the Book app:\n"
                + "https://play.google.com/store/apps/details?id=nordemex.Book", sharedText(list));
    }
}
