/*
 * On a collection-button tap, starts CollectionActivity with no extras, using the owning title
 * bar's activity as the context.
 */
package com.jalnorix.acgxf.app.util;

import android.content.Intent;
import android.view.View;

import com.jalnorix.acgxf.app.home.CollectionActivity;

class CollectionClickListener implements View.OnClickListener {
    TitleBar owner;

    CollectionClickListener(TitleBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.startActivity(new Intent(owner.activity, CollectionActivity.class));
    }
}
