package com.jalnorix.bbs.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.valrerel.app.emoji.EmojiIcons;

/**
 * The emoji panel of the comment screen. A tap writes the emoji into the bound EditText as the
 * img tag that ReplyImageGetter turns back into the icon ("emoji/NN.gif", NN = index + 1).
 */
public class ExpressionLayout extends GridView {
    private EditText input;

    public ExpressionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return EmojiIcons.RES_IDS.length;
            }

            @Override
            public Object getItem(int position) {
                return EmojiIcons.RES_IDS[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView icon = convertView instanceof ImageView ? (ImageView) convertView
                        : new ImageView(getContext());
                int size = (int) (40 * getResources().getDisplayMetrics().density);
                icon.setLayoutParams(new AbsListView.LayoutParams(size, size));
                icon.setImageResource(EmojiIcons.RES_IDS[position]);
                return icon;
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                insert(position);
            }
        });
    }

    public void setInputEditText(EditText input) {
        this.input = input;
    }

    public void togglePanel() {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    private void insert(int index) {
        if (input == null) {
            return;
        }
        String tag = String.format("<img src=\"emoji/%02d.gif\">", index + 1);
        SpannableString text = new SpannableString(tag);
        Drawable icon = getResources().getDrawable(EmojiIcons.RES_IDS[index]);
        icon.setBounds(0, 0, (int) input.getTextSize(), (int) input.getTextSize());
        text.setSpan(new ImageSpan(icon), 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int at = Math.max(input.getSelectionStart(), 0);
        input.getText().insert(at, text);
    }
}
