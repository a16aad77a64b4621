/*
 * Runs startup for MainActivity: the constructor builds the first-run guide pages, starts the
 * network check that drives the splash chain, loads the search names and reads the play history.
 * The splash chain runs NetworkCheckTask, SplashAnimationListener, slideUpGuide, then
 * SlideOutListener. GuideClickListener and GuideAnimationListener close the guide. The listeners
 * read and write the package-visible fields directly. Preferences in "firstIn_pref" decide whether
 * the guide and the first name download happen.
 */
package com.jalnorix.acgxf.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.valrerel.app.util.FileUtil;
import com.jalnorix.acgxf.app.connector.SearchConnector;
import com.jalnorix.acgxf.app.entity.AnimationInfo;
import com.jalnorix.acgxf.app.entity.AnimationJson;
import com.jalnorix.acgxf.app.widget.ScrollLayout;
import com.jalnorix.bbs.http.callback.ResponseCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 助手类--用于启动动画
 */
public class StartupHelper {
    /**
     * Static, so they keep their values across activity instances in the process;
     * SplashAnimationListener and SlideOutListener set them.
     */
    public static boolean animationIdle = true;//确认动画是否结束
    public static boolean splashDone = false;//是否完成了splash界面动画
    public View guideView;//指引图标
    ScrollLayout scrollLayout;//左右滑动layout
    Activity activity;
    MainActivity mainActivity;
    SharedPreferences prefs;
    boolean firstIn = true;
    boolean firstInSearch;
    List<AnimationInfo> animations = new ArrayList<>();
    List<String> animationNames = new ArrayList<>();
    ResponseCallback<AnimationJson> animationCallback = new AnimationsLoadCallback(this);
    private SearchConnector searchConnector;

    public StartupHelper(Activity activity) {
        this.activity = activity;
        mainActivity = (MainActivity) this.activity;
        prefs = this.activity.getSharedPreferences("firstIn_pref", Activity.MODE_PRIVATE);
        initGuide();
        loadAnimations();
        loadPlayHistory();
    }

    /**
     * 指引动画初始话
     */
    private void initGuide() {
        guideView = activity.findViewById(R.id.splash);
        // The task's result arrives later on the main thread, so the guide setup below runs first.
        new NetworkCheckTask(this).execute();
        scrollLayout = (ScrollLayout) activity.findViewById(R.id.ScrollLayoutTest);
        // Defaults to true when the key is absent, so a fresh install shows the guide;
        // GuideAnimationListener stores false once the guide closes.
        firstIn = prefs.getBoolean("isFirstIn", true);
        if (firstIn) {
            scrollLayout.setVisibility(View.VISIBLE);
            ImageView guide1 = new ImageView(activity);
            guide1.setBackgroundResource(R.drawable.guide);
            ImageView guide2 = new ImageView(activity);
            guide2.setBackgroundResource(R.drawable.guide2);

            ImageView guide3 = new ImageView(activity);
            guide3.setBackgroundResource(R.drawable.guide3);

            ImageView guide4 = new ImageView(activity);
            guide4.setBackgroundResource(R.drawable.guide4);
            // Only the fourth page gets a click listener, so the guide can only be closed from the
            // last page.
            guide4.setOnClickListener(new GuideClickListener(this));
            scrollLayout.addView(guide1);

            scrollLayout.addView(guide2);

            scrollLayout.addView(guide3);
            scrollLayout.addView(guide4);
        }
    }

    private void loadPlayHistory() {
        String historyJSON = FileUtil.readFile("play_history.xml");
        Type listType = new PlayHistoryListType(this).getType();
        AppConfig.playHistory = (ArrayList) FileUtil.parseJson(historyJSON, listType);
    }

    final boolean hasNetwork() {
        return isNetworkConnected();
    }

    /**
     * 加载动画名称列表，用于搜索
     */
    private void loadAnimations() {

        // Stays true until AnimationsLoadCallback stores false after a download with data.
        firstInSearch = prefs.getBoolean("isFirstInSearch", true);
        searchConnector = new SearchConnector(activity);

        if (firstInSearch) {
            searchConnector.requestVideoNames(animationCallback);
        } else {
            // With cached data, the list is filled before any network result; with no cache, the
            // name list stays empty.
            AnimationJson aj = searchConnector.loadCachedSearchResult();
            if (aj != null) {
                animations.clear();
                animations.addAll(searchConnector.loadCachedSearchResult().data);
            }
            animationNames.clear();
            for (AnimationInfo ai : animations)
                animationNames.add(ai.name);
            AppConfig.searchAnimationNames = animationNames;
        }
        // A request is sent here in either branch; AnimationsLoadCallback applies its result only
        // when firstInSearch was true.
        searchConnector.requestVideoNames(animationCallback);
    }

    /**
     * 滑动指引图
     */
    public void slideUpGuide() {
        // Both conditions must hold, so a call before the splash hold ends, or after the view is
        // gone, does nothing.
        if (guideView.isShown() && splashDone) {
            // Moves the view up by the full display height, e.g. from 0 to -1920 on a
            // 1920-pixel-tall display, in 300 ms.
            TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -activity.getWindowManager().getDefaultDisplay().getHeight());
            ta.setDuration(300);
            ta.setAnimationListener(new SlideOutListener(this));
            guideView.startAnimation(ta);
        }
    }

    public boolean isNetworkConnected() {

        ConnectivityManager conManager = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);

        NetworkInfo ni = conManager.getActiveNetworkInfo(); //获取活动网络连接信息

        // A connected active network gives true whether or not it is roaming; no active network
        // gives false.
        if (ni != null && ni.isConnected()) {

            if (ni.isRoaming()) { //判断是否处于漫游状态

                return true;
            }

            return true;
        }

        return false;
    }
}
