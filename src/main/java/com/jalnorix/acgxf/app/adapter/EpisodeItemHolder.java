/*
 * Shows one episode-range label in the episode picker dialog. When that label is chosen, it closes
 * the dialog and asks the detail screen to load the range.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.newfan.NewFanDetailActivity;
import com.jalnorix.lib.util.StringUtil;

public class EpisodeItemHolder {

	final EpisodeListAdapter adapter;
	private Context context;
	private View view;

	private TextView label;

	private int position;

	public EpisodeItemHolder(EpisodeListAdapter adapter, Context context,
			View view) {
		this.adapter = adapter;
		this.context = context;
		this.view = view;

		label = (TextView) this.view.findViewById(R.id.label);
	}

	final void bind(final int position) {
		this.position = position;
		String item = adapter.items.get(this.position);
		if (StringUtil.isNotEmpty(item))
			label.setText(item);
	}
	
	public void selectEpisodeRange() {
		adapter.dialog.dismiss();
		
		// Uses the position saved by the last bind. The adapter's context must be a
		// NewFanDetailActivity for the final cast to succeed.
		String option = adapter.items.get(position);
		int start = 0;
		int end = 0;
    	// Options are either "a-b" or a single number: "1-12" gives start 1 and end 12, and "5"
    	// gives 5 to 5. Text that is not a number throws NumberFormatException.
    	if(option.contains("-")){
    		start = Integer.valueOf(option.substring(0,option.indexOf("-")));
    		end = Integer.valueOf(option.substring(option.indexOf("-")+1,option.length()));
    	}else{
    		start = Integer.valueOf(option);
    		end = Integer.valueOf(option);
    	}
    	
    	((NewFanDetailActivity) adapter.context).loadEpisodeRange(start, end);
	}
}
