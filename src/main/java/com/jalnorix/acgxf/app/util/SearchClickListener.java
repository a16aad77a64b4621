/*
 * On a search-button tap, starts SearchActivity with no extras, using the owning title bar's
 * activity as the context.
 */
package com.jalnorix.acgxf.app.util;

import android.content.Intent;
import android.view.View;

import com.jalnorix.acgxf.app.search.SearchActivity;

class SearchClickListener implements View.OnClickListener {
    TitleBar owner;

    SearchClickListener(TitleBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.startActivity(new Intent(owner.activity, SearchActivity.class));
    }
}
