// Stand-in for com.roughike:bottom-bar, which no registry serves: only what MainActivity calls.
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One tab of a BottomBar: a word, white on dark grey, on blue while selected.
 */
public class BottomBarTab extends TextView {
    /**
     * Fixed colors here; the library's tabs take their active and inactive colors from the bar's
     * settings.
     */
    private static final int SELECTED = 0xFF1565C0;
    private static final int NOT_SELECTED = 0xFF37474F;

    public BottomBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setBackgroundColor(NOT_SELECTED);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundColor(selected ? SELECTED : NOT_SELECTED);
    }
}
