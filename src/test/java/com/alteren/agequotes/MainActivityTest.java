/*
 * Tests the main quote screen under Robolectric, where each test starts with fresh app data, so
 * the database is copied anew. ac builds MainActivity, tikla clicks a tab by id, kaydir sends a
 * synthetic horizontal swipe and gosterilen reads the quote on screen. Expected texts always come
 * from the database through oku, so the tests hold for any quote content. They do assume that row
 * ids run from 1 to getListCount without gaps.
 */
package com.alteren.agequotes;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity ac(Intent intent) {
        // A null intent is allowed. setup() runs create, start, resume and makes the window
        // visible.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static String gosterilen(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.txtSoz)).getText().toString();
    }

    static void tikla(MainActivity activity, int tabId) {
        activity.findViewById(tabId).performClick();
    }

    /** One column of the quotes table, read straight from the app's database. */
    public static String oku(String kolon, String id) {
        // Call this only after an activity has copied the database. On an absent file, the helper
        // would make an empty one with no Sozler table, and the copy would then skip it.
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        // kolon is pasted into the SQL as is, so pass a column name. id is bound and must name an
        // existing row, or getString throws.
        Cursor c = db.rawQuery("SELECT " + kolon + " FROM Sozler WHERE id = ?", new String[]{id});
        c.moveToFirst();
        String deger = c.getString(0);
        c.close();
        db.close();
        return deger;
    }

    private static void kaydir(MainActivity activity, float baslangicX, float bitisX) {
        View view = activity.findViewById(R.id.rLSozler);
        // Sends down, move and up events 20 ms apart along y=300. For example, kaydir(400, 50)
        // travels 350 px left in 40 ms, far past both thresholds of 100, so it counts as a left
        // fling.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, baslangicX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (baslangicX + bitisX) / 2, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, bitisX, 300, 0));
    }

    private static void tiklaDiyalog(int dugme) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(dugme).performClick();
        // Idling runs the work the button click posted before the test checks its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void acilistaVeritabaniKopyalanirIlkSozGosterilir() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh test has no copy yet, which shows that the first start makes it.
        assertFalse(context.getDatabasePath("sozler.db").exists());
        MainActivity activity = ac(null);
        assertTrue(context.getDatabasePath("sozler.db").exists());
        assertEquals(oku("Bilgi", "1"), gosterilen(activity));
    }

    @Test
    public void ileriSonrakiSozuSondanIlkineGecer() {
        MainActivity activity = ac(null);
        tikla(activity, R.id.tab_ileri);
        assertEquals(oku("Bilgi", "2"), gosterilen(activity));
        tikla(activity, R.id.tab_ileri);
        assertEquals(oku("Bilgi", "3"), gosterilen(activity));
        // A left swipe moves forward like the next tab, here from row 3 to row 4.
        kaydir(activity, 400, 50);
        assertEquals(oku("Bilgi", "4"), gosterilen(activity));
        // From row 4, getListCount - 3 more taps pass the last row and wrap. With 10 quotes, taps
        // 1 to 6 reach row 10 and tap 7 shows row 1.
        for (int i = 3; i < activity.getListCount(); i++)
            tikla(activity, R.id.tab_ileri);
        assertEquals(oku("Bilgi", "1"), gosterilen(activity));
    }

    @Test
    public void geriOncekiSozuIlktenSonunaGecer() {
        MainActivity activity = ac(null);
        int son = activity.getListCount();
        // A right swipe on the first quote wraps back to the last row, and the back tab then steps
        // to the row before it.
        kaydir(activity, 50, 400);
        assertEquals(oku("Bilgi", "" + son), gosterilen(activity));
        tikla(activity, R.id.tab_geri);
        assertEquals(oku("Bilgi", "" + (son - 1)), gosterilen(activity));
    }

    @Test
    public void kopyalaSozuPanoyaKoyar() {
        MainActivity activity = ac(null);
        tikla(activity, R.id.tab_kopyala);
        ClipboardManager pano = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(oku("Bilgi", "1"), pano.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Quote Copied.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paylasSozuSeciciyleGonderir() {
        MainActivity activity = ac(null);
        tikla(activity, R.id.tab_paylas);
        Intent secici = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, secici.getAction());
        Intent gonder = secici.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(oku("Bilgi", "1"), gonder.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favoriVeritabanindaDegisirVeKalir() {
        // The flag is written to the database at once, so a new activity still sees it and a
        // second tap clears it.
        tikla(ac(null), R.id.tab_favori);
        assertEquals("1", oku("favori", "1"));
        assertEquals("Quote added to favorites list.", ShadowToast.getTextOfLatestToast());

        MainActivity yeniden = ac(null);
        assertEquals("1", oku("favori", "1"));
        tikla(yeniden, R.id.tab_favori);
        assertEquals("0", oku("favori", "1"));
        assertEquals("The quote was removed from the favorites list.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuPuanlaFavorilerUygulamalarim() {
        MainActivity activity = ac(null);
        shadowOf(activity).clickMenuItem(R.id.yildiz);
        // The rate item opens the store page for this package.
        assertEquals("market://details?id=com.alteren.agequotes", shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.favoriler);
        assertEquals(FavorilerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.uygulamalarim);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tiklaDiyalog(DialogInterface.BUTTON_POSITIVE);
        // Only the start of the developer page link is checked.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void geriTusuCikmayiSorar() {
        MainActivity activity = ac(null);
        // Back asks before leaving: the negative button keeps the screen, and the positive one
        // finishes it.
        activity.onBackPressed();
        tiklaDiyalog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        tiklaDiyalog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bildirimdekiIdSozuAcar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The same intent is reused, and putExtra replaces the id. "3" shows row 4 because the
        // extra counts from 0, while a value that is not a number falls back to row 1.
        String gosterilen = gosterilen(ac(intent.putExtra("id", "3")));
        assertEquals(oku("Bilgi", "4"), gosterilen);
        gosterilen = gosterilen(ac(intent.putExtra("id", "abc")));
        assertEquals(oku("Bilgi", "1"), gosterilen);
    }

    @Test
    public void heronaltinciIslemReklamIster() {
        MainActivity activity = ac(null);
        // Fifteen forward taps leave the interstitial ad idle; the sixteenth starts loading it.
        for (int i = 0; i < 15; i++)
            tikla(activity, R.id.tab_ileri);
        assertFalse(activity.mInterstitialAd.isLoading());
        tikla(activity, R.id.tab_ileri);
        assertTrue(activity.mInterstitialAd.isLoading());
    }
}
