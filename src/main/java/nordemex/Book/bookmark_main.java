/*
 * Lists saved bookmarks as rows titled "Book Mark : n" for n from 1 up to the count stored under
 * "bookmark_number". digital_1.bookmark is what increments that count. onCreate reads the count,
 * hides the empty-state text when it is positive, and attaches a BookmarkListAdapter over an empty
 * list. It then starts LoadBookmarksTask, which builds the items off the main thread behind a
 * modal progress dialog and adds them to that list afterwards. A native ad fills a template view
 * unless "ADSHOWN" is "INVISIBLE". Back and the toolbar home button both just finish the activity.
 */
package nordemex.Book;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

import app.ui.attrs.BookmarkItem;

public class bookmark_main extends AppCompatActivity implements BookmarkListAdapter.BookmarkListener {

    TemplateView adView;
    TextView emptyText;
    /**
     * This is the list handed to the adapter. It stays empty until the task's post-execute step
     * adds the loaded items on the main thread.
     */
    private ArrayList < BookmarkItem > bookmarks;
    private RecyclerView recyclerView;
    private BookmarkListAdapter adapter;
    static SharedPreferences prefs;
    int bookmarkCount;
    String[] chapterNames;
    String adStatus = "none";
    /**
     * Loop counter for the background task. Because it is a field of the activity, the worker
     * thread writes it.
     */
    int currentIndex = 0;
    String adShownValue = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.applyTheme(this, getApplicationContext());
        setContentView(R.layout.bookmarkcontent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        emptyText = findViewById(R.id.empty_text);
        chapterNames = getResources().getStringArray(R.array.book_titles);
        prefs = getSharedPreferences("MyPrefs1", MODE_PRIVATE);
        // A missing key gives "0", so a first run shows no rows and keeps the empty text visible.
        // A non-numeric stored value makes parseInt throw inside onCreate.
        String bookmarkpref = prefs.getString("bookmark_number", "0");
        bookmarkCount = Integer.parseInt(bookmarkpref);
        if (bookmarkCount > 0) {
            emptyText.setVisibility(View.GONE);
        }
        bookmarks = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BookmarkListAdapter(this, bookmarks);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        // Must run after the adapter and its list are set up, because onPreExecute and the
        // post-execute step both read bookmarks and adapter.
        new LoadBookmarksTask().execute(new Void[0]);
        prefs = getSharedPreferences("MyPrefs1", MODE_PRIVATE);
        adShownValue = prefs.getString("ADSHOWN", "0");
        adView = findViewById(R.id.ad_view_container);
        // Only the exact string "INVISIBLE" hides the ad. The default "0" and every other value go
        // on to load one.
        if (adShownValue.equals("INVISIBLE")) {
            adView.setVisibility(View.GONE);
            System.out.println("item has been purchased:" + adShownValue);
        } else {
            System.out.println("item has not been purchased:" + adShownValue);
            MobileAds.initialize(this, new OnInitializationCompleteListener() {

                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            // The template view keeps its layout visibility until an ad arrives. The callback then
            // makes it visible, strips the background and binds the ad.
            AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.native_ad_id)).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    adView.setVisibility(View.VISIBLE);
                    NativeAdStyle styles = new NativeAdStyle.NativeAdStyleBuilder().setBackgroundDrawable(null).build();
                    adView.setStyles(styles);
                    adView.setNativeAd(nativeAd);
                }
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());

        }
        // The callback is created enabled, so it takes over back handling and simply closes the
        // screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {

            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    class LoadBookmarksTask extends AsyncTask {
        int initialCount;
        int pendingCount;
        ProgressDialog progressDialog;
        // Filled on the background thread and handed to the adapter's list on the main thread.
        ArrayList<BookmarkItem> loaded = new ArrayList<>();

        protected Void loadBookmarks(Void[] params) {
            try {

                // Example: a bookmarkCount of 3 produces "Book Mark : 1", "Book Mark : 2" and
                // "Book Mark : 3". With 0 or less the loop body never runs. Only the title is set
                // on each item.
                for (currentIndex = 1; currentIndex <= bookmarkCount; currentIndex++) {
                    BookmarkItem bookmark = new BookmarkItem();

                    System.out.println("home5_1 new  =" + currentIndex);
                    String title = "Book Mark : " + currentIndex;
                    System.out.println("Book Mark : " + currentIndex);
                    bookmark.setTitle(title);
                    loaded.add(bookmark);
                }
            } catch (Exception e) {}
            return null;
        }

        /**
         * Called from onPostExecute on the main thread. Changing the adapter's data and notifying
         * it must happen there, not in doInBackground.
         */
        protected void dismissProgress(Void result) {
            super.onPostExecute(result);
            bookmarks.addAll(loaded);
            adapter.notifyDataSetChanged();
            progressDialog.dismiss();

        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Bridges the raw AsyncTask signatures to the typed helpers. params is the empty array
            // passed to execute.
            return loadBookmarks((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            dismissProgress((Void) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            initialCount = bookmarks.size();
            if (initialCount == 0) {
                pendingCount = 0;
            } else {
                pendingCount = initialCount;

            }
            progressDialog = new ProgressDialog(bookmark_main.this);
            // Not cancelable, so the dialog can't be dismissed by the user and closes only after
            // the items are added.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }
    }
}
