/*
 * Receives the group request result. It always dismisses the loading dialog, and for a non-null
 * response it converts the response with HobbyGroups.response2HobbyGroups into the activity's
 * groups before refreshing. A null response leaves the screen unchanged.
 */
package com.jalnorix.acgxf.app.home;

import com.jalnorix.acgxf.app.entity.HobbyGroups;
import com.jalnorix.acgxf.app.hobby.HobbyGroupResponse;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.widget.LoadingDialog;

class GroupResponseCallback implements ResponseCallback {

	final GroupActivity activity;

	GroupResponseCallback(GroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		LoadingDialog.dismiss();
		if (response != null) {
			activity.groups = HobbyGroups.response2HobbyGroups((HobbyGroupResponse) response);
			activity.refreshView();
		}
	}

}
