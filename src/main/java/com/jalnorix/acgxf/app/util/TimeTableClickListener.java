package com.jalnorix.acgxf.app.util;

import android.content.Intent;
import android.view.View;

import com.jalnorix.acgxf.app.shijianbiao.TimeTableActivity;

/**
 * On a timetable-button tap, starts TimeTableActivity with no extras, using the owning title bar's
 * activity as the context.
 */
class TimeTableClickListener implements View.OnClickListener {
    TitleBar owner;

    TimeTableClickListener(TitleBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.startActivity(new Intent(owner.activity, TimeTableActivity.class));
    }
}
