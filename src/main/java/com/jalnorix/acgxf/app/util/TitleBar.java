/*
 * Wires a screen's title-bar views. init finds the panels, buttons and labels in an activity, tags
 * the back button with the bar, and gives each button a listener that holds this bar as its owner.
 * init may switch the static instance to the bar already tagged on that screen, or to a new bar
 * for a different activity. Callers should therefore call init and then fetch getInstance again
 * before using the setters.
 */
package com.jalnorix.acgxf.app.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.lib.share.entity.ShareInfoEntity;

/**
 * 标题栏
 *
 */
public class TitleBar {
    /**
     * Package-visible so the listeners can read it at tap time; null until init.
     */
    Activity activity;

    private ImageView btnClose;
    private ImageView btnBack;
    private ImageView btnShare;
    private TextView titleLabel;
    private TextView subtitleLabel;
    private RelativeLayout panelOne;
    private RelativeLayout panelTwo;
    private RelativeLayout panelThree;
    private ImageView btnCollection;
    private ImageView btnPersonCenter;
    private ImageView btnSearch;
    private ImageView btnTimeTable;

    /**
     * Read by listeners: the action text by ActionClickListener, and both share entries by
     * ShareClickListener.
     */
    TextView actionText;
    ShareInfoEntity shareInfo;
    ShareInfoEntity shareInfoAlt;

    /**
     * Starts with no views; init may replace it, so getInstance can return a different object
     * after an init.
     */
    private static TitleBar instance = new TitleBar();

    public static TitleBar getInstance() {
        return instance;
    }

    private void bindClicks() {
        btnBack.setOnClickListener(new BackClickListener(this));
        btnClose.setOnClickListener(new CloseClickListener(this));
        btnShare.setOnClickListener(new ShareClickListener(this));
        btnCollection.setOnClickListener(new CollectionClickListener(this));
        btnPersonCenter.setOnClickListener(new PersonCenterClickListener(this));
        btnSearch.setOnClickListener(new SearchClickListener(this));
        btnTimeTable.setOnClickListener(new TimeTableClickListener(this));
    }

    private void hidePanels() {
        panelTwo.setVisibility(View.GONE);
        panelOne.setVisibility(View.GONE);
        panelThree.setVisibility(View.GONE);
    }

    /**
     * 设置操作按钮的点击事件
     *
     * @param type
     */
    public void bindAction(int type) {
        // setOnClickListener replaces any earlier listener, so only the last bound type applies.
        actionText.setOnClickListener(new ActionClickListener(this, type));
    }

    public void init(Activity activity) {
        // Each screen keeps a bar of its own (on its back button), so when the user comes back to
        // a screen, its buttons and share data act for it and not for the screen opened after it.
        TitleBar own = (TitleBar) activity.findViewById(R.id.btn_back).getTag();
        // Example: a bar set up for screen A meets screen B, whose back button has no tag yet, so
        // a new bar is made for B. When A is shown again, A's tag is found and its bar becomes the
        // instance.
        if (own == null && this.activity != null && this.activity != activity) {
            own = new TitleBar();
        }
        // The found bar becomes the instance and handles init itself; in that call own equals
        // this, so setup goes on.
        if (own != null && own != this) {
            (instance = own).init(activity);
            return;
        }
        this.activity = activity;

        panelOne = (RelativeLayout) activity.findViewById(R.id.title_container);
        panelTwo = (RelativeLayout) activity.findViewById(R.id.search_container);
        panelThree = (RelativeLayout) activity.findViewById(R.id.collection_container);

        btnBack = (ImageView) activity.findViewById(R.id.btn_back);
        btnClose = (ImageView) activity.findViewById(R.id.close_button);
        btnShare = (ImageView) activity.findViewById(R.id.btnShare);
        btnCollection = (ImageView) activity.findViewById(R.id.btn_collection);
        btnPersonCenter = (ImageView) activity.findViewById(R.id.btn_user_center);
        btnSearch = (ImageView) activity.findViewById(R.id.btn_search);
        btnTimeTable = (ImageView) activity.findViewById(R.id.btn_time_table);
        subtitleLabel = (TextView) activity.findViewById(R.id.two_title_label);
        titleLabel = (TextView) activity.findViewById(R.id.title_label);
        actionText = (TextView) activity.findViewById(R.id.tv_action);

        // Later init calls for this activity find this bar through this tag.
        btnBack.setTag(this);
        bindClicks();
    }

    public void setShareInfo(ShareInfoEntity shareInfo, ShareInfoEntity shareInfoAlt) {
        // The button stays visible once set, even if an entry is null, in which case taps do
        // nothing.
        btnShare.setVisibility(View.VISIBLE);
        this.shareInfo = shareInfo;
        this.shareInfoAlt = shareInfoAlt;
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
        // Writes both labels, so the title is right whichever one is on screen.
        subtitleLabel.setText(title);
    }

    public void setActionEnabled(boolean enabled) {
        if (enabled) {
            actionText.setTextColor(activity.getResources().getColor(R.color.title_action_enabled));
            actionText.setEnabled(true);
        } else {
            actionText.setTextColor(activity.getResources().getColor(R.color.title_action_disabled));
            actionText.setEnabled(false);
        }
    }

    /**
     * Panels cross their names: this shows panelTwo (search_container), while showPanelTwo shows
     * panelOne (title_container).
     */
    public void showPanelOne() {
        hidePanels();
        panelTwo.setVisibility(View.VISIBLE);
    }

    public void setActionVisible(boolean visible) {
        if (visible) {
            actionText.setVisibility(View.VISIBLE);
        } else {
            actionText.setVisibility(View.GONE);
        }
    }

    public void showPanelTwo() {
        hidePanels();
        panelOne.setVisibility(View.VISIBLE);
    }

    public void showPanelThree() {
        hidePanels();
        panelThree.setVisibility(View.VISIBLE);
    }
}
