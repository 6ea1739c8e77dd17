/*
 * Holds one favorite quote as the row id and text read from a cursor; neither changes after
 * construction.
 */
package com.alteren.agequotes;

/**
 * One favorite quote: its row id and its text.
 */
public class DataObject {
    private String mId;
    private String mSoz;

    public DataObject(String id, String soz) {
        mId = id;
        mSoz = soz;
    }

    public String getId() {
        return mId;
    }

    public String getSoz() {
        return mSoz;
    }
}
