/*
 * Shows quotes read from a SQLite table one at a time and lets the user step forward and back,
 * copy, share and toggle a favourite flag through a bottom tab bar. onCreate loads every row's
 * text into sozler and a text-to-id map, then sets Index from the launching intent's "id" extra.
 * setIndex wraps the position, and IndexChanged redraws the text. Favorite finds the current
 * quote's id by its text and flips the stored favori value. Navigation, copy, share, favourite and
 * the favourites menu feed ReklamGosterim, whose counter requests an interstitial that the ad
 * listener shows as soon as it loads.
 */
package com.alteren.agequotes;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarTab;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity {
    SQLiteDatabase db;
    DatabaseHelper dbHelper;
    TextView textView;
    BottomBar bottomBar;
    BottomBarTab bottomBarTabFavori,bottomBarTabIleri,bottomBarTabGeri;
    /**
     * Position of the displayed quote in sozler; setIndex keeps it in range, while onCreate
     * assigns it directly.
     */
    public int Index = 0;
    Bundle extras;
    RelativeLayout rLSozler;
    /**
     * Quote texts in the order the query returned them.
     */
    List<String> sozler = new ArrayList<>();
    /**
     * Maps quote text back to its row id; if two rows share a text, the later row's id wins, so
     * both resolve to one row.
     */
    Map<String, String> map = new HashMap<String, String>();

    InterstitialAd mInterstitialAd;
    /**
     * Count of ad-relevant actions since the activity was created; only ReklamGosterim changes it.
     */
    int reklamGosterim = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        extras = getIntent().getExtras();

        MobileAds.initialize(this, getResources().getString(R.string.app_id));

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.tamEkran_ad_unit_id));

        // Because the ad is shown inside onAdLoaded, any loadAd call ends with the ad on screen
        // once it arrives.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded())
                    mInterstitialAd.show();
            }
        });

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("725D40B4857191B071F50922C3810463").build();
        mAdView.loadAd(adRequest);

        dbHelper = new DatabaseHelper(this);
        // A failed create or copy is only logged; the read below still runs and fails there if no
        // usable database exists.
        try {
            dbHelper.CreateDataBase();
        } catch (Exception e) {
            Log.w("error", "The database could not be created and copied!");
        }
        db = dbHelper.getReadableDatabase();

        // A single element holding "id,Bilgi" still selects both columns, because the column
        // strings are placed into the SELECT list as written.
        String[] sutunlar = {"id,Bilgi"};
        final Cursor imlec = db.query(getResources().getString(R.string.db_tablo), sutunlar, null, null, null, null, null);

        // Every row is read before the cursor and database are closed, so later lookups use only
        // the in-memory list and map.
        while (imlec.moveToNext()) {
            String id = imlec.getString(imlec.getColumnIndex("id"));
            String soz = imlec.getString(imlec.getColumnIndex("Bilgi"));

            sozler.add(soz);
            map.put(soz, id);

        }
        imlec.close();
        db.close();

        textView = (TextView) findViewById(R.id.txtSoz);
        // Requires at least one row; an empty table makes get(0) throw.
        textView.setText(sozler.get(0));

        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        // Position 4 is the starting default tab; the swipe handlers below switch this between 0
        // and 4.
        bottomBar.setDefaultTabPosition(4);

        bottomBarTabFavori = (BottomBarTab) findViewById(R.id.tab_favori);
        bottomBarTabIleri = (BottomBarTab) findViewById(R.id.tab_ileri);
        bottomBarTabGeri = (BottomBarTab) findViewById(R.id.tab_geri);

        // Selection fires only when a different tab becomes selected, so the reselect listener
        // below repeats the same dispatch to let a second tap on the same tab act again.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {

                if (tabId == R.id.tab_ileri) {
                    Next(null);
                }
                if (tabId == R.id.tab_geri)
                    Previous(null);
                if (tabId == R.id.tab_kopyala)
                    Copy();
                if (tabId == R.id.tab_paylas)
                    Share();
                if (tabId == R.id.tab_favori) {
                    // The favourite is found through the quote text rather than the index, since
                    // the map is keyed by text.
                    Favorite(map.get(GetActiveText()));
                }
            }
        });
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {

                if (tabId == R.id.tab_ileri) {
                    Next(null);
                }
                if (tabId == R.id.tab_geri)
                    Previous(null);
                if (tabId == R.id.tab_kopyala)
                    Copy();
                if (tabId == R.id.tab_paylas)
                    Share();
                if (tabId == R.id.tab_favori) {
                    Favorite(map.get(GetActiveText()));
                }
            }
        });

        rLSozler = (RelativeLayout) findViewById(R.id.rLSozler);

        // Only horizontal swipes do anything; top and bottom swipes are ignored.
        rLSozler.setOnTouchListener(new OnSwipeTouchListener(MainActivity.this) {
            @Override
            public void onSwipeTop() {
            }
            @Override
            public void onSwipeRight() {
                bottomBar.setDefaultTabPosition(0);
            }
            @Override
            public void onSwipeLeft() {
                bottomBar.setDefaultTabPosition(4);
            }
            @Override
            public void onSwipeBottom() {
            }
        });

        // A notification may pass the quote index to open
        if (extras != null) {
            // A missing "id" gives null, which parseInt rejects with NumberFormatException, so
            // that also falls back to 0. A value such as "12" sets Index to 12 directly, without
            // wrapping, so it must be below the quote count.
            String s = (String) extras.get("id");
            try {
                Index = Integer.parseInt(s);
                IndexChanged();
            } catch (NumberFormatException nfe) {
                Index = 0;
                IndexChanged();
            }


        } else {
            Index = 0;
            IndexChanged();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent myIntent;
        AlertDialog.Builder builder;
        switch (item.getItemId()) {
            case R.id.yildiz:
                final String appPackageName = getPackageName(); // packagename of app.
                // The market scheme opens the store app; if no app handles it,
                // ActivityNotFoundException sends the user to the store's web page instead.
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // These flags keep the store page out of this app's back stack and open it as a
                // separate task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {

                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }


                break;
            case R.id.favoriler:
                myIntent = new Intent(MainActivity.this, FavorilerActivity.class);
                MainActivity.this.startActivity(myIntent);
                // Opening favourites counts as two actions toward the ad threshold.
                ReklamGosterim(2);
                break;
            case R.id.uygulamalarim:

                // Asks for confirmation before leaving for the developer's store page; No just
                // closes the dialog.
                builder = new AlertDialog.Builder(this);
                builder
                        .setTitle(R.string.quit_dig_apps)
                        .setMessage(R.string.quit_dig_apps_msg)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps"));
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .show();
                break;
            default:
                break;
        }

        // Every branch ends here, so the menu treats any item, even an unknown one, as handled.
        return true;
    }


    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setTitle(R.string.quit_dig_confirmation)
                .setMessage(R.string.quit_dig_confirmation_msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // finish runs first and the ad load is requested after it; once the ad
                        // loads, the listener set in onCreate shows it.
                        MainActivity.this.finish();
                        reklamiYukle();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();

    }

    /**
     * Starts loading an interstitial; the listener set in onCreate shows it once loaded.
     */
    private void reklamiYukle() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("725D40B4857191B071F50922C3810463").build();
        mInterstitialAd.loadAd(adRequest);
    }

    // Every 16th counted action loads an interstitial ad
    public void ReklamGosterim(int deger) {
        // Adds one per step so no multiple of 16 is skipped: with the counter at 15 and deger 2,
        // the first step reaches 16 and loads an ad, and the second reaches 17.
        for (int l = 0; l < deger; l++) {
            reklamGosterim++;

            if (reklamGosterim % 16 == 0) {
                reklamiYukle();
            }
        }
    }

    public void setIndex(int position) {
        int value = position;
        // Wraps one step past either end: with 50 quotes, 50 becomes 0 and -1 becomes 49. Any
        // position at or above the count also becomes 0, and any negative one becomes the last
        // index.
        if (position >= getListCount()) {
            value = 0;
        }

        if (position < 0) {
            value = getListCount() - 1;
        }
        Index = value;

        IndexChanged();
    }

    int getListCount() {
        return sozler.size();
    }

    /**
     * Redraws the text view from Index, so callers must set Index first.
     */
    public void IndexChanged() {
        textView.setText(GetActiveText());

    }

    public String GetActiveText() {
        // No bounds check here; Index must already be a valid position.
        return sozler.get(getIndex());
    }

    public int getIndex() {
        return Index;
    }

    /**
     * The View argument is not read; the tab listeners pass null. Each step counts as one action.
     */
    public void Next(View view) {
        setIndex(getIndex() + 1);
        ReklamGosterim(1);
    }

    public void Previous(View view) {
        setIndex(getIndex() - 1);
        ReklamGosterim(1);
    }

    @SuppressWarnings("deprecation")
    public void Copy() {

        // Below Honeycomb the older text clipboard is used, with no toast and no action counted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(MainActivity.CLIPBOARD_SERVICE);
            clipboard.setText(GetActiveText());
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(MainActivity.CLIPBOARD_SERVICE);
            // "Copied." is the clip's label, not its content.
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied.", GetActiveText());
            clipboard.setPrimaryClip(clip);


            Toast toast = Toast.makeText(getApplicationContext(), "Quote Copied." , Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            ReklamGosterim(2);
        }
    }

    public void Share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareBody = GetActiveText();
        // The subject is left empty; only the quote text is shared, through a chooser so the user
        // picks the target app.
        String shareSub = "";
        intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(intent, "Paylaş"));
        ReklamGosterim(2);
    }


    /**
     * Toggles favori between "1" and "0" for the given row. A null id matches no row, so favori
     * stays "" and nothing changes. Other stored values are also left alone. Two actions are
     * counted in every case.
     */
    public void Favorite(String id) {
        String favori = "";
        // A fresh handle is opened because onCreate closed its database; this method closes it
        // again at the end.
        db = dbHelper.getReadableDatabase();
        // The id is pasted into the SQL as is, so it must be the numeric id text taken from the
        // map.
        String selectQuery = "SELECT " + "favori" + " FROM " + getResources().getString(R.string.db_tablo) + " WHERE " + "id" + "=" + id;
        Cursor c = db.rawQuery(selectQuery, null);
        // Only the first matching row is read.
        if (c.moveToFirst()) {
            favori = c.getString(0);
        }
        c.close();

        if (favori.equals("1")) {
            db.execSQL("UPDATE " + getResources().getString(R.string.db_tablo) + " SET favori=0 WHERE id=" + id);
            Toast toast = Toast.makeText(getApplicationContext(), "The quote was removed from the favorites list.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } else if (favori.equals("0")) {
            db.execSQL("UPDATE " + getResources().getString(R.string.db_tablo) + " SET favori=1 WHERE id=" + id);
            Toast toast = Toast.makeText(getApplicationContext(), "Quote added to favorites list.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        db.close();
        ReklamGosterim(2);
    }
}
