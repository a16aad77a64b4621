package com.jalnorix.acgxf.app.newfan;

import android.app.Activity;
import android.content.Intent;

import com.jalnorix.acgxf.app.entity.CommentResponse;
import com.jalnorix.bbs.http.callback.ResultCallback;
import com.jalnorix.bbs.util.ReceiverUtil;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.lib.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On "Ok" equal to "true", returns the parsed CommentResponse as "result" with RESULT_OK and
 * closes the screen. Otherwise it dismisses the loading dialog, keeps the typed text and shows the
 * server's "Result" text.
 */
class CommentPostCallback implements ResultCallback {

	NewFanCommentActivity activity;

	CommentPostCallback(NewFanCommentActivity act) {
		activity = act;
	}

	@Override
	public void onResult(Object obj) {
		if (obj == null) {
			ReceiverUtil.showToast(activity.context, "\u670d\u52a1\u5668\u6682\u4e0d\u652f\u6301\u6b64\u7c7b\u578b");
			LoadingDialog.dismiss();
		} else {
			try {
				JSONObject json = new JSONObject(obj.toString());
				String Ok = json.getString("Ok");
				// getString turns a JSON boolean into text, so both true and "true" match.
				if ("true".equals(Ok)) {
					// The input is cleared only once the comment is posted.
					activity.commentInput.setText("");
					LoadingDialog.dismiss();
					Intent intent = new Intent();
					CommentResponse resp = JsonUtil.parse(obj.toString().getBytes(), CommentResponse.class);
					intent.putExtra("result", resp);
					activity.setResult(Activity.RESULT_OK, intent);
					ReceiverUtil.showToast(activity.getApplication(), "\u8bc4\u8bba\u6210\u529f");
					activity.finish();
				} else {
					LoadingDialog.dismiss();
					String Result = json.getString("Result");
					ReceiverUtil.showToast(activity.getApplication(), Result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				LoadingDialog.dismiss();
				ReceiverUtil.showToast(activity.context, "\u670d\u52a1\u5668\u6682\u4e0d\u652f\u6301\u6b64\u7c7b\u578b");
			}

		}
	}

}
