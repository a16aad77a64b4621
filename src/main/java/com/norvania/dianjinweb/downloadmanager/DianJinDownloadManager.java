/*
 * Shows a one-time snapshot of DownloadService's active tasks, one row of name and state each, in
 * a plain list; it is built in onCreate and does not refresh as states change.
 */
package com.norvania.dianjinweb.downloadmanager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norvania.dianjinweb.action.DownloadService;
import com.norvania.dianjinweb.action.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理：列出下载任务及其状态
 */
public class DianJinDownloadManager extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> rows = new ArrayList<String>();
        // Failed and installed tasks are already removed from the service, so they never appear; a
        // state not yet posted shows as null.
        for (DownloadTask task : DownloadService.getInstance().getTasks())
            rows.add(task.name + "  " + task.state);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
