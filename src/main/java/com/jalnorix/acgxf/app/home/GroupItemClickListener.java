/*
 * Opens the forum list for a tapped group via NavigationHelper.openFourmList with the group's Id.
 * The item comes from parent.getItemAtPosition, which goes through the list's adapter and must
 * yield a HobbyGroup.
 */
package com.jalnorix.acgxf.app.home;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.acgxf.app.util.NavigationHelper;
import com.jalnorix.acgxf.app.entity.HobbyGroup;

public class GroupItemClickListener implements AdapterView.OnItemClickListener {

	final Context activity;

	public GroupItemClickListener(Context activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HobbyGroup group = (HobbyGroup) parent.getItemAtPosition(position);
		NavigationHelper.openFourmList(activity, group.Id);
	}

}
