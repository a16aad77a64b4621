/*
 * Resolves img sources in a reply's HTML body to bundled emoji drawables from EmojiIcons.RES_IDS;
 * any source it cannot map yields null, including one too short, non-numeric or out of range.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.valrerel.app.emoji.EmojiIcons;

//把表情图标替换成对应的显示
class ReplyImageGetter implements Html.ImageGetter {
	
	final ReplyAdapter adapter;
	
	ReplyImageGetter(ReplyAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = null;
		if (source == null || source.length() < 6) {
			return null;
		}
		try {
			// the two digits before the file extension give the 1-based icon number
			int id = Integer.parseInt(source.substring(source.length() - 6,
					source.length() - 4)) - 1;
			// For a source ending in "07.gif", the two digits give 7 and so index 6; an index
			// outside RES_IDS returns null.
			if (id < 0 || id >= EmojiIcons.RES_IDS.length) {
				return null;
			}
			drawable = adapter.context.getResources().getDrawable(
					EmojiIcons.RES_IDS[id]);
			// Html needs bounds to size the image inline, and the drawable's intrinsic size is
			// used.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			drawable = null;
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
			drawable = null;
		}
		return drawable;
	}
	
}
