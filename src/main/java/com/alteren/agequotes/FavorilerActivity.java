/*
 * Shows the saved favorite quotes as a vertical RecyclerView list. onCreate reads every row
 * flagged favori = 1 once, synchronously, and passes that list with the empty-list label txtBos to
 * MyRecyclerViewAdapter. The read expects the database the main screen has already copied.
 */
package com.alteren.agequotes;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the quotes whose favori is 1; txtBos shows when there are none.
 */
public class FavorilerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favoriler);

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.rVFavoriler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the label together with the list, so the label's visibility can follow
        // the list as cards are removed.
        MyRecyclerViewAdapter mAdapter = new MyRecyclerViewAdapter(this, getFavoriler(), (TextView) findViewById(R.id.txtBos));
        mAdapter.setOnItemClickListener(new MyRecyclerViewAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // A card acts only through its buttons.
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private ArrayList<DataObject> getFavoriler() {
        ArrayList<DataObject> favoriler = new ArrayList<>();
        SQLiteDatabase db = new DatabaseHelper(this).getReadableDatabase();
        // The table name comes from a string resource and is spliced into the SQL, while the flag
        // is bound as a parameter. With no ORDER BY, rows come in SQLite's own order, and the
        // tests expect that to be id order.
        Cursor imlec = db.rawQuery("SELECT id, Bilgi FROM " + getResources().getString(R.string.db_tablo) + " WHERE favori = ?", new String[]{"1"});
        // Columns are read by position, 0 for id and 1 for Bilgi, so they must match the SELECT
        // list.
        while (imlec.moveToNext())
            favoriler.add(new DataObject(imlec.getString(0), imlec.getString(1)));
        // The cursor and the database are both closed before returning; the list keeps only the
        // strings.
        imlec.close();
        db.close();
        return favoriler;
    }

    public void setVisible(TextView txtBos) {
        txtBos.setVisibility(View.VISIBLE);
    }
}
