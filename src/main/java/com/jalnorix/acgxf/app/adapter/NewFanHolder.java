/*
 * Fills one row of a ranking result list for a NewFan item: a cover image with a placeholder, the
 * title, an episode-progress label drawn from AppConfig.playHistory, and update text taken from
 * MainActivity.newFans. Both lookups compare bbsid strings and scan the whole shared list on every
 * bind. The row's progress and update text therefore reflect whatever those two lists hold at bind
 * time.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.acgxf.app.AppConfig;
import com.jalnorix.acgxf.app.MainActivity;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.entity.NewFan;
import com.jalnorix.lib.util.ImageLoader;
import com.jalnorix.lib.util.StringUtil;

public class NewFanHolder {

    final RankingResultAdapter adapter;
    private Context context;
    private View view;

    private ImageView coverImage;
    private TextView titleView;
    private TextView episodeLabel;
    private TextView updateInfo;

    private int position;

    public NewFanHolder(RankingResultAdapter adapter, Context context, View view) {
        this.adapter = adapter;
        this.context = context;
        this.view = view;

        coverImage = (ImageView) this.view.findViewById(R.id.image);
        titleView = (TextView) this.view.findViewById(R.id.title);
        episodeLabel = (TextView) this.view.findViewById(R.id.episode_title);
        updateInfo = (TextView) this.view.findViewById(R.id.update_info);
    }

    final void bind(final int position) {
        this.position = position;

        NewFan item = adapter.items.get(this.position);

        // An empty image URL shows the loading placeholder directly rather than leaving a recycled
        // row's old cover.
        if (StringUtil.isNotEmpty(item.img))
            ImageLoader.displayImage(coverImage, item.img, R.drawable.img_loading_news);
        else
            coverImage.setImageResource(R.drawable.img_loading_news);

        if (StringUtil.isNotEmpty(item.title))
            titleView.setText(item.title);

        if (StringUtil.isNotEmpty(String.valueOf(item.bbsid))) {
            // The label is shown only when a play history entry has this bbsid. When several
            // history entries share the bbsid, the last one's episode wins.
            if (AppConfig.playHistory != null) {
                // The label is hidden before the scan so a recycled row with no matching history
                // entry does not keep an earlier label.
                episodeLabel.setVisibility(View.GONE);
                for (int i = 0; i < AppConfig.playHistory.size(); i++) {
                    if (item.bbsid.equals(AppConfig.playHistory.get(i).getBbsid())) {
                        episodeLabel.setVisibility(View.VISIBLE);
                        episodeLabel.setText(Html.fromHtml("看到第<font color='#37b3e7'>"
                                + AppConfig.playHistory.get(i).getLook() + "</font>集"));
                    }
                }
            } else {
                episodeLabel.setVisibility(View.GONE);
            }
        } else {
            episodeLabel.setVisibility(View.GONE);
        }


        // Each newFans entry with the same bbsid sets the update text, so the last match wins.
        // With no match, the text is left as it was.
        for (int i = 0; i < MainActivity.newFans.size(); i++) {
            NewFan item2 = MainActivity.newFans.get(i);
            if (item.bbsid.equals(item2.bbsid)) {

                // Only text that holds 更新至, 第 and 集 is split; anything else is shown as is.
                if (StringUtil.isNotEmpty(item2.video_info)
                        && item2.video_info.contains("更新至")
                        && item2.video_info.contains("第")
                        && item2.video_info.contains("集")) {
                    // Splits after the first 至: 更新至第12集 gives the prefix 更新至 and the match 第12集,
                    // and only the match is coloured.
                    String prefix = item2.video_info.substring(0,
                            item2.video_info.indexOf("至") + 1);
                    String match = item2.video_info.substring(item2.video_info
                            .indexOf("至") + 1, item2.video_info.length());
                    updateInfo.setText(Html.fromHtml(prefix
                            + "<font color='#37b3e7'>" + match + "</font>"));
                } else {
                    updateInfo.setText(item2.video_info);
                }
            }
        }


    }

}
