/*
 * Backs a RecyclerView of favourite quote cards, each with copy, share and remove buttons.
 * onBindViewHolder wires each card's buttons to Copy, Share and Kaldir; removal clears favori in
 * the database and then deletes the item from mDataset. When the list starts or becomes empty,
 * mTxtBos is passed to FavorilerActivity.setVisible. Copy, Share and Kaldir each add two to a
 * per-adapter counter that calls reklamiYukle at each multiple of 10.
 */
package com.alteren.agequotes;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.DataObjectHolder> {
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    private ArrayList<DataObject> mDataset;
    /**
     * Static, so one listener is shared by every adapter instance and the last one set wins; it
     * must be set before any card is tapped.
     */
    private static MyClickListener myClickListener;
    private Activity mactivity;
    private TextView mTxtBos;
    SQLiteDatabase db;
    DatabaseHelper dbHelper;

    InterstitialAd mInterstitialAd;
    int reklamGosterim = 0;

    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtSoz;
        ImageView iVKopyala,iVPaylas,iVKapat;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtSoz = (TextView) itemView.findViewById(R.id.textView);
            iVKopyala = (ImageView)itemView.findViewById(R.id.iVKopyala);
            iVPaylas = (ImageView)itemView.findViewById(R.id.iVPaylas);
            iVKapat = (ImageView)itemView.findViewById(R.id.iVKapat);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the card's current position, which stays correct after
            // earlier items are removed.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public MyRecyclerViewAdapter(Activity myactivity, ArrayList<DataObject> myDataset, TextView myTxtBos) {
        this.mactivity = myactivity;
        this.mDataset = myDataset;
        this.mTxtBos = myTxtBos;

        // When an ad closes, onAdClosed calls reklamiYukle; onAdLoaded shows an ad as soon as it
        // is loaded.
        mInterstitialAd = new InterstitialAd(mactivity);
        mInterstitialAd.setAdUnitId(mactivity.getResources().getString(R.string.tamEkran_ad_unit_id));

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
                reklamiYukle();
            }

            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded())
                    mInterstitialAd.show();
            }
        });

        // An empty favourites list shows the empty-state view right away, before any card is
        // bound.
        if (mDataset.size() == 0) {
            FavorilerActivity target = new FavorilerActivity();
            target.setVisible(mTxtBos);
        }
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_row, parent, false);
        return new DataObjectHolder(view);
    }

    /**
     * position is captured when the card is bound, so the click handlers use that value rather
     * than the card's current position.
     */
    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        holder.txtSoz.setText(mDataset.get(position).getSoz());
        holder.iVKopyala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Copy(mDataset.get(position).getSoz());
            }
        });
        holder.iVPaylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Share(mDataset.get(position).getSoz());
            }
        });

        holder.iVKapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears favori first by the row id, then drops the card.
                // deleteItem shifts every later position.
                Kaldir(mDataset.get(position).getId());
                deleteItem(position);

                // Removing the last card shows the empty-state view.
                if(mDataset.size()==0)
                {
                    FavorilerActivity t = new FavorilerActivity();
                    t.setVisible(mTxtBos);
                }


            }
        });


    }

    /**
     * Inserts at index and shifts later items up by one; an index equal to the size appends.
     */
    public void addItem(DataObject dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
        // notifyDataSetChanged after notifyItemRemoved rebinds every card, so each handler's
        // captured position matches the shortened list again.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    @SuppressWarnings("deprecation")
    public void Copy(String soz) {

        // Below Honeycomb the older text clipboard is used, with no toast and no action counted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) mactivity.getSystemService(mactivity.CLIPBOARD_SERVICE);
            clipboard.setText(soz);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mactivity.getSystemService(mactivity.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Kopyalandı", soz);
            clipboard.setPrimaryClip(clip);

            Toast toast = Toast.makeText(mactivity.getApplicationContext(), "Quote copied.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
           ReklamGosterim(2);
        }
    }

    public void Share(String soz) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareSub = "";
        intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        intent.putExtra(Intent.EXTRA_TEXT, soz);
        mactivity.startActivity(Intent.createChooser(intent, "Paylaş"));
        ReklamGosterim(2);
    }

    /**
     * Builds a new helper on each call and first tries CreateDataBase, only logging a failure. The
     * id is pasted into the UPDATE as is, so it must be the row's numeric id. favori is set to 0
     * rather than toggled, so repeated calls leave it 0.
     */
    public void Kaldir(String id) {

        dbHelper = new DatabaseHelper(mactivity);
        try {
            dbHelper.CreateDataBase();
        } catch (Exception e) {
            Log.w("error", "The database could not be created and copied!");
        }
        db = dbHelper.getReadableDatabase();

        db.execSQL("UPDATE " + mactivity.getResources().getString(R.string.db_tablo) + " SET favori=0 WHERE id=" + id);
        db.close();
        Toast toast = Toast.makeText(mactivity.getApplicationContext(), "The quote was removed from the Favorites list.", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        ReklamGosterim(2);
    }

    // Builds an ad request but does not load it
    private void reklamiYukle() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("725D40B4857191B071F50922C3810463").build();
    }

    public void ReklamGosterim(int deger) {
        for (int l = 0; l < deger; l++) {
            // Counts one step at a time so each multiple of 10 is reached: at 9, deger 2 reaches
            // 10 and calls reklamiYukle, then reaches 11.
            reklamGosterim += 1;

           if (reklamGosterim % 10 == 0) {
               reklamiYukle();
            }
        }

    }

}
