/*
 * Exposes its fields through getters only; imageId starts at -1, visible at true, and subItem at
 * null, which callers must handle.
 */
package com.talnelin.heartstoneyp.bean;

import android.view.View;

import java.util.List;

/**
 * An action bar entry: a plain item, or a submenu when it has sub items.
 */
public class ActionBarItem {
	private String title;
	private int imageId = -1;
	private View view;
	private int flag;
	private boolean visible = true;
	private List<String> subItem;

	public List<String> getSubItem() {
		return subItem;
	}

	public String getTitle() {
		return title;
	}

	public int getImageId() {
		return imageId;
	}

	public View getView() {
		return view;
	}

	public int getFlag() {
		return flag;
	}

	public boolean isVisible() {
		return visible;
	}
}
