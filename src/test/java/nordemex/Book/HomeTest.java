/*
 * Robolectric tests of the home screen. Each test reaches it through the launcher with
 * Screens.home, so MainActivity's first-run preferences are in place. They cover the banner shown
 * or removed by ADSHOWN, the exit dialog behind back and up, the chapter list and the rate prompt
 * counter. They also cover the support link and the theme cycle. Preferences are seeded with
 * commit before the screen starts, so onCreate sees them.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launcherOpensHomeWithImageAndBanner() throws Exception {
        gridlayout home = home();
        assertEquals("VISIBLE", prefs().getString("ADSHOWN", null));
        assertEquals("Book", home.getSupportActionBar().getTitle());
        ImageView image = home.findViewById(R.id.img1);
        // The image may arrive asynchronously. The loop polls up to 100 times, sleeping 20 ms and
        // idling each time, so it waits about two seconds at most.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull("Glide showed no image", image.getDrawable());
        ViewGroup banner = home.findViewById(R.id.bannerAdContainer);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void adsHiddenWhenInvisible() {
        // Seeded before the launcher runs; the next assertion shows that MainActivity keeps an
        // existing value instead of resetting it.
        prefs().edit().putString("ADSHOWN", "INVISIBLE").commit();
        gridlayout home = home();
        assertEquals("INVISIBLE", prefs().getString("ADSHOWN", null));
        ViewGroup banner = home.findViewById(R.id.bannerAdContainer);
        assertEquals(View.GONE, banner.getVisibility());
        // Zero children means no ad view was ever added, not merely hidden. The quotes and
        // bookmark screens must hide their ad containers as well.
        assertEquals(0, banner.getChildCount());
        tap(home, "Quotes");
        assertEquals(View.GONE, next(home, quotes.class).findViewById(R.id.bannerAdContainer).getVisibility());
        tap(home, "Bookmarks");
        assertEquals(View.GONE, next(home, bookmark_main.class).findViewById(R.id.ad_view_container).getVisibility());
    }

    @Test
    public void leavingAsksFirst() {
        gridlayout home = home();
        // Back shows a dialog instead of leaving; its txtNo button must close the dialog and keep
        // home open.
        home.getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        // The up arrow opens the same dialog; txtYes finishes home, and the log line shows the
        // interstitial reported ready.
        shadowOf(home).clickMenuItem(android.R.id.home);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtYes).performClick();
        assertTrue(home.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.equals("The interstitial is ready now.")));
    }

    @Test
    public void chapterListOpensTheChapter() {
        gridlayout home = home();
        tap(home, "Chapters");
        Album_main list = next(home, Album_main.class);
        List<View> rows = rows(list.findViewById(R.id.chapter_list));
        String[] titles = list.getResources().getStringArray(R.array.chapter_titles);
        assertEquals(titles.length, rows.size());
        // Tapping a row's title starts nothing; only the share_button inside the row does. The
        // second row passes "2", numbering from 1.
        tap(list, titles[1]);
        assertNull("only the open button opens a chapter", shadowOf(list).getNextStartedActivity());
        rows.get(1).findViewById(R.id.share_button).performClick();
        assertEquals("2", next(list, digital_1.class).getIntent().getStringExtra("creatorName1"));
        list.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void seventhTapAsksToRateUntilRated() {
        // With count at 5, the first tap opens the chapter list. The second tap shows the rate
        // dialog instead of opening anything and resets count to "0".
        prefs().edit().putString("count", "5").commit();
        gridlayout home = home();
        tap(home, "Chapters");
        next(home, Album_main.class);
        tap(home, "Chapters");
        assertNull(shadowOf(home).getNextStartedActivity());
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("0", prefs().getString("count", null));
        // Later only closes the dialog; no store page or other screen is started.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(rate.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Count 6 makes the very next tap prompt. Rate opens the store page and sets count_disable
        // to "2".
        prefs().edit().putString("count", "6").commit();
        home = home();
        tap(home, "Chapters");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=nordemex.Book", store.getDataString());
        assertEquals("2", prefs().getString("count_disable", null));

        // Once count_disable is set, the same count of 6 no longer prompts, and the tap opens the
        // chapter list.
        prefs().edit().putString("count", "6").commit();
        home = home();
        tap(home, "Chapters");
        next(home, Album_main.class);
    }

    @Test
    public void supportOpensBrowser() {
        gridlayout home = home();
        tap(home, "Support");
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(home.getString(R.string.support_url), browser.getDataString());
    }

    @Test
    public void themesCycleAndApply() {
        gridlayout home = home();
        // Next theme stores the following number and finishes home. A fresh gridlayout then starts
        // and shows the new toolbar colour.
        tap(home, "Next theme");
        assertEquals("1", prefs().getString("themenumber", null));
        assertTrue(home.isFinishing());
        gridlayout themed = next(home, gridlayout.class);
        ColorDrawable bar = (ColorDrawable) themed.findViewById(R.id.toolbar).getBackground();
        assertEquals(0xFF1565C0, bar.getColor());

        // From 11 the stored number wraps back to 0 instead of growing.
        prefs().edit().putString("themenumber", "11").commit();
        home = home();
        tap(home, "Next theme");
        assertEquals("0", prefs().getString("themenumber", null));
    }
}
