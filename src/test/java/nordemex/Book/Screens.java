package nordemex.Book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the app under Robolectric as a user does: start it, tap what a screen shows, follow the
 * screen that opens.
 */
class Screens {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs1", Context.MODE_PRIVATE);
    }

    /** Background work (AsyncTask) waits here, as on a device, until the screen is up. */
    static final List<Runnable> background = new ArrayList<>();

    /**
     * Clears tasks left by an earlier test, then queues each new AsyncTask instead of running it.
     */
    static void deferBackground() {
        background.clear();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    /** Runs what the main thread has queued, then each waiting background task. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Loops because a finished task can post to the main thread, and that can start more work.
        while (!background.isEmpty()) {
            background.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The home screen, reached from the launcher. */
    static gridlayout home() {
        // Goes through MainActivity, so its ADSHOWN default is written first.
        return next(Robolectric.buildActivity(MainActivity.class).setup().get(), gridlayout.class);
    }

    /** Starts the screen that {@code from} asked for, after checking that it is {@code type}. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent off Robolectric's queue, so each started screen is followed once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() brings the screen to resumed before its queued work runs.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    /** Taps the view showing {@code text}. */
    static void tap(Activity screen, String text) {
        for (View view : views(screen.getWindow().getDecorView())) {
            // Only shown views match, with case ignored; the first in tree order wins.
            if (view.isShown() && view instanceof TextView
                    && ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** The rows a list shows. */
    static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        // Only rows laid out as children are returned, not every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static List<View> views(View view) {
        List<View> all = new ArrayList<>();
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }
}
