/*
 * Handles a pull-down result for the special-topic grid. With the network up, it compares the
 * response count with the saved "spe_count" value and replaces the grid with the first page when
 * they differ or the empty layout is showing. It then saves the new count even if the response had
 * no posts, and a null response shows the empty layout. Without network, the grid's current items
 * are kept on screen if there are any and the saved count is non-zero; otherwise the empty layout
 * is shown.
 */
package com.jalnorix.acgxf.app.information.lists;

import android.view.View;

import com.valrerel.app.MainApp;
import com.valrerel.app.util.ToastUtil;
import com.jalnorix.acgxf.app.callback.ResultCallback;
import com.jalnorix.acgxf.app.entity.SpecialListJson;
import com.jalnorix.bbs.util.ReceiverUtil;

class SpecialRefreshCallback implements ResultCallback {
	final SpecialListFragment fragment;
	
	SpecialRefreshCallback(SpecialListFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(Object obj)
	{
		if (MainApp.getInstance().isNetworkAvailable())
		{
			fragment.specialCount = fragment.prefs.getInt("spe_count", 0);
			SpecialListJson specialListJson = (SpecialListJson)obj;
            if (specialListJson != null)
            {
            	if(fragment.specialCount == 0)
            		fragment.specialCount = 0;
            	if (specialListJson.posts != null)
                {
                     ReceiverUtil.log(specialListJson.posts.size() + "");
                    
                    if (specialListJson.posts.size() > 0)
                    {
                    	// Example: saved 12 and response 12 with the grid visible gives only the
                    	// no-updates toast; saved 12 and response 15 replaces the grid and reports
                    	// 3.
                    	if(specialListJson.count == fragment.specialCount && !fragment.emptyLayout.isShown())//数量没有增加并且emptyLayout不是显示状态
                    	{
                    		ToastUtil.show(fragment.context, "没有新更新！");
                    	}else{
                        fragment.emptyLayout.setVisibility(View.GONE);
                        fragment.specialList.clear();
                        fragment.specialList.addAll(specialListJson.posts);
                        fragment.adapter.setItems(fragment.specialList);
                        fragment.adapter.notifyDataSetChanged();
                        // The grid holds the first page again, so paging starts over.
                        fragment.pageIndex = 1;
                        fragment.totalPages = 0;
                        
                        // Reports the absolute difference, so a count that fell from 15 to 12 also
                        // reports 3.
                        if(specialListJson.count > fragment.specialCount)
                        	ToastUtil.show(fragment.context, "更新了"+(specialListJson.count - fragment.specialCount)+"条");
                        else
                        	ToastUtil.show(fragment.context, "更新了"+(fragment.specialCount-specialListJson.count)+"条");//此时speciaListJson.count不大于specialCount
                    	}
                       
                    }
                    
                }
                // Stored for any non-null response, including one with no posts, so that
                // response's count becomes the baseline for the next comparison.
                fragment.specialCount = specialListJson.count;
                fragment.prefs.edit().putInt("spe_count", fragment.specialCount).commit();
            }else
            {
            	fragment.emptyLayout.setVisibility(View.VISIBLE);
            }
        }else
        {
        	// On this path specialCount still holds the value left by an earlier refresh, because
        	// it is reloaded from preferences only when the network is up. Zero therefore shows
        	// the empty layout even if items remain.
        	if(fragment.specialCount == 0)
        	{
        		fragment.emptyLayout.setVisibility(View.VISIBLE);
        	}else if(fragment.specialList != null && fragment.specialList.size() > 0)
        	{
        		fragment.adapter.setItems(fragment.specialList);
            	fragment.adapter.notifyDataSetChanged();
            	fragment.emptyLayout.setVisibility(View.GONE);
        	}else{
        		fragment.emptyLayout.setVisibility(View.VISIBLE);
        	}
        	ToastUtil.show(fragment.context, "刷新失败！请检查网络连接是否可用");
        }
		fragment.gridView.onRefreshComplete();
	}

}
