// Stand-in for com.roughike:bottom-bar, which no registry serves: only what MainActivity calls.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of BottomBarTab children. Selecting a tab hands its id to the select listener, or to the
 * reselect listener when that tab is already selected.
 */
public class BottomBar extends LinearLayout {
    /**
     * No tab starts selected here, whereas the library's bar selects its first tab.
     */
    private int selectedPosition = -1;
    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDefaultTabPosition(position);
                }
            });
        }
    }

    public void setDefaultTabPosition(int position) {
        int tabId = getChildAt(position).getId();
        if (position == selectedPosition) {
            if (onTabReselectListener != null)
                onTabReselectListener.onTabReSelected(tabId);
            return;
        }
        if (selectedPosition >= 0)
            getChildAt(selectedPosition).setSelected(false);
        getChildAt(position).setSelected(true);
        selectedPosition = position;
        if (onTabSelectListener != null)
            onTabSelectListener.onTabSelected(tabId);
    }

    /**
     * Setting the listener fires nothing here. The library by default calls it at once with the
     * current tab.
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        onTabReselectListener = listener;
    }
}
