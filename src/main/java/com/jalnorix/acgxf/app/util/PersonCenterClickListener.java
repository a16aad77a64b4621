/*
 * On a user-center tap, starts PersonCenterActivity with no extras, using the owning title bar's
 * activity as the context.
 */
package com.jalnorix.acgxf.app.util;

import android.content.Intent;
import android.view.View;

import com.jalnorix.acgxf.app.home.PersonCenterActivity;

class PersonCenterClickListener implements View.OnClickListener {
    TitleBar owner;

    PersonCenterClickListener(TitleBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.startActivity(new Intent(owner.activity, PersonCenterActivity.class));
    }
}
