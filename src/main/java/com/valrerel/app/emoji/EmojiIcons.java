/*
 * Lookup table from emoji number to drawable resource id, by position in RES_IDS.
 */
package com.valrerel.app.emoji;

import com.valrerel.app.R;

/**
 * The emoji icons shown in replies. Index = emoji number - 1 (the two digits before the file
 * extension of the emoji image, e.g. "ab12.gif" is RES_IDS[11]).
 */
public class EmojiIcons {

    public static final int[] RES_IDS = {
            R.drawable.emoji_01, R.drawable.emoji_02, R.drawable.emoji_03, R.drawable.emoji_04,
            R.drawable.emoji_05, R.drawable.emoji_06, R.drawable.emoji_07, R.drawable.emoji_08
    };
}
