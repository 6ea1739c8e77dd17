package com.alteren.agequotes;

/**
 * One favorite quote: mText1 is its row id, mText2 its text.
 */
public class DataObject {
    private String mText1;
    private String mText2;

    public DataObject(String text1, String text2) {
        mText1 = text1;
        mText2 = text2;
    }

    public String getmText1() {
        return mText1;
    }

    public String getmText2() {
        return mText2;
    }
}
