/*
 * Tests the favorites screen end to end under Robolectric. favoriler builds the state through the
 * real main screen by marking quotes as favorites. It then starts the favorites screen from the
 * intent that the main screen's menu item sent. The tests check the card count and texts, the
 * empty label, and the copy, share and remove buttons. Expected values are read from the database
 * with MainActivityTest.oku.
 */
package com.alteren.agequotes;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.alteren.agequotes.MainActivityTest.ac;
import static com.alteren.agequotes.MainActivityTest.oku;
import static com.alteren.agequotes.MainActivityTest.tikla;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavorilerActivityTest {

    /** Marks the first quotes as favorites on the main screen, then opens its favorites menu item. */
    private static FavorilerActivity favoriler(int favoriSayisi) {
        // Each round favorites the quote on screen and then moves on. With favoriSayisi=2, rows 1
        // and 2 are marked and row 3 is left showing.
        MainActivity main = ac(null);
        for (int i = 0; i < favoriSayisi; i++) {
            tikla(main, R.id.tab_favori);
            tikla(main, R.id.tab_ileri);
        }
        shadowOf(main).clickMenuItem(R.id.favoriler);
        // The menu click only records an intent, so the favorites screen is built here from that
        // intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        FavorilerActivity activity = Robolectric.buildActivity(FavorilerActivity.class, intent).setup().get();
        // Idling the main looper runs posted work, so the RecyclerView has laid out its cards
        // before kart looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView liste(FavorilerActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.rVFavoriler);
    }

    private static View kart(FavorilerActivity activity, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, which
        // would throw here.
        return liste(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void favorilerListelenirBosEtiketGizli() {
        FavorilerActivity activity = favoriler(2);
        assertEquals(2, liste(activity).getAdapter().getItemCount());
        // Card 1 holds row 2, so the cards follow the query's row order.
        assertEquals(oku("Bilgi", "2"), ((TextView) kart(activity, 1).findViewById(R.id.textView)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.txtBos).getVisibility());
        // Clicking the card itself runs the empty item listener and must not throw.
        kart(activity, 0).performClick();
    }

    @Test
    public void favoriYoksaBosEtiketGorunur() {
        assertEquals(View.VISIBLE, favoriler(0).findViewById(R.id.txtBos).getVisibility());
    }

    @Test
    public void kartKopyalarVePaylasir() {
        FavorilerActivity activity = favoriler(1);
        kart(activity, 0).findViewById(R.id.iVKopyala).performClick();
        ClipboardManager pano = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(oku("Bilgi", "1"), pano.getPrimaryClip().getItemAt(0).getText().toString());

        kart(activity, 0).findViewById(R.id.iVPaylas).performClick();
        Intent gonder = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(oku("Bilgi", "1"), gonder.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void kaldirFavoriyiSilerSonundaBosEtiketGorunur() {
        FavorilerActivity activity = favoriler(2);
        kart(activity, 0).findViewById(R.id.iVKapat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Removing card 0 clears only row 1's flag; row 2 stays a favorite and the label stays
        // hidden.
        assertEquals("0", oku("favori", "1"));
        assertEquals("1", oku("favori", "2"));
        assertEquals("The quote was removed from the Favorites list.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.txtBos).getVisibility());

        // The remaining card now sits at position 0 and holds row 2.
        kart(activity, 0).findViewById(R.id.iVKapat).performClick();
        assertEquals("0", oku("favori", "2"));
        // Removing the last card leaves the adapter's database closed and the list empty, and it
        // makes the label visible.
        assertFalse(((MyRecyclerViewAdapter) liste(activity).getAdapter()).db.isOpen());
        assertEquals(0, liste(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtBos).getVisibility());
    }
}
