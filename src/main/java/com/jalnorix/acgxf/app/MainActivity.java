/*
 * Sets up the main screen in onCreate: push, share ids, the data stores and the startup helper
 * that runs the splash and guide. It then builds five tabs, opens the new-anime tab and starts
 * loading the new-anime list. The stores and lists are static, so other classes reach them through
 * the class, while callbacks hold the activity instance. On destroy every receiver in
 * AppConfig.receivers is unregistered.
 */
package com.jalnorix.acgxf.app;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import com.valrerel.app.BaseActivity;
import com.jalnorix.acgxf.app.page.HotCategoryPage;
import com.jalnorix.acgxf.app.connector.FavoriteNewFanStore;
import com.jalnorix.acgxf.app.connector.NewFanConnector;
import com.jalnorix.acgxf.app.connector.PlayHistoryStore;
import com.jalnorix.acgxf.app.entity.NewFan;
import com.jalnorix.acgxf.app.entity.NewFanDetailEntity;
import com.jalnorix.acgxf.app.hobby.HobbyPage;
import com.jalnorix.acgxf.app.information.ArticleTabsPage;
import com.jalnorix.acgxf.app.newfan.NewFanTabPage;
import com.jalnorix.acgxf.app.ranking.AnimationRankingPager;
import com.jalnorix.acgxf.app.util.TitleBar;
import com.jalnorix.bbs.config.BbsConfig;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.BannerDataResponse;
import com.jalnorix.bbs.widget.MyTabPage;
import com.jalnorix.lib.share.ShareConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * Replaced with new stores on each onCreate, so a recreated activity drops the earlier
     * instances.
     */
    public static FavoriteNewFanStore dataManager;
    public static PlayHistoryStore playHistoryStore;

    /**
     * Static, so these lists outlive the activity; NewFanCallback replaces newFans' contents with
     * each load's posts.
     */
    public static List<NewFan> newFans = new ArrayList<>();//新番速递信息
    public static List<NewFanDetailEntity.NewFanVideo> newFanVideos = new ArrayList<>();//新番视频信息
    private StartupHelper startupHelper;
    private NewFanConnector newFanLoader;

    /**
     * 获取Banner数据
     */
    ResponseCallback<BannerDataResponse> bannerCallback = new BannerCallback(this);


    /**
     * 获取新番列表
     */
    private void loadNewFans() {
        // A new connector is built on each call; NewFanCallback fills newFans when the response
        // arrives.
        newFanLoader = new NewFanConnector(this);
        newFanLoader.requestAllNewFans("allnewfans", new NewFanCallback(this));
    }

    @ViewInject(R.id.tab_page)
    private MyTabPage tabPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        JPushInterface.init(this);

        AppConfig.wechatAppId = "YOUR_WECHAT_APP_ID";
        BbsConfig.wechatAppId = "YOUR_WECHAT_APP_ID";
        ShareConfig.WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID";
        // Drops receivers left by an earlier instance, so onDestroy only unregisters those added
        // after this point.
        if (AppConfig.receivers != null)
            AppConfig.receivers.clear();

        dataManager = new FavoriteNewFanStore();
        playHistoryStore = new PlayHistoryStore();

        // Must follow setContentView, since the helper looks up the splash and guide views; it
        // also starts the network check and the search-name load.
        startupHelper = new StartupHelper(this);

        // Fills tabPage from its @ViewInject id, so it has to run before the addTab calls.
        ViewUtils.inject(this);
        TitleBar.getInstance().init(this);
        TitleBar.getInstance().showPanelTwo();
        tabPage.addTab("动画排行", new AnimationRankingPager(tabPage, this));
        tabPage.addTab("分类推荐", new HotCategoryPage(tabPage, this));
        tabPage.addTab("新番速递", new NewFanTabPage(tabPage, this));
        tabPage.addTab("动漫资讯", new ArticleTabsPage(tabPage, this));
        tabPage.addTab("兴趣小组", new HobbyPage(tabPage, this));
        // Index 2 is the third tab added, the new-anime page.
        tabPage.selectTab(2);

        initHeader();
        initMenu();
        initUser();
        BbsConfig.siteUrl = "http://acg.example/";

        loadNewFans();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each call is wrapped because unregistering a receiver that is not registered throws;
        // failures are swallowed so the remaining receivers are still unregistered.
        for (int i = 0; i < AppConfig.receivers.size(); i++) {
            try {
                unregisterReceiver(AppConfig.receivers.get(i));
            } catch (Exception ex) {

            }
        }
    }

}
