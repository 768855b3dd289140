/*
 * Robolectric tests of the feedback form, reached from the home screen through Screens. Each test
 * starts a MockWebServer and stores its URL under form_url, so the form posts there. Background
 * tasks are deferred, so idle() runs them in order. send fills the three fields, taps Send and
 * drains both queues. The tests then check the posted body, the toast and that invalid input makes
 * no request.
 */
package nordemex.Book;

import static nordemex.Book.Screens.home;
import static nordemex.Book.Screens.idle;
import static nordemex.Book.Screens.next;
import static nordemex.Book.Screens.prefs;
import static nordemex.Book.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void formServer() throws Exception {
        server.start();
        // commit is synchronous, so the URL is stored before the form screen reads it.
        prefs().edit().putString("form_url", server.url("/formResponse").toString()).commit();
        Screens.deferBackground();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    static feedback send(String email, String name, String message) {
        gridlayout home = home();
        tap(home, "Feedback");
        feedback form = next(home, feedback.class);
        ((EditText) form.findViewById(R.id.editTextTextEmailAddress)).setText(email);
        ((EditText) form.findViewById(R.id.editTextName)).setText(name);
        ((EditText) form.findViewById(R.id.editTextMessage)).setText(message);
        tap(form, "Send");
        idle();
        return form;
    }

    @Test
    public void formIsPostedToFormUrl() throws Exception {
        // One queued empty response answers the single POST, and takeRequest then hands that
        // request back for inspection.
        server.enqueue(new MockResponse());
        feedback form = send("ann@example.com", "Ann", "Fine & clear");
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/formResponse", request.getPath());
        // The body is form-encoded: @ becomes %40, & becomes %26 and spaces become +. The message
        // field carries the package name directly before the typed text.
        assertEquals("entry.153415241=ann%40example.com&entry.469708648=Ann&entry.1212581323=nordemex.BookFine+%26+clear",
                request.getBody().readUtf8());
        // After success the message field is emptied and the send button stays clickable for
        // another message.
        assertEquals("Message successfully sent!", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) form.findViewById(R.id.editTextMessage)).getText().toString());
        assertTrue(form.findViewById(R.id.buttonSent).isClickable());
    }

    @Test
    public void unreachableServerToastsFailure() throws Exception {
        // Shutting the server down before sending makes the connection fail, which must surface as
        // the error toast.
        server.shutdown();
        send("ann@example.com", "Ann", "Hello");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("There was some error in sending message."));
    }

    @Test
    public void blankFieldOrBadEmailSendsNothing() {
        send("ann@example.com", "", "Hello");
        assertEquals("All fields are mandatory.", ShadowToast.getTextOfLatestToast());
        // A missing @ fails the email check. The request count of zero then covers both refused
        // attempts.
        send("ann.example.com", "Ann", "Hello");
        assertEquals("Please enter a valid email.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }
}
