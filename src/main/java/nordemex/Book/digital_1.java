/*
 * Reader screen that shows one chapter in a WebView, with controls for background, text colour and
 * text zoom, plus bookmarks and an exit dialog. onCreate reads the "creatorName1" extra as a
 * chapter number: 300 resumes the last chapter, and 400 opens the bookmark whose zero-based index
 * is in "bookmarknumber". It builds the page URL from the sharedhttps, beforebook and
 * beforesummary resources. After a load the saved offset is reapplied. onUserInteraction keeps
 * recording the offset into "scrolly" unless a bookmark is open. Ads load unless "ADSHOWN" is
 * "INVISIBLE". State is shared with other screens through "MyPrefs1".
 */
package nordemex.Book;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Objects;

public class digital_1 extends AppCompatActivity {
    static SharedPreferences prefs;
    WebView webView;
    ImageView leftArrow, rightArrow;
    View divider;
    RelativeLayout leftPanel, rightPanel;
    Button leftButton, centerButton, rightButton, extraButton;
    ImageView zoomInIcon, zoomOutIcon, extraIcon;
    String[] chapterTitles;
    /**
     * chapterNumber holds the one-based chapter once onCreate has resolved the 300 and 400 codes.
     * pendingBookmark holds the one-based bookmark being viewed, and bookmarkCount holds the
     * latest saved count.
     */
    int themeNumber, chapterNumber, bookmarkCount, pendingBookmark;
    /**
     * onCreate replaces fontSize with the WebView's default font size. scrollPosition is the
     * vertical offset in pixels that is restored after loading and refreshed on each user
     * interaction.
     */
    int  fontSize = 20, scrollPosition = 0;
    String adShownValue = "0";
    /**
     * At 0, onUserInteraction writes the offset to "scrolly". At 400, set while viewing a
     * bookmark, that write is skipped so the resume point is kept.
     */
    int scrollLocked = 0;

    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Converts the screen width to dp by dividing pixels by density. Example: 1080 px at density
     * 2.75 gives 392.7, truncated to 392 dp, and the adaptive banner height is then chosen for
     * that width.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Collapsed tool state: only the left arrow shows. Click_right sets the same eleven views the
     * other way round.
     */
    private void init_default() {
        leftArrow.setVisibility(View.VISIBLE);
        rightArrow.setVisibility(View.GONE);
        divider.setVisibility(View.INVISIBLE);
        rightPanel.setVisibility(View.GONE);
        extraIcon.setVisibility(View.GONE);
        zoomInIcon.setVisibility(View.GONE);
        zoomOutIcon.setVisibility(View.GONE);
        centerButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        leftButton.setVisibility(View.GONE);
        extraButton.setVisibility(View.GONE);
    }

    /**
     * The scroll is posted 300 ms later instead of run at once, giving the loaded page time to lay
     * out its content before the offset is applied.
     */
    private void scrollToPosition(final int yPos) {
        webView.postDelayed(new Runnable() {
            public void run() {
                webView.scrollTo(0, yPos);
            }
        }, 300);
    }

    /**
     * Uses the same delay as the scroll so the page has loaded before its 'grayid' element
     * receives a synthetic click. graytext does the same click at once when tapped.
     */
    private void runGrayTextScript() {
        webView.postDelayed(new Runnable() {
            public void run() {
                webView.loadUrl("javascript:(function(){l=document.getElementById('grayid');e=document.createEvent('HTMLEvents');e.initEvent('click',true,true);l.dispatchEvent(e);})()");
            }
        }, 300);
    }

    /**
     * Asks for an anchored adaptive banner sized to the current width, passing a "collapsible"
     * extra of "bottom" through the AdMob adapter. adView must already exist with an ad unit id,
     * as onCreate sets up just before calling this.
     */
    void loadBannerAd() {

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");

        AdRequest adRequest =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

        adView.loadAd(adRequest);
    }

    private  InterstitialAd interstitialAd;

