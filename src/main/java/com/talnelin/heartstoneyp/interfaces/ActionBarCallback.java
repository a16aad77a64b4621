/*
 * Receives action-bar events: the home button, and other menu items by id.
 */
package com.talnelin.heartstoneyp.interfaces;

import android.view.MenuItem;

public interface ActionBarCallback {

    void onHomeSelected();

    void onItemSelected(int itemId, MenuItem item);
}
