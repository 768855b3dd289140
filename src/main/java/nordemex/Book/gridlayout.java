/*
 * Home menu screen. It shows a header image, keeps a persisted click counter for a rating prompt
 * and, unless "ADSHOWN" is "INVISIBLE" in the "MyPrefs1" preferences, shows a collapsible adaptive
 * banner and preloads an interstitial. The ClickAct handlers start the other screens, passing
 * "creatorName1" codes that tell digital_1 and quotes what to show. Back and the toolbar home
 * button open an exit dialog whose Yes button shows any loaded interstitial and then finishes the
 * screen. The static fields are shared across instances, and prefs is set only in onCreate, so the
 * handlers that use it depend on onCreate having run first.
 */
package nordemex.Book;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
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

public class gridlayout extends AppCompatActivity {


    /**
     * Static handle on "MyPrefs1", assigned in onCreate and used by markCountDisabled, ClickAct1
     * and ClickAct7.
     */
    static SharedPreferences prefs;
    private static final String TAG = "TAG";
    /**
     * Static, so an ad loaded by an earlier instance of this screen is still there for a later
     * one. A failed load resets it to null.
     */
    private static InterstitialAd interstitialAd;
    String adShownFlag = "0";
    private boolean flag = false;
    /**
     * In-memory copy of the "count" preference, which is stored as a decimal string.
     */
    public static int clickCount;
    /**
     * Read from "count_disable" on every ClickAct1; any value of 1 or more stops the rating
     * prompt, and markCountDisabled writes "2".
     */
    public static int disableCount;
    private FrameLayout adContainer;

    private AdView bannerAd;

    static String appLink;
    public static Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.applyTheme(this, getApplicationContext());
        setContentView(R.layout.activity_gridlayout);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        final ImageView imageView = findViewById(R.id.img1);
        appContext = getApplicationContext();
        Glide.with(appContext).load(R.drawable.mv_m).into(imageView);

        // Store link formed by appending this package name to the app_link string resource.
        appLink = getResources().getString(R.string.app_link)+this.getPackageName();
        prefs = getSharedPreferences("MyPrefs1", MODE_PRIVATE);
        // parseInt throws NumberFormatException if "count" holds anything other than an integer
        // string; a missing key reads as "0".
        clickCount=Integer.parseInt(prefs.getString("count", "0"));


        ///Start Ad configuration

        prefs = getSharedPreferences("MyPrefs1", MODE_PRIVATE);
        adShownFlag = prefs.getString("ADSHOWN", "0");

        adContainer=findViewById(R.id.bannerAdContainer);

