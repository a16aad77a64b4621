/*
 * Screen for writing a reply to a forum thread, optionally with attached images. onCreate injects
 * views and sets up the title bar, then reads the "title" extra and builds the grid adapter, and
 * wires listeners last, since both steps need the injected views. Images picked from the album are
 * appended to selectedImages and shown through imageAdapter. submitComment posts the body with
 * optional attachment ids, and CommentPostCallback finishes the screen with the result.
 * uploadImages hands image paths to ImageUploader with an UploadImageCallback.
 */
package com.jalnorix.acgxf.app.newfan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.acgxf.R;
import com.jalnorix.acgxf.app.AppConfig;
import com.jalnorix.acgxf.app.connector.NewFanConnector;
import com.jalnorix.acgxf.app.util.TitleBar;
import com.jalnorix.bbs.db.entity.ImageInfo;
import com.jalnorix.bbs.http.callback.ResultCallback;
import com.jalnorix.bbs.http.request.ImageUploader;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.bbs.ui.PhotoItem;
import com.jalnorix.bbs.ui.adapter.ImageGridAdapter;
import com.jalnorix.bbs.util.ReceiverUtil;
import com.jalnorix.bbs.widget.ExpressionLayout;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.lib.util.DataCache;
import com.jalnorix.lib.util.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NewFanCommentActivity extends BaseActivity {

	/**
	 * Text read from commentInput at submit time; submitComment posts this field, so it must be
	 * set before submitComment runs.
	 */
	String commentBody;

	@ViewInject(R.id.newfan_comment_input)
	EditText commentInput;

	private Bundle extras;

	@ViewInject(R.id.newfan_photo_btn)
	private ImageView photoButton;

	@ViewInject(R.id.newfan_submit)
	private Button submitButton;

	@ViewInject(R.id.reply_title)
	private TextView replyTitle;

	@ViewInject(R.id.newfan_comment_gridview)
	GridView imageGrid;

	@ViewInject(R.id.newfan_expr_layout)
	ExpressionLayout expressionLayout;

	ImageGridAdapter imageAdapter;

	/**
	 * Must stay final with a literal initializer, because onActivityResult uses it as a switch
	 * case label, which needs a compile-time constant.
	 */
	public final int albumRequestCode = 10115;

	/**
	 * Images chosen so far. AlbumItemClickListener resets it from the grid before opening the
	 * album, and onActivityResult appends each returned photo, then sets it as the adapter's data.
	 */
	List<ImageInfo> selectedImages = new ArrayList<ImageInfo>();

	// 上传图片路径
	String[] imagePaths;

	private NewFanConnector apiClient;

	// action listeners
	private AdapterView.OnItemClickListener albumItemListener = new AlbumItemClickListener(this);

	private View.OnClickListener photoClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			expressionLayout.togglePanel();
		}
	};

	private final View.OnClickListener inputClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			expressionLayout.setVisibility(View.GONE);
		}
	};

	private final View.OnClickListener submitClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			commentBody = commentInput.getText().toString();

			LoadingDialog.show(context);

			if (TextUtils.isEmpty(commentBody)) {
				ReceiverUtil.showToast(context, "'回贴内容'不能为空！");
				LoadingDialog.dismiss();
				return;
			}

			// 上传图片
			if (selectedImages.size() > 1) {
				imagePaths = new String[selectedImages.size() - 1];
				for (int i = 0; i < imagePaths.length; i++) {
					ImageInfo thisInfo = imageAdapter.getData().get(i + 1);
					imagePaths[i] = thisInfo.ThumbnailUrl;
				}
				uploadImages(imagePaths);
			} else {
				// 如果没有选择图片，直接评论
				submitComment(null);
			}
		}

	};

	// 上传图片
	void uploadImages(String[] imagePaths) {
		// Shows a loading dialog with an upload message, then passes the paths and the fixed key
		// to ImageUploader, with UploadImageCallback getting the result.
		LoadingDialog.show(context, "\u6b63\u5728\u4e0a\u4f20\u56fe\u7247");
		ResultCallback callback = new UploadImageCallback(this);
		String key = "5855";
		new ImageUploader(context).upload(key, imagePaths, callback);
	}

	// 绑定监听事件
	private void bindListeners() {
		// Needs the views injected by bindViewsAndTitleBar, which is why onCreate calls this last.
		submitButton.setOnClickListener(new CommentSubmitListener(this));
		imageGrid.setOnItemClickListener(albumItemListener);
		photoButton.setOnClickListener(new CommentPanelToggleListener(this));
		commentInput.setOnClickListener(new HidePanelListener(this));
	}

	// 初始化
	private void bindViewsAndTitleBar() {
		// Injection must come first: every @ViewInject field used by initViews and bindListeners
		// is null until this runs.
		ViewUtils.inject(this);
		TitleBar.getInstance().init(this);
		TitleBar.getInstance().showPanelOne();
		TitleBar.getInstance().setTitle("\u56de\u8d34");
	}

	// 视图逻辑
	private void initViews() {
		// The extras are kept in a field because submitComment reads "bbsid" from them later.
		extras = getIntent().getExtras();
		String title = extras.getString("title");
		if (!StringUtil.isEmpty(title)) {
			replyTitle.setText(String.format("\u56de\u590d\uff1a\u300a%s\u300b", title));
		}
		// 绑定编辑框对象
		expressionLayout.setInputEditText(commentInput);
		photoButton.setVisibility(View.VISIBLE);

		// 初始化图片
		imageAdapter = new ImageGridAdapter(this, null);
		imageGrid.setAdapter(imageAdapter);
	}

	/**
	 * Posts commentBody to the forum named by the "bbsid" extra, adding ids as AttachmentIds only
	 * when they are not null. A missing or non-numeric id shows a toast, dismisses the loading
	 * dialog and sends nothing.
	 */
	public void submitComment(String ids) {
		String bbsId = extras.getString("bbsid");
		if (bbsId == null) {
			ReceiverUtil.showToast(context, "\u8bba\u575bbbsId\u4e3a\u7a7a\uff0c\u53d1\u9001\u8bc4\u8bba\u5931\u8d25");
			LoadingDialog.dismiss();
			return;
		} else {
			int cid = 0;
			try {
				cid = Integer.parseInt(bbsId);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				ReceiverUtil.showToast(context, "\u8bba\u575bbbsId\u4e3a\u7a7a\uff0c\u53d1\u9001\u8bc4\u8bba\u5931\u8d25");
				LoadingDialog.dismiss();
				return;
			}
			ReceiverUtil.showToast(context, "\u53d1\u9001\u8bc4\u8bba");
			apiClient = new NewFanConnector(context);
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("Body", commentBody);
			if (ids != null) {
				param.put("AttachmentIds", ids);
			}
			// The dialog is shown again right before the post; CommentPostCallback dismisses it on
			// each of its branches.
			LoadingDialog.show(context);
			apiClient.requestPostWithParams(cid, param, new CommentPostCallback(this));
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case albumRequestCode:
			// 相册选择完成
			LinkedList<PhotoItem> selectedItems = (LinkedList<PhotoItem>) DataCache.get("photos_return");
			if (selectedItems != null && selectedItems.size() > 0) {
				ReceiverUtil.log("\u9009\u62e9\u6709\uff1a" + selectedItems.size() + "\u5f20\u56fe\u7247\uff01");
				// Each returned path becomes a new ImageInfo with only ThumbnailUrl set, appended
				// after the entries already in selectedImages; for example, two images shown plus
				// three picks give five.
				for (int i = 0; i < selectedItems.size(); i++) {
					ImageInfo newItem = new ImageInfo();
					newItem.ThumbnailUrl = selectedItems.get(i).path;
					selectedImages.add(newItem);
				}
				imageAdapter.setData(selectedImages);
				imageAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newfan_comment);
		bindViewsAndTitleBar();
		initViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppConfig.pageState = 8;
		ReceiverUtil.release();
	}

}
