/*
 * Walks the 兴趣小组 tab through the real screens. It starts from the group list, opens a group's
 * threads in FourmListActivity, and from there opens a vote thread. It also checks that
 * GroupActivity lists the groups of the section the server returns.
 */
package com.jalnorix.acgxf.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnorix.acgxf.app.fourm.FourmListActivity;
import com.jalnorix.acgxf.app.home.GroupActivity;
import com.jalnorix.acgxf.app.newfan.VoteActivity;
import com.jalnorix.bbs.config.BbsConfig;
import com.jalnorix.server.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 兴趣小组: the group list, and a group's thread list. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @Test
    public void groupListOpensItsThreads() throws Exception {
        MainActivity main = StartTest.main();
        // The tab page's first child is the group list itself.
        ListView groups = (ListView) StartTest.tab(main, "兴趣小组").getChildAt(0);
        assertEquals(4, groups.getCount());
        // Each row reads as name|count|count|, so the first two groups fill the first six fields.
        assertTrue(StartTest.texts(groups), StartTest.texts(groups).startsWith("新番讨论组|1280|356|剧场版交流|642|120|"));

        groups.performItemClick(groups.getChildAt(0), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FourmListActivity.class.getName(), intent.getComponent().getClassName());
        // Tapping row 0 must pass that group's id, which is 1, in the "id" extra.
        assertEquals(1, intent.getIntExtra("id", 0));

        FourmListActivity forum = Robolectric.buildActivity(FourmListActivity.class, intent).setup().get();
        Host.settle(1000);
        // The thread list is the first child of the screen's root layout under the content frame.
        ListView threads = (ListView) ((ViewGroup) ((ViewGroup) forum.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0);
        String shown = StartTest.texts(threads);
        assertEquals(2, threads.getCount());
        assertTrue(shown, shown.contains("四月新番第一集观后感|") && shown.contains("本季你最喜欢哪部？|"));
        assertTrue(shown, shown.contains("追番少年|2014-04-06|"));

        // Row 1 is a vote thread, so it opens VoteActivity with the site URL plus "post/" and the
        // thread id, not a plain thread screen.
        threads.performItemClick(threads.getChildAt(1), 1, 1);
        intent = shadowOf(forum).getNextStartedActivity();
        assertEquals(VoteActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(BbsConfig.siteUrl + "post/5002", intent.getStringExtra("url"));

        // 我的小组 shows the groups of the one section the server answers.
        GroupActivity mine = Robolectric.buildActivity(GroupActivity.class).setup().get();
        // The wait lets GroupActivity's request answer before its list is read.
        Host.settle(1000);
        String listed = StartTest.texts(mine.findViewById(R.id.fans_list));
        assertTrue(listed, listed.startsWith("新番讨论组|1280|356|"));
    }
}