        // Only the exact string "INVISIBLE" hides ads; the default "0" or any other value shows
        // them.
        if(adShownFlag.equals("INVISIBLE")){

            adContainer.setVisibility(View.GONE);
            System.out.println("item has been purchased:"+adShownFlag );
        } else
        {
            adContainer.setVisibility(View.VISIBLE);
            System.out.println("item has not been purchased:"+adShownFlag );

            // The completion callback is empty, and loading below does not wait for it.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {}
            });
            // The banner is built in code and added to the container before loadBannerAd, which
            // sizes it from the current window width.
            bannerAd= new AdView(gridlayout.this);
            bannerAd.setAdUnitId(getString(R.string.Ad_Unit_ID_Banner));
            adContainer.addView(bannerAd);
            loadBannerAd();
            // A plain request with no extras, used only for the interstitial.
            AdRequest adRequest = new AdRequest.Builder().build();




            InterstitialAd.load(gridlayout.this, getString(R.string.Ad_Unit_ID_Full), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            Log.i(TAG, loadAdError.getMessage());
                            // Left null so that showInterstitial only logs instead of showing.
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                          interstitialAd=ad;
                          Log.i(TAG, "onAdLoaded");

                        }
                    });


        }

        // Back opens the exit confirmation instead of closing the screen directly.
        getOnBackPressedDispatcher().addCallback(
                this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        showExitDialog(gridlayout.this);
                    }
                }
        );




    }

    /**
     * Converts the display width from pixels to dp because the adaptive banner size is given in
     * dp. For example, 1080 px at density 2.75 gives 392.7, which is truncated to 392.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    void loadBannerAd() {
        AdSize adSize = createAdSize();
        bannerAd.setAdSize(adSize);

        // Create a new ad request. Optionally customize the request.
        Bundle extras = new Bundle();
        // The "collapsible" extra with "bottom", passed through the AdMob adapter, asks for a
        // banner that collapses toward the bottom edge.
        extras.putString("collapsible", "bottom");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        bannerAd.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        // The banner holds this activity, so it is released with it.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Opens the same exit dialog as back; the item is still passed on to super.
            showExitDialog(gridlayout.this);

        }
        return super.onOptionsItemSelected(item);

    }

    public void showExitDialog(Activity activity) {


            Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.laycustomdialogbox);
            Button btnNo = dialog.findViewById(R.id.txtNo);
            Button btnOK = dialog.findViewById(R.id.txtYes);
            dialog.show();


            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });

            // Dismisses the dialog first, then shows the interstitial if one is ready, then closes
            // this screen.
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showInterstitial();
                    finish();
                }

            });



    }

    public void showInterstitial() {
        // Show the ad if one has been loaded; otherwise only log it.
        if (interstitialAd != null) {
            interstitialAd.show(this);
            Log.d(TAG, "The interstitial is ready now.");
        } else {
            Log.d(TAG, "The interstitial ad was not ready.");
        }
    }




    /**
     * Writes "2" to "count_disable", which makes ClickAct1's disableCount < 1 test fail from then
     * on. It uses the static prefs, so onCreate must have run.
     */
    public void markCountDisabled() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("count_disable","2");
        editor.apply();
    }


    /**
     * Increments and saves the counter on every tap. It shows the rating dialog instead of opening
     * Album_main only when the new count is exactly 7 and the prompt is not disabled. For example,
     * a stored count of 6 becomes 7, the dialog opens, and the count is saved as 0. A count
     * already past 7 never equals 7 again until it is reset.
     */
    public void ClickAct1(View v) {
        clickCount++;

        System.out.println("rate_count =  " + clickCount);
        SharedPreferences mShare = getSharedPreferences("MyPrefs1", MODE_PRIVATE);
        SharedPreferences.Editor editor = mShare.edit();
        editor.putString("count", String.valueOf(clickCount));
        editor.apply();

        // Show the dialog on the seventh click unless it has been disabled.
        disableCount=Integer.parseInt(prefs.getString("count_disable", "0"));
        boolean showRateDialog = disableCount < 1;
         showRateDialog &= clickCount==7;
         if(showRateDialog){
             RateDialog rateDialog = new RateDialog();
             rateDialog.showDialog(gridlayout.this, "", "");
             clickCount=0;
             // Reuses the same editor after the first apply; this second apply overwrites "count"
             // with 0.
             editor.putString("count", String.valueOf(0));
             editor.apply();
         }
         else {
             Intent in1 = new Intent(this, Album_main.class);
             startActivity(in1);
         }

    }


    public void ClickAct2(View view) {
        Intent in1 = new Intent(this, digital_1.class);
        // "300" reopens the last chapter read at its saved scroll position.
        in1.putExtra("creatorName1","300");
        startActivity(in1);
    }

    /**
     * Opens the support_url resource in whatever app handles ACTION_VIEW for that URI; with no
     * such app, startActivity throws ActivityNotFoundException.
     */
    public void ClickAct3(View view) {

        String privacyURL = getResources().getString(R.string.support_url);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(privacyURL));
        startActivity(browserIntent);

    }

    public void ClickAct4(View view) {
        Intent in1 = new Intent(this, digital_1.class);
        // "100" opens the book's summary page.
        in1.putExtra("creatorName1","100");
        startActivity(in1);
    }

    public void ClickAct5(View view) {
        Intent in1 = new Intent(this, quotes.class);
        // "501" makes quotes list the notes saved under the "NoteSubject:" and "NoteMessage:"
        // preference keys and leave its add-note button visible.
        in1.putExtra("creatorName1","501");
        startActivity(in1);
    }

    public void ClickAct6(View view) {
        Intent in1 = new Intent(this, quotes.class);
        // "500" lists the built-in quotes.
        in1.putExtra("creatorName1","500");
        startActivity(in1);
    }

    /**
     * Stores the next of the twelve themes, after 11 back to 0, and restarts this screen in it.
     */
    public void ClickAct7(View view) {
        // parseInt throws if "themenumber" is not an integer string; the modulo keeps the stored
        // value within 0 to 11.
        int nextTheme = (Integer.parseInt(prefs.getString("themenumber", "0")) + 1) % 12;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("themenumber", String.valueOf(nextTheme));
        editor.apply();
        Utils.restartWithTheme(this, nextTheme);
    }

    public void ClickAct8(View view) {
        Intent in1 = new Intent(this, feedback.class);
        startActivity(in1);
    }

    public void ClickAct10(View v) {
        Intent in1 = new Intent(this, bookmark_main.class);
        startActivity(in1);
    }


}
