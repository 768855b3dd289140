/*
 * Robolectric tests of the reader, digital_1. It is reached through the chapter list as a user
 * would, or built directly with a creatorName1 extra. Every test starts unpaid, with ADSHOWN
 * VISIBLE and background work deferred. page reads the last URL the reader's WebView loaded, so
 * the asset picked for each chapter and any script run on it can be checked. The tests also cover
 * the resume place, bookmarks, the side panel, themes and the exit dialog.
 */
package nordemex.Book;

import static nordemex.Book.Screens.home;
import static nordemex.Book.Screens.idle;
import static nordemex.Book.Screens.next;
import static nordemex.Book.Screens.prefs;
import static nordemex.Book.Screens.rows;
import static nordemex.Book.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Before
    public void unpaid() {
        // commit makes the value readable at once by screens built later in the same test.
        prefs().edit().putString("ADSHOWN", "VISIBLE").commit();
        Screens.deferBackground();
    }

    /**
     * Builds the reader with no list in between, so any value of the extra can be tried, including
     * ones no row sends.
     */
    static digital_1 reader(String creatorName1) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), digital_1.class);
        intent.putExtra("creatorName1", creatorName1);
        return Robolectric.buildActivity(digital_1.class, intent).setup().get();
    }

    static String page(digital_1 reader) {
        return shadowOf(reader.webView).getLastLoadedUrl();
    }

    /** Opens a chapter as a user does: home, chapter list, the row's open button. */
    static digital_1 openChapter(int row) {
        gridlayout home = home();
        tap(home, "Chapters");
        Album_main list = next(home, Album_main.class);
        rows(list.findViewById(R.id.chapter_list)).get(row).findViewById(R.id.share_button).performClick();
        return next(list, digital_1.class);
    }

    @Test
    public void chapterFromListLoadsItsPage() {
        digital_1 reader = openChapter(2);
        // The third row sends "3". The reader loads chapter1.html, takes its title from the third
        // chapter and saves "3" with a scroll of "0" as the resume place.
        assertEquals("file:///android_asset/chapter1.html", page(reader));
        assertEquals("3. The Crossing", reader.getSupportActionBar().getTitle());
        assertEquals("3", prefs().getString("creator1", null));
        assertEquals("0", prefs().getString("scrolly", null));
    }

    @Test
    public void pageRulesWithAdsOnAndOff() {
        // With ads on, chapters 2, 4 and 5 load c2, chapter2 and summary1000. With ads off,
        // chapter 5 loads chapter3 and the ad container is gone, so the asset depends on both the
        // number and ADSHOWN.
        assertEquals("file:///android_asset/c2.html", page(reader("2")));
        assertEquals("file:///android_asset/chapter2.html", page(reader("4")));
        assertEquals("file:///android_asset/summary1000.html", page(reader("5")));
        prefs().edit().putString("ADSHOWN", "INVISIBLE").commit();
        digital_1 paid = reader("5");
        assertEquals("file:///android_asset/chapter3.html", page(paid));
        assertEquals(View.GONE, paid.findViewById(R.id.ad_view_container).getVisibility());
    }

    @Test
    public void resumeReopensLastChapterAtItsPlace() {
        digital_1 last = openChapter(3);
        // onUserInteraction is what records the scroll position, so it must follow the scroll.
        // Resume reading then reopens chapter 4 at 120.
        last.webView.scrollTo(0, 120);
        last.onUserInteraction();
        gridlayout home = home();
        tap(home, "Resume reading");
        digital_1 resumed = next(home, digital_1.class);
        assertEquals("file:///android_asset/chapter2.html", page(resumed));
        assertEquals("4. The Island", resumed.getSupportActionBar().getTitle());
        assertEquals(120, resumed.scrollPosition);
    }

    @Test
    public void resumeWithNothingSavedOpensChapterOne() {
        // In this test "300" asks for the resume place. With nothing saved it falls back to
        // c1.html and the first chapter's title.
        digital_1 resumed = reader("300");
        assertEquals("file:///android_asset/c1.html", page(resumed));
        assertEquals("1. The Harbour", resumed.getSupportActionBar().getTitle());
    }

    @Test
    public void summaryFromHome() {
        gridlayout home = home();
        tap(home, "Summary");
        digital_1 summary = next(home, digital_1.class);
        // The Summary button loads summary.html with Summary as the title.
        assertEquals("file:///android_asset/summary.html", page(summary));
        assertEquals("Summary", summary.getSupportActionBar().getTitle());
    }

    /**
     * Opens the given row, scrolls and records that place, then opens the side panel and taps
     * Bookmark.
     */
    static void bookmarkAt(int row, int scrollY) {
        digital_1 reader = openChapter(row);
        reader.webView.scrollTo(0, scrollY);
        reader.onUserInteraction();
        reader.findViewById(R.id.left_arrow).performClick();
        tap(reader, "Bookmark");
    }

    @Test
    public void bookmarksAreListedAndOpenTheirPlace() {
        bookmarkAt(2, 50);
        // Each bookmark takes the next number. bookmark_number keeps the count, and the second
        // bookmark stores chapter "4" and position "70" under keys ending in :2.
        assertEquals("Book Mark: 1 saved.", ShadowToast.getTextOfLatestToast());
        bookmarkAt(3, 70);
        assertEquals("2", prefs().getString("bookmark_number", null));
        assertEquals("4", prefs().getString("bookmark_chapter:2", null));
        assertEquals("70", prefs().getString("bookmark_position:2", null));

        gridlayout home = home();
        tap(home, "Bookmarks");
        bookmark_main list = next(home, bookmark_main.class);
        assertEquals(View.GONE, list.findViewById(R.id.empty_text).getVisibility());
        List<View> rows = rows(list.findViewById(R.id.recycle));
        assertEquals(2, rows.size());
        // Rows are labelled by bookmark number, and opening one loads its chapter at the saved
        // scroll position.
        assertEquals("Book Mark : 2", ((TextView) rows.get(1)).getText());
        rows.get(1).performClick();
        digital_1 opened = next(list, digital_1.class);
        assertEquals("file:///android_asset/chapter2.html", page(opened));
        assertEquals(70, opened.scrollPosition);

        // Scrolling in a reader opened from a bookmark must leave scrolly alone, so Resume reading
        // still goes to the last normally read place.
        String resumePlace = prefs().getString("scrolly", null);
        opened.webView.scrollTo(0, 5);
        opened.onUserInteraction();
        assertEquals(resumePlace, prefs().getString("scrolly", null));
    }

    @Test
    public void noBookmarksShowsEmptyText() {
        gridlayout home = home();
        tap(home, "Bookmarks");
        bookmark_main list = next(home, bookmark_main.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_text).getVisibility());
        // With nothing bookmarked, both the empty text and the ad container show and the list has
        // no rows.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ad_view_container).getVisibility());
        assertEquals(0, rows(list.findViewById(R.id.recycle)).size());
    }

    @Test
    public void panelChangesTheLook() throws Exception {
        digital_1 reader = openChapter(0);
        View panel = reader.findViewById(R.id.right_panel);
        assertEquals(View.GONE, panel.getVisibility());
        reader.findViewById(R.id.left_arrow).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        // The swatches are the last child of left_button's parent. Child 1 sets a colour
        // background and child 12 a drawable, compared by constant state because the two drawable
        // instances differ.
        ViewGroup swatches = (ViewGroup) reader.findViewById(R.id.left_button).getParent();
        swatches = (ViewGroup) swatches.getChildAt(swatches.getChildCount() - 1);
        swatches.getChildAt(1).performClick();
        assertEquals(reader.getColor(R.color.greytemp), ((ColorDrawable) reader.webView.getBackground()).getColor());
        swatches.getChildAt(12).performClick();
        assertEquals(reader.getDrawable(R.drawable.back_free_background_10_p15).getConstantState(),
                reader.webView.getBackground().getConstantState());

        // Black text loads a script naming blackid. The chapter asset must therefore carry
        // elements with all three ids the text colour buttons use.
        tap(reader, "Black text");
        assertTrue(page(reader).contains("getElementById('blackid')"));
        try (InputStream page = reader.getAssets().open("c1.html")) {
            String html = new Scanner(page).useDelimiter("\\A").next();
            assertTrue(html.contains("id=\"blackid\"") && html.contains("id=\"grayid\"") && html.contains("id=\"whiteid\""));
        }

        // Each zoom step moves the WebView text zoom by 10 from the default of 100.
        reader.findViewById(R.id.zoom_in).performClick();
        assertEquals(110, reader.webView.getSettings().getTextZoom());
        reader.findViewById(R.id.zoom_out).performClick();
        assertEquals(100, reader.webView.getSettings().getTextZoom());

        // The right arrow closes the panel that the left arrow opened.
        reader.findViewById(R.id.right_arrow).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void themesZeroAndThreeSetTheReaderBackground() {
        // With no themenumber stored, the reader uses themedefault; theme 3 switches the WebView
        // background to themewhite.
        digital_1 reader = reader("1");
        assertEquals(reader.getColor(R.color.themedefault), ((ColorDrawable) reader.webView.getBackground()).getColor());
        prefs().edit().putString("themenumber", "3").commit();
        reader = reader("1");
        assertEquals(reader.getColor(R.color.themewhite), ((ColorDrawable) reader.webView.getBackground()).getColor());
        // The gray text script is loaded after a delay, so the looper is advanced 300 ms before
        // the loaded URL is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(page(reader).contains("getElementById('grayid')"));
    }

    @Test
    public void leavingAsksFirst() {
        digital_1 reader = openChapter(0);
        // Back shows the exit dialog, and exitbutton1 dismisses it while keeping the reader open.
        // Up followed by exitbutton2 finishes the reader, with the interstitial logged as ready.
        reader.getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exitbutton1).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(reader.isFinishing());

        shadowOf(reader).clickMenuItem(android.R.id.home);
        ShadowDialog.getLatestDialog().findViewById(R.id.exitbutton2).performClick();
        idle();
        assertTrue(reader.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.equals("The interstitial is ready now.")));
    }
}
