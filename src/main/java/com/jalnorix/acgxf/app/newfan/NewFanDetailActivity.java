/*
 * Shows the detail screen for one series, whose url, bbsid, title, id and video info arrive as
 * intent extras. onCreate runs initViews, registerReceivers and loadDetail in that order:
 * initViews builds the service and fills the header's injected views, which loadDetail and
 * bindDetail then write into. The loaded detail fills the description, ratings, an episode grid
 * split into sort tabs, and four share payloads. Comments for the bbsid are shown in a
 * pull-to-refresh list whose header holds the detail views. Playing an episode starts
 * PlayerActivity and records a PlayHistory, and the collect button adds or removes
 * playHistoryEntity in a store held on MainActivity.
 */
package com.jalnorix.acgxf.app.newfan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.inject.core.ViewInjector;
import com.inject.core.view.annotation.ViewId;
import com.valrerel.app.BaseActivity;
import com.valrerel.app.MainApp;
import com.valrerel.app.util.ToastUtil;
import com.valrerel.app.widget.MyGridView;
import com.jalnorix.acgxf.R;
import com.jalnorix.acgxf.app.AppConfig;
import com.jalnorix.acgxf.app.MainActivity;
import com.jalnorix.acgxf.app.adapter.NewFanEpisodeAdapter;
import com.jalnorix.acgxf.app.adapter.ReplyAdapter;
import com.jalnorix.acgxf.app.connector.FavoriteNewFanStore;
import com.jalnorix.acgxf.app.connector.NewFanConnector;
import com.jalnorix.acgxf.app.connector.PlayHistoryStore;
import com.jalnorix.acgxf.app.entity.CommentResponse;
import com.jalnorix.acgxf.app.entity.NewFan;
import com.jalnorix.acgxf.app.entity.NewFanDetailEntity;
import com.jalnorix.acgxf.app.entity.NewFanDetailEntity.NewFanVideo;
import com.jalnorix.acgxf.app.entity.PlayHistory;
import com.jalnorix.acgxf.app.util.TitleBar;
import com.jalnorix.bbs.db.entity.Replay;
import com.jalnorix.bbs.db.entity.User;
import com.jalnorix.bbs.util.ReceiverUtil;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.lib.share.entity.ShareInfoEntity;
import com.jalnorix.lib.util.HashUtil;
import com.jalnorix.lib.util.ImageLoader;
import com.jalnorix.lib.util.ScreenUtil;
import com.jalnorix.lib.util.StringUtil;
import com.talnelin.heartstoneyp.activity.PlayerActivity;
import com.talnelin.heartstoneyp.bean.VideoEpisode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NewFanDetailActivity extends BaseActivity {
    /**
     * url is required by onCreate and hashed into the request key in loadDetail; title is reused
     * in the title bar, share texts, history and player extras.
     */
    String url;
    String title;
    /**
     * When null, loadDetail builds the video_info text from the loaded episode count instead.
     */
    String videoInfo;
    private ShareInfoEntity shareInfo;
    private ShareInfoEntity shareInfoTimeline;
    Context context;
    private BroadcastReceiver loginReceiver;
    private BroadcastReceiver registerReceiver;
    /**
     * Filled only in loadDetail, and only when the detail comes back with a video list;
     * saveHistory and the collect button both read it, so before that its fields keep their
     * defaults.
     */
    NewFan playHistoryEntity = new NewFan();

    NewFanConnector service;
    /**
     * Holds the synchronous return of requestNewFanDetail and can stay null; bindDetail reads
     * share_url from this field rather than from its argument.
     */
    NewFanDetailEntity detailEntity;

    PullToRefreshListView listView;
    NewFanEpisodeAdapter videoAdapter;
    ReplyAdapter replayAdapter;
    int remainingComments;
    boolean noMoreComments;

    @ViewId(id = R.id.newfan_detail_thumb)
    private ImageView thumbImage;

    @ViewId(id = R.id.newfan_detail_desc)
    private TextView descView;
    @ViewId(id = R.id.newfan_detail_cast)
    private TextView castView;
    @ViewId(id = R.id.newfan_detail_info)
    private TextView infoView;

    @ViewId(id = R.id.newfan_detail_rating)
    RatingBar ratingBar;
    @ViewId(id = R.id.newfan_detail_my_rating)
    RatingBar userRatingBar;
    @ViewId(id = R.id.newfan_detail_my_rating_layout)
    LinearLayout infoLayout;

    @ViewId(id = R.id.newfan_detail_episode_grid)
    private MyGridView videoGrid;
    @ViewId(id = R.id.newfan_detail_episode_toggle)
    private TextView episodeToggle;// 分集
    @ViewId(id = R.id.newfan_detail_more)
    ImageView moreButton;
    /**
     * Taken from the "id" extra and sent to the player as the VideoEpisode id in string form.
     */
    private int episodeId;

    private final String historyFileName = "play_history.xml";

    @ViewId(id = R.id.newfan_detail_collect)
    private ImageView collectButton;// 收藏

    @ViewId(id = R.id.newfan_detail_sort_layout)
    LinearLayout sortLayout;
    int commentTabOffset;
    /**
     * Both are set only from the first sort name (index 0) when that sort has videos;
     * loadEpisodeRange reads currentSortVideos by index.
     */
    int currentSortCount;
    List<NewFanVideo> currentSortVideos;

    AlertDialog dialog;
    /**
     * One entry is picked at random for the comment bar hint and for each share title that uses
     * this array, with a fresh draw each time.
     */
    private final String[] shareTitles = {"\u5199\u4e0b\u4e00\u53e5\u5410\u69fd\uff0c\u611f\u89c9\u81ea\u5df1\u840c\u840c\u54d2(\u0e50\u2022\u0306 \u2022\u032d \u2022\u0306\u0e50)",
            "\u4e0d\u6765\u4e00\u53d1\u5410\u69fd\u561b\uff1f\u30fd(\u30fb\u2200\u30fb)\u30ce",
            "\u8bf7\u4e0d\u8981\u5927\u610f\u7684\u6765\u5410\u69fd\u5427\u30fe(*\u00b4\u2200\uff40*)\uff89\u266a",
            "\u9ebb\u9ebb\u95ee\u6211\u4e3a\u5565\u8dea\u7740\u5199\u5410\u69fd(\u00b4\uff65_\uff65`)",
            "\u8bf7\u5c3d\u60c5\u7684\u8214\uff08tu\uff09\u5c4f\uff08cao\uff09\u5427(*\u00b4\u2200\uff40*)\uff01"};

    private final String[] replyTexts = {
            "\u6211\u5bf9\u300a%s\u300b\u53d1\u8868\u4e86\u4e00\u6761\u8bc4\u8bba\uff0c\u5feb\u6765\u770b\u770b\u5427\uff01%s",
            "\u554a~\u6211\u7684\u53f3\u624b\uff01\u4e0d\u53d7\u63a7\u5236\uff01\u5495\uff01\u554a\u554a\uff01\u542c\u8bdd\u554a\uff01\u8c01\u8ba9\u4f60\u5728<%s>\u8bc4\u8bba\u6765\u7740\uff1f\u53ef\u6076\uff01\u2014\u2014\u6765\u81ea#\u8d85\u6b21\u5143\u65b0\u756a#\uff1a%s",
            "\u98a4\u6296\u5427\uff0c\u51e1\u4eba\u4eec\uff0c\u6211\u5728\u300a%s\u300b\u5199\u7684\u8bc4\u8bba\u4f60\u4e0d\u61c2(\uffe3\u2207\uffe3)\u3002\u2014\u2014\u6765\u81ea#\u8d85\u6b21\u5143\u65b0\u756a#\uff1a%s",
            "\u867d\u7136\u6211\u5728\u300a%s\u300b\u5199\u4e86\u8bc4\u8bba\uff0c\u4f46\u6211\u53ea\u60f3\u505a\u4e2a\u5b89\u9759\u7684\u7f8e\u7537\u5b50(\u30fb-\u30fb*)\u3002\u2014\u2014\u6765\u81ea#\u8d85\u6b21\u5143\u65b0\u756a#\uff1a%s",
            "\u6211\u5728\u300a%s\u300b\u5199\u4e0b\u4e00\u6761\u8bc4\u8bba\uff0c\u7ec8\u4e8e\u957f\u51fa\u4e86\u679c\u5b9e\uff0c\u4eca\u5929\u662f\u4e2a\u4f1f\u5927\u65e5\u5b50\u3002\u2014\u2014\u6765\u81ea#\u8d85\u6b21\u5143\u65b0\u756a#\uff1a%s",
            "\u6211\u5728\u300a%s\u300b\u5199\u7684comment\uff0c\u4f60\u9a7e\u9a6d\u4e0d\u4f4f\uff01\u2014\u2014\u6765\u81ea#\u8d85\u6b21\u5143\u65b0\u756a#\uff1a%s",
            "\u6bcf\u5929\u90fd\u88ab\u6211\u5728\u300a%s\u300b\u5199\u7684\u8bc4\u8bba\u5e05\u778e\uff01\u2014\u2014\u6765\u81ea#\u8d85\u6b21\u5143\u65b0\u756a#\uff1a%s",
            "\u6211\u5199\u4e86\u300a%s\u300b\u7684\u8bc4\u8bba\uff0c\u5514\uff0c\u679c\u7136\u6211\u673a\u667a\u8d77\u6765\u8fde\u6211\u81ea\u5df1\u90fd\u5bb3\u6015\uff01\u2014\u2014\u6765\u81ea#\u8d85\u6b21\u5143\u65b0\u756a#\uff1a%s"};

    /**
     * Each entry has two %s slots; bindDetail fills them with the title and the share url, or with
     * the title and an empty string for shareInfoThird.
     */
    private final String[] shareTexts = {
            "\u554a~\u6211\u7684\u5de6\u624b\uff01\u4e0d\u53d7\u63a7\u5236\uff01\u5495\uff01\u554a\u554a\uff01\u4e56\u4e56\u554a\uff01\u6709\u4eba\u5728\u300a%s\u300b\u8bc4\u8bba\u4e86\uff1f\u5440\u54d2~\u2014\u2014\u6765\u81ea#\u8d85\u6b21\u5143\u65b0\u756a#\uff1a%s",
            "\u6211\u770b\u5230\u4e86\u300a%s\u300b\u4e00\u6761\u6709\u610f\u601d\u7684\u8bc4\u8bba\uff0c\u5feb\u6765\u770b\u770b\u5427\uff01\u2014\u2014\u6765\u81ea#\u8d85\u6b21\u5143\u65b0\u756a#:%s",
            "\u54fc\uff0c\u8c01\u5728\u300a%s\u300b\u5199\u7684\u8bc4\u8bba\uff0c\u672c\u4eba\u4e5f\u60f3\u5230\u4e86\u55ef\u54fc~\u2014\u2014\u6765\u81ea#\u8d85\u6b21\u5143\u65b0\u756a#:%s",
            "\u5567\u5567\uff0c\u8c01\u5728\u300a%s\u300b\u5199\u7684\u8bc4\u8bba\uff0c\u5f88\u6709\u9053\u7406\uff0c\u6211\u7adf\u65e0\u8a00\u4ee5\u5bf9\uff01\u2014\u2014\u6765\u81ea#\u8d85\u6b21\u5143\u65b0\u756a#:%s"};

    /**
     * Key for the comment and star requests, the favourite check, the history record and moreInfo.
     */
    String bbsid;

    boolean needsReload = false;
    boolean commentsLoaded = false;
    boolean replyRequested = false;

    @ViewId(id = R.id.newfan_detail_tab_all)
    TextView allRepliesTab;
    @ViewId(id = R.id.newfan_detail_tab_indicator)
    View divider;

    @ViewId(id = R.id.newfan_detail_tab_hot)
    TextView hotRepliesTab;

    private TextView commentBar;

    boolean autoPlay = false;
    boolean rated;

    /**
     * Kept as text and reset to "0" at the start of each bindDetail, then raised one step per
     * counted episode.
     */
    private String episodeCountText;

    /**
     * Fills the header views from one detail, sets up the episode grid and sort tabs, syncs the
     * collect button and builds the share payloads; it needs listView, service and the injected
     * views from initViews.
     */
    void bindDetail(NewFanDetailEntity detail) {
        // Resetting here stops a second bind from adding onto the previous episode count.
        episodeCountText = "0";
        // When made here the adapter starts on its own empty list, not the replays field;
        // initCommentList later finds it non-null and keeps it.
        if (replayAdapter == null) {
            replayAdapter = new ReplyAdapter(this, new ArrayList<Replay>());
            replayAdapter.setVoteApi(service);
        }
        listView.setAdapter(replayAdapter);

        // A 70-character description shows its first 58 characters plus "...", 61 in all; anything
        // of 62 characters or fewer is shown whole.
        if (detail.desc.length() > 62) {
            descView.setText(detail.desc.substring(0, 58) + "...");
        } else
            descView.setText(detail.desc);
        // Each cast entry is followed by one space, so the text ends with a space; an empty cast
        // array gives an empty string.
        StringBuilder cast = new StringBuilder();
        for (int i = 0; i < detail.cast.length; i++) {
            cast.append(detail.cast[i]).append(" ");
        }
        castView.setText(cast.toString());
        infoView.setText(String.format("\n类型：%s\n开播时间：%s", detail.type,
                detail.start_time));

        ImageLoader.display(thumbImage, detail.thumb, R.drawable.newfan_detail_default_cover);

        countView.setText(detail.stars_count + "人");
        scoreView.setText(String.format("总评分(%s)：", detail.stars));

        ratingBar.setRating(detail.stars);

        // 评论列表
        if (!AppConfig.showRating) {
            // With ratings off, the user's rating row and label are hidden and initCommentList,
            // with its star request, is never run.
            infoLayout.setVisibility(View.GONE);
            starsLabel.setVisibility(View.GONE);
        } else {
            initCommentList();
        }
        // The adapter is first given every video; bindSortTabs below replaces its items with the
        // first sort's list when that sort has videos.
        if (videoAdapter == null) {
            videoAdapter = new NewFanEpisodeAdapter(this, detail.videos);
        } else
            videoAdapter.setItems(detail.videos);

        videoGrid.setHaveScrollbar(false);
        ViewGroup.LayoutParams params = videoGrid.getLayoutParams();
        // Fewer than five videos gives one column each, e.g. 3 videos on a 360-wide screen: 360 /
        // 5 = 72 (integer division), and width = 3 * dipToPx(72).
        if (detail.videos.size() < 5) {
            videoGrid.setNumColumns(detail.videos.size());
            params.width = detail.videos.size()
                    * ReceiverUtil.dipToPx(this, ScreenUtil.getScreenWidth(this) / 5);
        } else {
            // Five or more videos cap the grid at five columns of the same per-column width.
            videoGrid.setNumColumns(5);
            params.width = 5 * ReceiverUtil.dipToPx(this, ScreenUtil.getScreenWidth(this) / 5);
        }

        videoGrid.setLayoutParams(params);
        videoGrid.setAdapter(videoAdapter);
        // Counts every video whose jishu lacks "PV"; for jishu values "01", "02" and "PV1" the
        // text ends as "2".
        for (int i = 0; i < detail.videos.size(); i++) {
            if (!detail.videos.get(i).jishu.contains("PV"))
                episodeCountText = String.valueOf(Integer.parseInt(episodeCountText) + 1);
        }
        episodeToggle.setText(String.format("分集(%s)", episodeCountText));
        episodeToggle.setOnClickListener(new ToggleBarListener(this));

        // The toggle gets its text and listener but is then hidden, and the sort tabs are shown in
        // its place.
        episodeToggle.setVisibility(View.GONE);
        sortLayout.setVisibility(View.VISIBLE);
        bindSortTabs(detail, true);

        videoGrid.setOnItemClickListener(new ItemSelectListener(this));
        // Without a store on MainActivity the button is shown unselected; the store is only
        // created lazily by the collect click.
        if (MainActivity.dataManager != null) {
            if (MainActivity.dataManager.containsBbsid(bbsid))
                collectButton.setSelected(true);
            else {
                collectButton.setSelected(false);
            }
        } else {
            collectButton.setSelected(false);
        }

        // Four payloads are built, and every Random draw is independent, so titles and texts
        // picked from the arrays can differ between payloads.
        shareInfo = new ShareInfoEntity();

        shareInfo.Icon = detail.thumb;
        shareInfo.Image = detail.thumb;
        shareInfo.Title = shareTitles[new Random()
                .nextInt(shareTitles.length)];
        // Uses detailEntity.share_url, so the field must already hold a detail before this method
        // runs.
        shareInfo.Text = "《" + title + "》 " + detail.stars + "星 " + "(超次元新番) "
                + detailEntity.share_url;
        shareInfo.Url = detailEntity.share_url;

        shareInfoSecond = new ShareInfoEntity();
        shareInfoSecond.Icon = detail.thumb;
        shareInfoSecond.Image = detail.thumb;
        shareInfoSecond.Title = shareTitles[new Random()
                .nextInt(shareTitles.length)];
        shareInfoSecond.Text = String.format(
                shareTexts[new Random().nextInt(shareTexts.length)], title,
                detailEntity.share_url);

        shareInfoSecond.Url = detailEntity.share_url;

        shareInfoTimeline = new ShareInfoEntity();
        shareInfoTimeline.Icon = detail.thumb;
        shareInfoTimeline.Image = detail.thumb;
        shareInfoTimeline.Title = "《" + title + "》 " + detail.stars + "星 "
                + "(超次元新番)";
        shareInfoTimeline.Text = "《" + title + "》 " + detail.stars + "星 "
                + "(超次元新番)";

        shareInfoTimeline.Url = detailEntity.share_url;

        shareInfoThird = new ShareInfoEntity();
        shareInfoThird.Icon = detail.thumb;
        shareInfoThird.Image = detail.thumb;
        // Passing "" for the second slot leaves the link out of this title and text; the link
        // travels only in Url.
        shareInfoThird.Title = String.format(
                shareTexts[new Random().nextInt(shareTexts.length)], title, "");
        shareInfoThird.Text = String.format(
                shareTexts[new Random().nextInt(shareTexts.length)], title, "");

        shareInfoThird.Url = detailEntity.share_url;

        // Only the first and timeline payloads go to the title bar here; the other two are kept in
        // fields.
        TitleBar.getInstance().setShareInfo(shareInfo, shareInfoTimeline);

        replayAdapter.setReplyListener(new ReplyShareListener(this));
    }

    /**
     * Builds one tab, preceded by a 1-pixel divider, for each sort name that has at least one
     * video; tabs without videos are never added.
     */
    private void bindSortTabs(NewFanDetailEntity detail, boolean showCount) {
        if (sortLayout != null)
            sortLayout.removeAllViews();
        for (int i = 0; i < detail.sort.length; i++) {
            String sort = detail.sort[i];
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                    1, ViewGroup.LayoutParams.MATCH_PARENT);

            // Uses the context field, which onCreate sets before any bind can run.
            TextView textView = new TextView(context);
            textView.setTextSize(14);

            textView.setLayoutParams(textParams);
            textView.setSingleLine(true);// 设置文本单行显示
            textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);// 设置文本省略形式
            textView.setText(sort);
            // The tag keeps the bare sort name, while the shown text may gain a count suffix.
            textView.setTag(sort);
            // Only index 0 gets the selected colour; if that sort has no videos no tab appears
            // selected and the grid keeps the full list set in bindDetail.
            if (i > 0) {
                textView.setTextColor(context.getResources().getColor(
                        R.color.sort_tab_normal));
            } else {
                textView.setTextColor(context.getResources().getColor(
                        R.color.sort_tab_selected));
            }
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(24, 8, 24, 8);
            List<NewFanVideo> videoList = new ArrayList<NewFanVideo>();
            // Videos join a tab when their type equals the sort name exactly.
            for (int j = 0; j < detail.videos.size(); j++) {
                NewFanVideo video = detail.videos.get(j);
                if (video.type.equals(sort))
                    videoList.add(video);
            }

            if (videoList.size() > 0) {
                // Only the first sort name drives the grid and currentSortVideos; later tabs only
                // get a listener.
                if (i <= 0) {
                    currentSortVideos = videoList;
                    currentSortCount = videoList.size();
                    // Over 30 videos shows the more button and loads episodes 1 to 30; e.g. 45
                    // videos show indexes 0 to 29 first.
                    if (videoList.size() > 30) {
                        moreButton.setVisibility(View.VISIBLE);
                        moreButton.setOnClickListener(clikListener);
                        loadEpisodeRange(1, 30);
                    } else {
                        videoAdapter.setItems(videoList);
                        videoAdapter.notifyDataSetChanged();
                    }
                }
                // With showCount, a sort "TV" holding 12 videos is labelled "TV(12)".
                if (showCount)
                    textView.setText(sort
                            + String.format("(%d)", videoList.size()));
                textView.setOnClickListener(new TypeFilterListener(this,
                        textView, detail, sort));
                View view = new View(context);
                view.setLayoutParams(lineParams);
                view.setBackgroundResource(R.drawable.newfan_sort_divider);
                sortLayout.addView(view);
                sortLayout.addView(textView);
            }
        }
    }

    /**
     * Created when the activity object is constructed, so it exists before bindSortTabs attaches
     * it to the more button.
     */
    View.OnClickListener clikListener = new ShowPopupListener(this);

    /**
     * Slides the tab indicator along x only over 200 ms; fillAfter keeps it drawn at the end
     * position rather than snapping back.
     */
    final void animateOffset(int fromXDelta, int toXDelta) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                fromXDelta, toXDelta, 0, 0);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        divider.startAnimation(translateAnimation);
    }

    /**
     * Closes the loading dialog that playVideo opened, then records the played episode's vid and
     * jishu together with the series fields held in playHistoryEntity.
     */
    private void saveHistory(NewFanVideo video) {

        LoadingDialog.dismiss();
        PlayHistory histoty = new PlayHistory();
        histoty.setId(video.vid);
        histoty.setUrl(playHistoryEntity.url);
        histoty.setImg_url(playHistoryEntity.img);
        histoty.setTitle(playHistoryEntity.title);
        histoty.setLook(video.jishu);
        histoty.setBbsid(bbsid);
        // The history store is shared through MainActivity and made here if no other screen has
        // made it yet.
        if (MainActivity.playHistoryStore == null)
            MainActivity.playHistoryStore = new PlayHistoryStore();

        MainActivity.playHistoryStore.addHistory(histoty);
    }

    /**
     * Both receivers are kept in fields because onDestroy unregisters exactly these two.
     */
    private void registerReceivers() {
        loginReceiver = ReceiverUtil.registerReceiver(context,
                "com.jalnorix.bbs.action.LoginSuccess", new ReloadReceiver(this));
        registerReceiver = ReceiverUtil.registerReceiver(context,
                "com.jalnorix.bbs.action.RegisterSuccess",
                new RefreshReceiver(this));
    }

    @ViewId(id = R.id.newfan_detail_score)
    TextView scoreView;
    @ViewId(id = R.id.newfan_detail_my_rating_label)
    TextView ratingLabel;
    @ViewId(id = R.id.newfan_detail_rate)
    TextView starsLabel;
    @ViewId(id = R.id.newfan_detail_count)
    TextView countView;

    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.newfan_detail_list);
        commentBar = (TextView) findViewById(R.id.newfan_detail_comment_bar);
        commentBar.setText(shareTitles[new Random().nextInt(shareTitles.length)]);

        // The service created here is later replaced by initCommentList when ratings are shown.
        service = new NewFanConnector(this);
        View header = View.inflate(this, R.layout.activity_newfan_detail_header, null);
        ViewInjector.inject(this, header);
        hotRepliesTab.getViewTreeObserver().addOnPreDrawListener(
                new LayoutPreDrawListener(this));
        hotRepliesTab.setSelected(true);
        // Pull-to-refresh starts disabled, though its listener is still attached below.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getRefreshableView().addHeaderView(header);

        listView.getRefreshableView().setDivider(null);
        listView.getRefreshableView().setDividerHeight(0);
        // TitleBar is a shared instance, so it is bound to this activity here and again in
        // onResume.
        TitleBar.getInstance().init(this);
        TitleBar.getInstance().showPanelThree();
        TitleBar.getInstance().setTitle(title);
        listView.setOnRefreshListener(new PullRefreshListener(this));
        commentBar.setOnClickListener(new OpenCommentListener(this));
        hotRepliesTab.setOnClickListener(new TabSelectListener(this));
        allRepliesTab.setOnClickListener(new TabClickListener(this));
    }

    /**
     * The request key is the first 8 characters of the URL hash. A non-null return with a video
     * list is bound at once. Comments are requested either way, and replyRequested is set right after.
     */
    private void loadDetail() {
        LoadingDialog.show(context);
        System.out.println("newFanDetail url:" + url);
        detailEntity = service.requestNewFanDetail(url, HashUtil
                        .hash(url).substring(0, 8),
                new DetailLoadCallback(this));

        // The nested videos null check below repeats this outer test, so it always passes here.
        if (detailEntity != null && detailEntity.videos != null) {
            playHistoryEntity.title = title;
            playHistoryEntity.img = detailEntity.thumb;
            playHistoryEntity.bbsid = bbsid;
            playHistoryEntity.url = url;
            if (detailEntity.videos != null) {
                playHistoryEntity.video = String
                        .valueOf(detailEntity.videos.size());
            }
            // Without the extra, 12 videos give "更新至12集".
            if (videoInfo != null) {
                playHistoryEntity.video_info = videoInfo;

            } else {
                playHistoryEntity.video_info = "更新至" + detailEntity.videos.size()
                        + "集";
            }
            bindDetail(detailEntity);
        }
        loadReplies();
        replyRequested = true;

        // The requests above are still made; this only adds a toast when no network is reported.
        if (!MainApp.getInstance().isNetworkAvailable())
            ToastUtil.show(context, "加载数据失败！请检查网络连接是否可用");
    }

    /**
     * Asks for pageSize comments on the bbsid, with results handled by CommentListCallback.
     */
    final void loadComments() {
        LoadingDialog.show(context, "获取评论中...", true);
        service.requestPostComments(bbsid, Integer.MAX_VALUE, pageSize,
                new CommentListCallback(this));
    }

    /**
     * Requests the first pageSize (20) comments by order. The result goes to HotCommentListCallback.
     */
    final void loadReplies() {
        LoadingDialog.show(context, "获取内容中...", true);
        service.requestPostCommentsByOrder(bbsid, pageSize,
                new HotCommentListCallback(this));
    }

    /**
     * Each call inflates a fresh rating view and overwrites the dialog field with the new dialog.
     */
    private void showCommentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_newfan_rating, null);
        Button sureButton = (Button) view
                .findViewById(R.id.rating_ok);
        Button cancelButton = (Button) view
                .findViewById(R.id.rating_cancel);
        RatingBar ratingBar = (RatingBar) view
                .findViewById(R.id.rating_bar);
        ratingBar.setOnRatingBarChangeListener(new MinRatingListener(this));
        sureButton.setOnClickListener(new RatingSubmitListener(this, ratingBar));
        cancelButton.setOnClickListener(new DismissDialogListener(this));
        dialog = builder.create();
        // Zero spacing on every side lets the inflated layout fill the dialog.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
    }

    ShareInfoEntity shareInfoThird;
    ShareInfoEntity shareInfoSecond;
    /**
     * Number of comments asked for by both loadComments and loadReplies.
     */
    int pageSize = 20;

    List<Replay> replays = new ArrayList<Replay>();
    List<Replay> hotReplays = new ArrayList<Replay>();
    /**
     * 0 selects the tab whose new comments are reloaded from the server in onActivityResult; other
     * values insert the new comment locally.
     */
    int replayTab = 0;

    /**
     * Replaces the service with a new connector, points the reply adapter's voting at it, then
     * asks for the topic's first star with bbsid.
     */
    final void initCommentList() {
        service = new NewFanConnector(context);
        if (replayAdapter == null) {
            replayAdapter = new ReplyAdapter(context, replays);
        }
        replayAdapter.setVoteApi(service);
        service.requestTopicFirstStar(bbsid, new StarLoadCallback(this));
    }

    /**
     * begin and end are 1-based and both inclusive: (1, 30) copies indexes 0 to 29; end must not
     * exceed the size of currentSortVideos.
     */
    public void loadEpisodeRange(int begin, int end) {
        List<NewFanVideo> videoList = new ArrayList<NewFanVideo>();
        for (int j = begin - 1; j < end; j++) {
            NewFanVideo video = currentSortVideos.get(j);
            videoList.add(video);
        }
        videoAdapter.setItems(videoList);
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a loading dialog, then starts PlayerActivity for one episode and records it in the
     * play history.
     */
    public void playVideo(NewFanVideo video) {
        LoadingDialog.show(context, "加载中", false);
        if (detailEntity.videos == null) {
            ReceiverUtil.showToast(context, "暂无视频");
            return;
        }

        if (detailEntity.videos.size() > 0) {
            String acId = video.vid;
            Intent intent = new Intent(context, PlayerActivity.class);
            VideoEpisode ep = new VideoEpisode();
            ep.setId(String.valueOf(episodeId));
            ep.setSource_id(acId);
            ep.setSite(video.vsite);
            ep.setName(title);
            intent.putExtra("acId", acId);
            intent.putExtra("video_name", title + video.jishu);
            intent.putExtra("islive", true);
            // The url is cut at the first "?", then the first "&", then the first "#":
            // "abc?x=1&y#z" becomes "abc".
            String sr = video.sr;
            if (sr.indexOf("?") != -1)
                sr = sr.substring(0, sr.indexOf("?"));

            if (sr.indexOf("&") != -1)
                sr = sr.substring(0, sr.indexOf("&"));

            if (sr.indexOf("#") != -1)
                sr = sr.substring(0, sr.indexOf("#"));
            intent.putExtra("url", sr);
            // The episode is passed to the player as a JSON string produced by Gson.
            intent.putExtra("videoEpisode", new Gson().toJson(ep));
            context.startActivity(intent);

            // History is saved after the player is started, and only on this path.
            saveHistory(video);
        } else
            ReceiverUtil.showToast(context, "暂无视频");
    }

    /**
     * Dispatches on the clicked view's tag. "play" starts the last entry in detailEntity.videos,
     * or shows "暂无视频" while no detail with videos is loaded.
     */
    public void imageClick(View view) {
        // The clicked view must carry a non-null tag; "comment" opens the rating dialog.
        String tag = view.getTag().toString();
        if ("comment".equals(tag)) {
            showCommentDialog();
        } else if ("play".equals(tag)) {
            if (detailEntity == null || detailEntity.videos == null || detailEntity.videos.size() == 0) {
                ReceiverUtil.showToast(context, "暂无视频");
                return;
            }
            playVideo(detailEntity.videos
                    .get(detailEntity.videos.size() - 1));
        } else if ("collection".equals(tag)) {
            // Collection state is checked by bbsid, but the whole playHistoryEntity is what gets
            // added or removed. Until the main screen has made the store, it is made here.
            if (MainActivity.dataManager == null) {
                MainActivity.dataManager = new FavoriteNewFanStore();
            }
            if (MainActivity.dataManager.containsBbsid(bbsid)) {
                ReceiverUtil.showToast(context, "取消收藏");
                MainActivity.dataManager
                        .removeFan(playHistoryEntity);
                // The button state is set from the action just taken, not re-read from the store.
                collectButton.setSelected(false);
            } else {
                ReceiverUtil.showToast(context, "收藏成功");
                MainActivity.dataManager
                        .addFan(playHistoryEntity);
                collectButton.setSelected(true);
            }
        }
    }

    public void moreInfo(View view) {
        // Concatenation turns a null bbsid into the text "null".
        ReceiverUtil.showPostInfo(context, "" + bbsid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            CommentResponse commentResponse = (CommentResponse) data
                    .getSerializableExtra("result");
            Replay replay = new Replay();
            replay.Author = new User();
            replay.Author.Avatar = commentResponse.Result.Author.Avatar;
            replay.Author.Nickname = commentResponse.Result.Author.Nickname;
            replay.LastUpdateTimeStamp = commentResponse.Result.LastUpdateTimeStamp;
            replay.FloorName = commentResponse.Result.FloorName;
            replay.Body = commentResponse.Result.Body;
            replay.VoteGoodCount = commentResponse.Result.VoteGoodCount;
            replay.Id = commentResponse.Result.Id;
            replay.UserVoteGood = false;
            replay.Attachments = commentResponse.Result.Attachments;
            replay.Images = commentResponse.Result.Images;
            // On tab 0 the list is reloaded from the server and the built replay goes unused; with
            // an empty list and commentsLoaded already true, nothing happens.
            if (replayTab == 0) {
                if (replays.size() == 0) {
                    if (!commentsLoaded)
                        loadReplies();
                } else
                    loadReplies();
            } else {
                // On the other tab the new comment is put first, the empty-state text is hidden
                // and the list scrolls to the top.
                noReplyView.setVisibility(View.GONE);
                replays.add(0, replay);
                replayAdapter.setItems(replays);
                replayAdapter.notifyDataSetChanged();
                listView.getRefreshableView().setSelection(0);
            }
        }
    }

    @ViewId(id = R.id.newfan_detail_no_reply)
    TextView noReplyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newfan_detail);
        // Set first, because bindSortTabs and the load helpers all use this field.
        context = this;
        Bundle bundle = getIntent().getExtras();
        episodeId = bundle.getInt("id");
        url = bundle.getString("url");
        bbsid = bundle.getString("bbsid");
        title = bundle.getString("title");
        videoInfo = bundle.getString("videoinfo");
        episodeCountText = "0";
        if (StringUtil.isEmpty(url)) {
            this.finish();
        }
        initViews();
        registerReceivers();
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the two receivers registered in registerReceivers.
        unregisterReceiver(loginReceiver);
        unregisterReceiver(registerReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the shared title bar to this screen, e.g. after returning from the player.
        TitleBar.getInstance().init(this);
    }

    public void postStar(View view) {
        // Opens the same rating dialog as the "comment" tag in imageClick.
        showCommentDialog();
    }

}
