/*
 * Abstract activity base that fixes the creation order for its subclasses: onCreate stores the
 * action bar and calls onInitLayout, and onPostCreate then runs the remaining init hooks in
 * sequence. ViewInjector.inject runs right after each setContentView, which comes before
 * onPostCreate reaches those hooks when the layout is set during creation. The options menu is
 * built from actionBarItems, and selections go to actionBarCallback. Pause and resume report to
 * MobclickAgent, and pause also calls cancel on ToastManager.
 */
package com.talnelin.heartstoneyp.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import com.inject.view.ViewInjector;
import com.umeng.analytics.MobclickAgent;
import com.talnelin.heartstoneyp.bean.ActionBarItem;
import com.talnelin.heartstoneyp.interfaces.ActionBarCallback;
import com.talnelin.heartstoneyp.interfaces.ActivityInitSteps;
import com.talnelin.heartstoneyp.interfaces.ContextProvider;
import com.talnelin.heartstoneyp.util.ToastManager;

import java.util.ArrayList;

/**
 * 基类
 */
public abstract class BaseActivity extends Activity implements ActivityInitSteps, ContextProvider {

    /**
     * Menu entries read by onCreateOptionsMenu in display order; actionBarCallback receives the
     * resulting selections and may be null, in which case onOptionsItemSelected reports the item
     * as unhandled.
     */
    private ArrayList<ActionBarItem> actionBarItems = new ArrayList<ActionBarItem>();
    private ActionBarCallback actionBarCallback;
    private ActionBar actionBar;

    /**
     * 上下文
     */
    public final Context getAppContext() {
        return getApplicationContext();
    }

    /**
     * 显示提示
     */
    public final void showToast(int textId) {
        ToastManager.getInstance().show(getAppContext(), textId);
    }

    /**
     * 显示提示
     */
    public final void showToast(String text) {
        ToastManager.getInstance()
                .show(getAppContext(), text);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // onCreate is final, so subclasses supply their layout through onInitLayout; the action
        // bar is fetched first, and getActionBar returns null for a theme without one.
        super.onCreate(savedInstanceState);
        actionBar = getActionBar();
        onInitLayout();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // With no items the menu stays empty, but true is still returned so the menu is shown.
        if ((actionBarItems == null) || (actionBarItems.size() <= 0)) {
            return true;
        }
        // One id counter runs across top-level items and sub-items alike. Example: item A with no
        // sub-items and item B with sub-items x and y give A id 0, B's submenu id 1, x id 2 and y
        // id 3; these ids are what onItemSelected receives.
        int id = 0;
        MenuItem mi;
        for (int i = 0; i < actionBarItems.size(); i++) {
            ActionBarItem abi = actionBarItems.get(i);
            if (abi.getSubItem() == null) {
                mi = menu.add(0, id++, i, abi.getTitle());
                // An image id of -1 or less means no icon; only then is the item's view used as
                // the action view.
                if (abi.getImageId() > -1) {
                    mi.setIcon(abi.getImageId());
                } else if (abi.getView() != null) {
                    mi.setActionView(abi.getView());
                }
                mi.setShowAsAction(abi.getFlag());
                mi.setVisible(abi.isVisible());
            } else {
                // The submenu header gets its icon, show-as-action flag and visibility inside the
                // sub-item loop, so an item with an empty sub-item list adds a bare submenu
                // header.
                SubMenu subMenu = menu.addSubMenu(0, id++, i, abi.getTitle());
                for (int j = 0; j < abi.getSubItem().size(); j++) {
                    MenuItem miFather = subMenu.getItem();
                    if (abi.getImageId() > -1) {
                        miFather.setIcon(abi.getImageId());
                    } else if (abi.getView() != null) {
                        miFather.setActionView(abi.getView());
                    }
                    miFather.setShowAsAction(abi.getFlag());
                    miFather.setVisible(abi.isVisible());
                    subMenu.add(0, id++, j, (CharSequence) abi.getSubItem().get(j));
                }
            }
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Returns false only when no callback is set; the home item goes to onHomeSelected, and
        // every other id, sub-item ids included, goes to onItemSelected.
        boolean result = true;
        if (actionBarCallback != null) {
            if (item.getItemId() == android.R.id.home) {
                actionBarCallback.onHomeSelected();
            } else {
                actionBarCallback.onItemSelected(item.getItemId(), item);
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 友盟
     */
    @Override
    public void onPause() {
        // The analytics pause and the toast cancel both run before super.onPause.
        MobclickAgent.onPause(this);
        ToastManager.getInstance().cancel();
        super.onPause();
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after onCreate and onStart, so a content view set during creation
        // already exists. The steps run in a fixed order: data, views, events, listeners, load.
        onInitData();
        onInitView();
        onInitEvents();
        onSetListeners();
        onLoadData();
        onInitComplete();
    }

    /**
     * 友盟
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public final void setActionView(View customView) {
        // Needs the non-null action bar stored in onCreate; custom display is enabled before the
        // view is set.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(customView);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Injection runs after super.setContentView, once the new layout's views are attached to
        // the window.
        ViewInjector.inject(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ViewInjector.inject(this);
    }
}
