// Stand-in for com.roughike:bottom-bar, which no registry serves: only what MainActivity calls.
package com.roughike.bottombar;

public interface OnTabReselectListener {
    void onTabReSelected(int tabId);
}
