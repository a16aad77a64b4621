/*
 * Tab page that holds two swipeable lists, news and specials, in a ViewPager switched by two tab
 * headers. createView inflates the layout; initView must run after it to cast the host, find the
 * tab views, build the pager adapter and attach the click listeners. onClick maps the tapped tab
 * to a pager index and swaps the tab bar background to match.
 */
package com.jalnorix.acgxf.app.information;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnorix.acgxf.R;
import com.jalnorix.acgxf.app.adapter.FragmentListPagerAdapter;
import com.jalnorix.acgxf.app.information.lists.NewsListFragment;
import com.jalnorix.acgxf.app.information.lists.SpecialListFragment;
import com.jalnorix.acgxf.app.widget.MyViewPager;
import com.jalnorix.bbs.widget.BaseTabPage;
import com.jalnorix.bbs.widget.MyTabPage;

import java.util.ArrayList;

public class ArticleTabsPage extends BaseTabPage implements View.OnClickListener {

    private LinearLayout tabBar;
    private View tabFirst;
    private View tabSecond;

    private View rootView;
    private MyViewPager pager;
    private ArrayList<Fragment> fragments;
    /**
     * Zero-based pager index of the tab last chosen by a click; swiping does not update it.
     */
    private int currentIndex = 0;
    private NewsListFragment listFragment;
    private SpecialListFragment specialFragment;
    private FragmentActivity fragmentActivity;


    public ArticleTabsPage(MyTabPage tabPage, Context context) {
        super(tabPage, context);
    }

    private void initViews(View view) {
        this.pager = (MyViewPager) view.findViewById(R.id.pager);
        this.fragments = new ArrayList();
        this.listFragment = new NewsListFragment();
        this.specialFragment = new SpecialListFragment();

        this.fragments.add(this.listFragment);
        this.fragments.add(this.specialFragment);
        // The adapter uses the host's support FragmentManager, and the list order fixes the pages:
        // index 0 is news, index 1 is specials.
        this.pager.setAdapter(new FragmentListPagerAdapter(this.fragmentActivity
                .getSupportFragmentManager(), this.fragments));
        this.pager.setCurrentItem(0);
    }

    private void bindTabClicks() {
        this.tabFirst.setOnClickListener(this);
        this.tabSecond.setOnClickListener(this);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        this.rootView = inflater.inflate(R.layout.activity_article_tab_page, null);
        return this.rootView;
    }

    @Override
    public void initView() {
        // The host must be a FragmentActivity, or this cast throws ClassCastException.
        this.fragmentActivity = (FragmentActivity) this.host;
        this.tabBar = (LinearLayout) this.rootView.findViewById(R.id.tab_news_bar);
        this.tabFirst = this.rootView.findViewById(R.id.tab_news_first);
        this.tabSecond = this.rootView.findViewById(R.id.tab_news_second);
        // initViews needs fragmentActivity, so the cast above must come first.
        initViews(this.rootView);
        bindTabClicks();
    }

    @Override
    public void onClick(View view) {

        // 0 marks an unknown view; the tabs use 1-based numbers so the check below skips any other
        // id.
        int tab = 0;

        switch (view.getId()) {
            case R.id.tab_news_first:
                tab = 1;
                this.tabBar.setBackgroundResource(R.drawable.tab_news_bar_first_bg);
                break;
            case R.id.tab_news_second:
                tab = 2;
                this.tabBar.setBackgroundResource(R.drawable.tab_news_bar_second_bg);

                break;
        }

        if (tab > 0) {
            // For example, tapping the second tab gives tab 2 and pager index 1.
            this.currentIndex = tab - 1;
            this.pager.setCurrentItem(this.currentIndex);
        }


    }


}
