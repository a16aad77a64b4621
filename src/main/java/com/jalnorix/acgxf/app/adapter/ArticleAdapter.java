/*
 * Binds a list of forum Article entities to list or grid rows, reusing inflated rows through an
 * ArticleViewHolder kept as each row's tag. The adapter keeps its own copy of the articles. For
 * the article at the position, getView fills the text fields, the author's avatar, an optional
 * post-type badge and up to four picture thumbnails.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.bbs.db.entity.Article;
import com.jalnorix.lib.util.ImageLoader;
import com.jalnorix.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends BaseAdapter {
	/**
	 * Owned by the adapter: setArticles copies into it, so later changes to the caller's list are
	 * not seen here.
	 */
	private List<Article> articles = new ArrayList<Article>();
	
	private Context context;
	
	public ArticleAdapter(Context context, List<Article> articles){
		this.context = context;
		setArticles(articles);
	}

	/**
	 * A null list is ignored and the current articles stay; otherwise the contents are replaced as
	 * a whole.
	 */
	public void setArticles(List<Article> articles){
		if (articles != null) {
			this.articles.clear();
			this.articles.addAll(articles);
		}
	}
	
	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow positions, so they change meaning when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Article article = articles.get(position);
		ArticleViewHolder holder;
		// Only a freshly inflated row looks up its child views; recycled rows reuse the holder
		// kept in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.acg_event_grid_item, null);
			holder = new ArticleViewHolder(this);
			holder.coverImage = (ImageView) convertView.findViewById(R.id.cover_image);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.authorView = (TextView) convertView.findViewById(R.id.author);
			holder.countView = (TextView) convertView.findViewById(R.id.count);
			holder.container = (LinearLayout) convertView.findViewById(R.id.picture_container);
			holder.imageOne = (ImageView) convertView.findViewById(R.id.iv_picture_one);
			holder.imageTwo = (ImageView) convertView.findViewById(R.id.iv_picture_two);
			holder.imageThree = (ImageView) convertView.findViewById(R.id.iv_picture_three);
			holder.imageFour = (ImageView) convertView.findViewById(R.id.iv_picture_four);
			holder.viewsView = (TextView) convertView.findViewById(R.id.views);
			convertView.setTag(holder);
		} else {
			holder = (ArticleViewHolder) convertView.getTag();
		}
		holder.subtitleView.setText(article.CreatedBy.Nickname);
		// Shows the first ten characters of CreateTime, so CreateTime must hold at least ten
		// characters.
		holder.timeView.setText(article.CreateTime.subSequence(0, 10));
		// The author view shows the reply count and the count view shows the view count, each
		// turned into text by concatenation.
		holder.authorView.setText(article.ReplyCount+"");
		holder.countView.setText(article.ViewCount+"");
		holder.titleView.setText(article.Title);
		ImageLoader.displayImage(holder.coverImage, article.CreatedBy.Avatar);
		if(StringUtil.isNotEmpty(article.PostTypeName)){
			// Long type names are cut to their last two characters and written back into the
			// article. For example, a five-character name keeps its characters at index 3 and 4,
			// and later binds see the already shortened name.
			if (article.PostTypeName.length()>2) {
				article.PostTypeName = article.PostTypeName.substring(article.PostTypeName.length()-2, article.PostTypeName.length());
			}
			holder.viewsView.setVisibility(View.VISIBLE);
			holder.viewsView.setText(article.PostTypeName);
			// Color.parseColor needs the style colour to be a valid colour string whenever a type
			// name is present.
			holder.viewsView.setBackgroundColor(Color.parseColor(article.PostTypeStyleColorName));
		}else{
			holder.viewsView.setVisibility(View.GONE);
		}
		// All four thumbnails are hidden first, so a recycled row does not keep pictures from its
		// previous article.
		holder.imageOne.setVisibility(View.GONE);
		holder.imageTwo.setVisibility(View.GONE);
		holder.imageThree.setVisibility(View.GONE);
		holder.imageFour.setVisibility(View.GONE);
		if(article.Pictures != null && article.Pictures.size() > 0){
			holder.container.setVisibility(View.VISIBLE);
			for (int i = 0; i < article.Pictures.size(); i++) {
				switch (i) {
				case 0:
					ImageLoader.displayImage(holder.imageOne, article.Pictures.get(i), R.drawable.upload_pic_bg);
					holder.imageOne.setVisibility(View.VISIBLE);
					break;
				case 1:
					ImageLoader.displayImage(holder.imageTwo, article.Pictures.get(i), R.drawable.upload_pic_bg);
					holder.imageTwo.setVisibility(View.VISIBLE);
					break;
				case 2:
					ImageLoader.displayImage(holder.imageThree, article.Pictures.get(i), R.drawable.upload_pic_bg);
					holder.imageThree.setVisibility(View.VISIBLE);
					break;
				case 3:
					ImageLoader.displayImage(holder.imageFour, article.Pictures.get(i), R.drawable.upload_pic_bg);
					holder.imageFour.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				// With six pictures, indexes 0 to 3 fill the slots, index 4 falls to the default
				// case and then leaves the loop, so at most four are shown.
				if(i>3){
					break;
				}
			}
		}else{
			// Without pictures the whole container is hidden, not only the four slots.
			holder.container.setVisibility(View.GONE);
		}
		return convertView;
	}

	
}