    /**
     * Stay closes only the dialog. Exit closes it, shows the interstitial if one has loaded, then
     * finishes the activity. The listeners are attached after show() because clicks only arrive
     * later on the main thread.
     */
    public void showExitDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.exitbox);
        Button stayButton = dialog.findViewById(R.id.exitbutton1);
        Button exitButton = dialog.findViewById(R.id.exitbutton2);
        dialog.show();

        stayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
              dialog.dismiss();
                showInterstitial();
                 finish();
            }
        });

    }

    public void showInterstitial() {
        String message;
        // interstitialAd is non-null only after the load callback has stored an ad. Otherwise
        // nothing is shown and only a log line is written.
        if (this.interstitialAd != null) {
            this.interstitialAd.show(this);
            message = "The interstitial is ready now.";
        } else {
            message = "The interstitial ad was not ready.";
        }
        Log.d("TAG", message);
    }

    /**
     * These background handlers change only the WebView's background, and the choice is not saved.
     * The next onCreate applies its own theme-based background again.
     */
    public void Click_0(View view) {
        webView.setBackgroundResource(R.color.themewhite);
    }

    public void Click_0a(View view) {
        webView.setBackgroundResource(R.color.greytemp);
    }

    public void Click_0b(View view) {
        webView.setBackgroundResource(R.color.white);
    }

    public void Click_1(View view) {
        webView.setBackgroundResource(R.drawable.back_free_background_01_p6);
    }

    public void Click_10(View view) {
        webView.setBackgroundResource(R.drawable.back_free_background_10_p15);
    }

    public void Click_2(View view) {
        webView.setBackgroundResource(R.drawable.back_free_background_02_p7);
    }

    public void Click_3(View view) {
        webView.setBackgroundResource(R.drawable.back_free_background_03_p8);
    }

    public void Click_4(View view) {
        webView.setBackgroundResource(R.drawable.back_free_background_04_p9);
    }

    public void Click_5(View view) {
        webView.setBackgroundResource(R.drawable.back_free_background_05_p10);
    }

    public void Click_6(View view) {
        webView.setBackgroundResource(R.drawable.back_free_background_06_p11);
    }

    public void Click_7(View view) {
        webView.setBackgroundResource(R.drawable.back_free_background_07_p12);
    }

    public void Click_8(View view) {
        webView.setBackgroundResource(R.drawable.back_free_background_08_p13);
    }

    public void Click_9(View view) {
        webView.setBackgroundResource(R.drawable.back_free_background_09_p14);
    }

    public void Click_left(View view) {
        init_default();
    }

    public void Click_right(View view) {
        leftArrow.setVisibility(View.GONE);
        rightArrow.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        rightPanel.setVisibility(View.VISIBLE);
        extraIcon.setVisibility(View.VISIBLE);
        zoomInIcon.setVisibility(View.VISIBLE);
        zoomOutIcon.setVisibility(View.VISIBLE);
        centerButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        extraButton.setVisibility(View.VISIBLE);
    }

    public void adnote(View view) {
        // Opens the notes editor with no extras. The reader stays underneath.
        startActivity(new Intent(this, Notes_edit.class));
    }

    public void blacktext(View view) {
        // Runs script in the current page that dispatches a synthetic click on the element with id
        // 'blackid'. What that click does is decided by the page.
        webView.loadUrl("javascript:(function(){l=document.getElementById('blackid');e=document.createEvent('HTMLEvents');e.initEvent('click',true,true);l.dispatchEvent(e);})()");

    }

    /**
     * Example: a stored count of "2", scrollPosition 640 and chapter 5 write
     * bookmark_position:3="640", bookmark_chapter:3="5" and bookmark_number="3". A later launch
     * with code 400 and bookmarknumber 2 reads these keys, because onCreate adds 1.
     */
    public void bookmark(View view) {
        prefs = getSharedPreferences("MyPrefs1", MODE_PRIVATE);
        String bookmarkpref = prefs.getString("bookmark_number", "0");
        bookmarkCount = Integer.parseInt(bookmarkpref);
        bookmarkCount++;
        SharedPreferences.Editor editor = getSharedPreferences("MyPrefs1", MODE_PRIVATE).edit();
        editor.putString("bookmark_position:" + bookmarkCount, String.valueOf(scrollPosition));
        editor.putString("bookmark_chapter:" + bookmarkCount, String.valueOf(chapterNumber));
        editor.putString("bookmark_number", String.valueOf(bookmarkCount));
        // All three keys go through one editor, so they are applied together. apply writes to disk
        // in the background.
        editor.apply();
        Toast.makeText(this, "Book Mark: " + bookmarkCount + " saved.", Toast.LENGTH_LONG).show();
        System.out.println("bookmark:" + bookmarkCount + "value:" + scrollPosition);
    }

    public void graytext(View view) {
        webView.loadUrl("javascript:(function(){l=document.getElementById('grayid');e=document.createEvent('HTMLEvents');e.initEvent('click',true,true);l.dispatchEvent(e);})()");
    }

    public void minus(View view) {
        WebSettings settings = webView.getSettings();
        // Each tap lowers text zoom by 10 percentage points, for example 100 to 90. This method
        // sets no lower limit.
        settings.setTextZoom(settings.getTextZoom() - 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it.
        Utils.applyTheme(this, getApplicationContext());
        setContentView(R.layout.main_digital);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        webView= findViewById(R.id.mainweb);
        WebSettings settings = webView.getSettings();
        webView.setHorizontalScrollBarEnabled(false);
        webView.setBackgroundResource(R.color.themewhite);
        webView.setBackgroundColor(0x10000000);
        fontSize = webView.getSettings().getDefaultFontSize();
        webView.setWebChromeClient(new WebChromeClient());
        settings.setJavaScriptEnabled(true);
        webView.setLongClickable(true);
        settings.setDisplayZoomControls(false);
        // A plain WebViewClient keeps links opening inside this WebView instead of handing them to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setScrollBarSize(15);
        webView.setHapticFeedbackEnabled(false);

        leftPanel = findViewById(R.id.left_panel);
        leftArrow =  findViewById(R.id.left_arrow);
        rightArrow =  findViewById(R.id.right_arrow);
        divider =  findViewById(R.id.divider);
        centerButton =  findViewById(R.id.center_button);
        leftButton = findViewById(R.id.left_button);
        rightButton = findViewById(R.id.right_button);
        extraButton = findViewById(R.id.extra_button);
        rightPanel = findViewById(R.id.right_panel);
        leftArrow.setVisibility(View.GONE);
        zoomInIcon = findViewById(R.id.zoom_in);
        zoomOutIcon = findViewById(R.id.zoom_out);
        extraIcon =  findViewById(R.id.extra);
        init_default();
        Intent intent = getIntent();
        String chapterValue = intent.getStringExtra("creatorName1");
        // If the extra is absent, requireNonNull throws; if it is not a number, parseInt throws.
        // Either way onCreate fails.
        chapterNumber = Integer.parseInt(Objects.requireNonNull(chapterValue));

        prefs = getSharedPreferences("MyPrefs1", MODE_PRIVATE);
        adShownValue = prefs.getString("ADSHOWN", "0");

        // Chapters up to beforebook load "c<n>.html" and later ones load "chapter<n -
        // beforebook>.html". For example, if beforebook were 10, chapter 12 would load
        // chapter2.html.
        int beforebook = Integer.parseInt(getResources().getString(R.string.beforebook));

        int beforesummary = Integer.parseInt(getResources().getString(R.string.beforesummary));
        chapterTitles = getResources().getStringArray(R.array.chapter_titles);

        String sharedhttps = getResources().getString(R.string.sharedhttps);
        // Opening an ordinary chapter stores it in "creator1" as the resume chapter and resets
        // "scrolly" to 0. A later 300 launch therefore starts at its top unless the user has
        // scrolled since.
        if (chapterNumber < 300) {
            scrollLocked = 0;
            SharedPreferences.Editor editor = getSharedPreferences("MyPrefs1", MODE_PRIVATE).edit();
            editor.putString("scrolly", "0");
            editor.putString("creator1", String.valueOf(chapterNumber));
            editor.apply();
            System.out.println("scrolly value  else =" + scrollPosition);
            scrollPosition = 0;
        }

        // 300: resume the last opened chapter at its saved scroll position
        if (chapterNumber == 300) {
            scrollLocked = 0;
            // With nothing stored, this resumes chapter 1 with an offset of 1 pixel.
            String storedChapter = prefs.getString("creator1", "1");
            chapterNumber = Integer.parseInt(storedChapter);
            String storedScrollY = prefs.getString("scrolly", "1");
            scrollPosition = Integer.parseInt(storedScrollY);
            System.out.println("if(creator1 == 300) =" + scrollPosition + "creator1" + chapterNumber);
        }

        // 400: open a saved bookmark; the scroll position is then not stored back
        if (chapterNumber == 400) {
            scrollLocked = 400;
            System.out.println("if(creator1 == 400) =" + scrollPosition);
            // The caller's index is zero-based while the stored keys start at 1, so 0 reads the
            // ":1" keys. A missing extra also gives 0.
            pendingBookmark = intent.getIntExtra("bookmarknumber", 0) + 1;
            String prefScrollY = prefs.getString("bookmark_position:" + pendingBookmark, "0");
            scrollPosition = Integer.parseInt(prefScrollY);
            String bookmarkChapter = prefs.getString("bookmark_chapter:" + pendingBookmark, "0");
            chapterNumber = Integer.parseInt(bookmarkChapter);
            System.out.println("avery=" + pendingBookmark + "scrolly" + scrollPosition);
        }
        // With "VISIBLE", chapters above beforesummary and below 100 load summary1000.html instead
        // of their own page, and 100 loads summary.html. With "INVISIBLE", every chapter follows
        // the c/chapter rule except 100. Any other ADSHOWN value, including the default "0", loads
        // nothing in these two blocks.
        if (adShownValue.equals("VISIBLE")) {
            if (chapterNumber > beforesummary && chapterNumber < 100) {
                webView.loadUrl(sharedhttps + "summary" + 1000 + ".html");
            } else if (chapterNumber < 100) {
                if (chapterNumber >= beforebook + 1) {
                    webView.loadUrl(sharedhttps + "chapter" + (chapterNumber - beforebook) + ".html");
                } else {
                    webView.loadUrl(sharedhttps + "c" + chapterNumber + ".html");
                }
            }
            if (chapterNumber == 100) {
                webView.loadUrl(sharedhttps + "summary.html");
            }
        }
        if (adShownValue.equals("INVISIBLE")) {
            if (chapterNumber == 100) {
                webView.loadUrl(sharedhttps + "summary.html");
            } else if (chapterNumber >= (beforebook + 1)) {
                webView.loadUrl(sharedhttps + "chapter" + (chapterNumber - beforebook) + ".html");
            } else {
                webView.loadUrl(sharedhttps + "c" + chapterNumber + ".html");
            }
        }
        if (chapterNumber == 100) {
            getSupportActionBar().setTitle(R.string.chaptersumarry);
        } else {
            // chapter_titles is indexed from 0, so chapter 1 uses element 0. The chapter must not
            // exceed the array length.
            String chapterTitle = chapterTitles[chapterNumber - 1];
            getSupportActionBar().setTitle(chapterTitle);
        }
        // Replaces the plain WebChromeClient set earlier. When progress reaches 100, the stored
        // offset is applied after the 300 ms delay.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(final WebView webView, int newProgress) {
                if (webView.getProgress() == 100) {
                    scrollToPosition(scrollPosition);
                }
            }
        });

        prefs = getSharedPreferences("MyPrefs1", MODE_PRIVATE);
        String storedTheme = prefs.getString("themenumber", "0");
        themeNumber = Integer.parseInt(storedTheme);
        // Only themes 0 and 3 change the background here. Theme 3 also triggers the page's
        // gray-text element through the delayed script.
        if (themeNumber == 0) {
            webView.setBackgroundResource(R.color.themedefault);
        }
        if (themeNumber == 3) {
            webView.setBackgroundResource(R.color.themewhite);
            runGrayTextScript();
        }
        prefs = getSharedPreferences("MyPrefs1", MODE_PRIVATE);
        adShownValue = prefs.getString("ADSHOWN", "0");
        adContainer =  findViewById(R.id.ad_view_container);
        // Same rule as the bookmark list: only "INVISIBLE" hides the container and skips both ad
        // loads.
        if (adShownValue.equals("INVISIBLE")) {
            adContainer.setVisibility(View.GONE);
            System.out.println("item has been purchased:" + adShownValue);
        } else {
            adContainer.setVisibility(View.VISIBLE);
            System.out.println("item has not been purchased:" + adShownValue);
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            // The banner view is created in code and added to the container before loadBannerAd,
            // which needs it non-null with its unit id set.
            adView = new AdView(this);
            String adUnitId = this.getString(R.string.ad_unit_id);
            adView.setAdUnitId(adUnitId);
            adContainer.addView(adView);
            loadBannerAd();

            AdRequest adRequest = new AdRequest.Builder().build();
            String interstitialAdUnitId= this.getString(R.string.take_ad_unit_id);

            // interstitialAd stays null until onAdLoaded stores the ad. A failed load sets it to
            // null, so showInterstitial then only logs.
            InterstitialAd.load(this,interstitialAdUnitId , adRequest,
                new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.i("TAG", loadAdError.getMessage());
                                interstitialAd = null;
                            }

 @Override
 public void onAdLoaded(InterstitialAd ad) {
                          interstitialAd = ad;
                          Log.i("TAG", "onAdLoaded");
                        }
                    });

        }
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back opens the exit dialog instead of closing at once. The toolbar home button
                // does the same in onOptionsItemSelected.
                showExitDialog(digital_1.this);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
     if (id == android.R.id.home) {
              showExitDialog(digital_1.this);
          }
        return super.onOptionsItemSelected(item);
   }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Runs at the start of each touch or key event, so the recorded offset is the one from
        // before that gesture scrolls. scrollPosition is updated even when locked, so bookmark()
        // saves the current offset.
        scrollPosition = webView.getScrollY();
        SharedPreferences.Editor editor = getSharedPreferences("MyPrefs1", MODE_PRIVATE).edit();
        if (scrollLocked == 0) {
            editor.putString("scrolly", String.valueOf(scrollPosition));
            editor.apply();
        }
        System.out.println("scrolly value onBackPressed =" + scrollPosition);
    }

    public void plus(View view) {
        WebSettings settings = webView.getSettings();
        // Each tap raises text zoom by 10 percentage points, for example 100 to 110. This method
        // sets no upper limit.
        settings.setTextZoom(settings.getTextZoom() + 10);
    }

    public void whitetext(View view) {
        // Same synthetic-click script as blacktext, aimed at the element with id 'whiteid'.
        webView.loadUrl("javascript:(function(){l=document.getElementById('whiteid');e=document.createEvent('HTMLEvents');e.initEvent('click',true,true);l.dispatchEvent(e);})()");
    }
}
