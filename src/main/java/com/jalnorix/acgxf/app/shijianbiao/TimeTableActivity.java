/*
 * Shows a week of new-series entries as seven rows, Monday to Sunday, each with a day icon and a
 * grid of entries. onCreate points hostActivity at this activity, then initView finds the views
 * and starts a load through TimeLineLoader. The load's callback either calls showTimeTable or
 * shows the empty layout. showTimeTable rebuilds all rows, selects today's icon and keeps that row
 * in todayView.
 */
package com.jalnorix.acgxf.app.shijianbiao;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valrerel.app.widget.MyGridView;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.connector.TimeLineLoader;
import com.jalnorix.acgxf.app.util.TitleBar;
import com.jalnorix.acgxf.app.entity.TimeLineInfo;
import com.jalnorix.acgxf.app.entity.TimeLineListJson;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.widget.EmptyDataLayout;
import com.jalnorix.bbs.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 新番时间表
 */
public class TimeTableActivity extends Activity {
    /**
     * Today's row number after conversion in showTimeTable: 1 for Monday through 7 for Sunday.
     */
    private int todayIndex = 0;
    private TextView titleView;
    LinearLayout weekContainer;//周
    View todayView; // 记录今天的界面
    /**
     * Points at this same activity and is set in onCreate, so field initializers cannot read it.
     */
    TimeTableActivity hostActivity;
    ScrollView scrollView;
    ResponseCallback<TimeLineListJson> dataCallback = new TimeLineDataCallback(this);
    Handler handler = new TimeTableHandler(this);
    /**
     * Holds what loadTimeLine returns; showTimeTable builds from the callback's argument instead.
     */
    TimeLineListJson timeLineData;
    EmptyDataLayout emptyLayout;

    /**
     * Calendar numbers days with Sunday as 1 and Saturday as 7; any value outside 1 to 7 falls
     * back to 1.
     */
    public static int getDayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();// 获得一个日历的实例
        c.setTime(date);
        int day = c.get(Calendar.DAY_OF_WEEK);
        if (day < 1 || day > 7) {
            return 1;
        } else {
            return day;
        }
    }

    private void initView() {
        // Dismissed once a response arrives, by TimeLineDataCallback and by showTimeTable.
        LoadingDialog.show(hostActivity);

        titleView = (TextView) hostActivity.findViewById(R.id.title_content);
        titleView.setText(hostActivity.getResources().getString(
                R.string.str_timetable));

        emptyLayout = (EmptyDataLayout) hostActivity.findViewById(R.id.common_empty_main);
        emptyLayout.setMessage("暂无数据");
        // A tap here restarts the load through RefreshClickListener.
        emptyLayout.setOnClickListener(new RefreshClickListener(this));

        scrollView = (ScrollView) hostActivity.findViewById(R.id.scrollview);
        weekContainer = (LinearLayout) hostActivity.findViewById(R.id.chartLayout);

        loadData();
    }

    void showTimeTable(TimeLineListJson timeTable){
        todayIndex = getDayOfWeek(new Date());
        // Converts Sunday-first numbering to the loop's Monday-first order: Sunday 1 becomes 7,
        // Wednesday 4 becomes 3.
        if (todayIndex == 1) { todayIndex = 7; } else { todayIndex--; }

        // Clears rows from an earlier load before seven new ones are added; timeTable must be
        // non-null, since the switch below reads its day lists.
        if(timeTable != null) {
            weekContainer.removeAllViews();
        }
        for(int index=1; index<=7; index++) {
            LayoutInflater inflater = LayoutInflater.from(hostActivity);
            View view = inflater.inflate(R.layout.item_my_timeline, null);
            ImageView iv = (ImageView) view.findViewById(R.id.icon);
            MyGridView gv = (MyGridView) view.findViewById(R.id.gridView);
            // Every case of the switch replaces this list, since index only runs from 1 to 7.
            List<TimeLineInfo> info = new ArrayList<TimeLineInfo>();
            switch(index){
                case 1:
                    iv.setImageResource(R.drawable.xinfeixiao_mon);
                    info = timeTable.mon;
                    break;
                case 2:
                    iv.setImageResource(R.drawable.xinfeixiao_tue);
                    info = timeTable.tue;
                    break;
                case 3:
                    iv.setImageResource(R.drawable.xinfeixiao_wed);
                    info = timeTable.wed;
                    break;
                case 4:
                    iv.setImageResource(R.drawable.xinfeixiao_thu);
                    info = timeTable.thu;
                    break;
                case 5:
                    iv.setImageResource(R.drawable.xinfeixiao_fri);
                    info = timeTable.fri;
                    break;
                case 6:
                    iv.setImageResource(R.drawable.xinfeixiao_sat);
                    info = timeTable.sat;
                    break;
                case 7:
                    iv.setImageResource(R.drawable.xinfeixiao_sun);
                    info = timeTable.sun;
                    break;
            }
            gv.setHaveScrollbar(false);
            gv.setAdapter(new TimeLineAdapter(hostActivity, info));
            gv.setOnItemClickListener(new TimeLineItemClickListener(this));

            // Only today's row gets a selected icon and is kept in todayView.
            if (todayIndex == index) {
                iv.setSelected(true);
                todayView = view;
            }
            weekContainer.addView(view);
        }
        // Starts a TimeTableRefreshThread with this activity after every rebuild.
        new TimeTableRefreshThread(this).start();

        // TimeLineDataCallback repeats both steps after this method returns.
        emptyLayout.setVisibility(View.GONE);
        LoadingDialog.dismiss();
    }

    final void loadData(){
        // The result reaches dataCallback; a refresh tap calls this again with the same callback.
        timeLineData = new TimeLineLoader(hostActivity).loadTimeLine(dataCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable);

        // Must come before initView, which looks up every view and starts the load through
        // hostActivity.
        hostActivity = this;

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // TitleBar is one shared instance, so it is set up with this activity each time the
        // activity returns to the foreground.
        TitleBar.getInstance().init(hostActivity);
        TitleBar.getInstance().showPanelThree();
    }
}
