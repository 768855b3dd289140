/*
 * Shows either the built-in quotes or the saved user notes in one list, chosen by the
 * "creatorName1" extra: "500" for quotes and "501" for notes. onCreate sets up the list, the
 * preferences and a native ad, then starts LoadQuotesTask. The task builds items on a worker
 * thread behind a modal progress dialog and appends them to quoteItems on the main thread. Tapping
 * an item shares its text with a store link through a chooser. adnote closes this list and opens
 * Notes_edit.
 */
package nordemex.Book;

import android.app.ProgressDialog;
import android.content.Intent;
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
import java.util.Objects;

import app.ui.attrs.BookmarkItem;

public class quotes extends AppCompatActivity implements BookmarkAdapter.BookmarkClickListener {
    /**
     * Static; assigned in onCreate before LoadQuotesTask starts, because the "501" branch of
     * doInBackground reads it.
     */
    static SharedPreferences prefs;
    private RecyclerView recyclerView;
    private ArrayList quoteItems;
    private BookmarkAdapter quoteAdapter;
    String[] quoteTexts;
    /**
     * 500 selects built-in quotes and 501 selects saved notes; any other number loads nothing and
     * leaves the list empty.
     */
    int creatorId;
    /**
     * A field rather than a local, so both loops in doInBackground write it from the worker
     * thread.
     */
    int index = 0;
    TemplateView nativeAdView;
    String adShown = "0";

    @Override
    public void onItemClick(int position) {
        // position indexes quoteItems directly, so it must stay in the adapter's order.
        BookmarkItem clickedQuoteItem = (BookmarkItem) quoteItems.get(position);
        String appLinkValue=getResources().getString(R.string.app_link);

        // Built as the share_quote_content string, a newline, then the app_link string followed by
        // this package name.
        String shareLink = getResources().getString(R.string.share_quote_content)+"\n"+appLinkValue+getPackageName();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        shareIntent.putExtra(                                               Intent.EXTRA_SUBJECT, "AndroidSolved");
        // The shared text is the item's text, a blank line, a space and then the share link.
        shareIntent.putExtra(Intent.EXTRA_TEXT,                             clickedQuoteItem.getText()+                   "\n\n "+                         shareLink);
        startActivity(Intent.createChooser(shareIntent, "Share via"));


    }


    /**
     * finish removes this list from the back stack, so it is not left underneath the note editor.
     */
    public void adnote(View v) {
        finish();
        Intent in1 = new Intent(this, Notes_edit.class);
        startActivity(in1);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.applyTheme(this, getApplicationContext());
        setContentView(R.layout.content_quotes1);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Intent intent = getIntent();
        String name = intent.getStringExtra("creatorName1");
        // A missing extra throws NullPointerException here, and a non-numeric one makes the next
        // parseInt throw NumberFormatException.
        Objects.requireNonNull(name);
        creatorId = Integer.parseInt(name);
        TextView addbutton = findViewById(R.id.adnote);
        if(creatorId==500){
            addbutton.setVisibility(View.GONE);

        }
        // The quotes500 array is loaded in both modes, but only the "500" branch reads it.
        quoteTexts = getResources().getStringArray(R.array.quotes500);
        quoteItems = new ArrayList<>();
        recyclerView = findViewById(R.id.quotes_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // onPostExecute appends to quoteItems and then notifies this adapter, which was built with
        // that same list.
        quoteAdapter = new BookmarkAdapter(this, quoteItems);
        recyclerView.setAdapter(quoteAdapter);
        quoteAdapter.setClickListener(this);

        prefs = getSharedPreferences("MyPrefs1", MODE_PRIVATE);
        // Started only after prefs has been assigned on the line above.
        new LoadQuotesTask().execute();
        adShown = prefs.getString("ADSHOWN", "0");
        nativeAdView = findViewById(R.id.bannerAdContainer);
        if(adShown.equals("INVISIBLE")){
            nativeAdView.setVisibility(View.GONE);
            System.out.println("item has been purchased:"+adShown );
        }
        else{
            System.out.println("item has not been purchased:"+adShown );

            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.native_advanced_ad_unit_id))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd ad) {

                            // Only the background is set, and to null; every other style value
                            // keeps its default.
                            NativeAdStyle styles = new NativeAdStyle.NativeAdStyleBuilder().setBackgroundDrawable(null).build();
                            // The ad view becomes visible only once an ad has loaded.
                            nativeAdView.setVisibility(View.VISIBLE);
                            nativeAdView.setStyles(styles);
                            nativeAdView.setNativeAd(ad);

                        }
                    })
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());

        }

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
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

      class LoadQuotesTask extends AsyncTask<Void, Void, Void> {

          ProgressDialog progressDialog;
          int initialCount;
          int totalCount;

          // Filled on the background thread and handed to the adapter's list on the main thread.
          ArrayList<BookmarkItem> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            totalCount=quoteItems.size();
            if(totalCount == 0){
                initialCount=0;
            }
            else { initialCount=totalCount; }
            progressDialog = new ProgressDialog(quotes.this);
            // Not cancelable, so the user cannot dismiss it before onPostExecute does.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (creatorId == 500) {
                System.out.println("creator1==500");
              try{
                // Reads quoteTexts[0] to quoteTexts[98]. If the array is shorter, the
                // ArrayIndexOutOfBoundsException is caught below and the quotes already collected
                // are kept. Empty strings are skipped, but titles still use the loop index, so an
                // empty third entry yields Quote 1, Quote 2, Quote 4.
                for (index = 1; index < 100; index++) {
                    BookmarkItem quoteItem = new BookmarkItem();
                    String quote = quoteTexts[index - 1];
                    System.out.println("A1="+quote);
                    quoteItem.setTitle("Quote " + index);
                    quoteItem.setText(quote);
                   if(!quote.equals(""))
                   {
                       loaded.add(quoteItem);
                   }


                }}
              catch(Exception e){

              }

            }
          if (creatorId == 501) {
              System.out.println("creator1==501");
              try{
                  // Looks up note slots 1 to 999. A missing message reads as "0" and is skipped,
                  // so a note whose message is literally "0" is skipped too. A message with no
                  // subject is listed with the title "0".
                  for (index = 1; index < 1000; index++) {

                      BookmarkItem noteItem = new BookmarkItem();
                      System.out.println("creator1==501="+index);

                      String noteSubject = prefs.getString("NoteSubject:"+index, "0");
                      String noteMessage = prefs.getString("NoteMessage:" + index, "0");
                      System.out.println("NoteSubject=" + noteSubject);
                      System.out.println("NoteMessage=" + noteMessage);
                      noteItem.setTitle(noteSubject);
                      noteItem.setText(noteMessage);
                      if (!noteMessage.equals("0"))
                      {
                          loaded.add(noteItem);
                      }



                  }}
              catch(Exception e){

              }

          }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, so the list the adapter reads changes only here, right
            // before it is notified.
            quoteItems.addAll(loaded);
            quoteAdapter.notifyDataSetChanged();

            progressDialog.dismiss();
        }
    }
}
