/*
 * Keeps the point balance as one long in a private preferences file behind a shared instance.
 * addBalance reads the stored total, adds the award and writes the sum back synchronously with
 * commit.
 */
package com.norvania.dianjinweb.action;

import android.content.Context;

/**
 * 积分余额（保存在本机）
 */
public class BalanceProvider {

    private static final BalanceProvider instance = new BalanceProvider();

    public static BalanceProvider getInstance() {
        return instance;
    }

    private android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("provider_balance", Context.MODE_PRIVATE);
    }

    public long getBalance(Context context) {
        // Zero until anything has been stored.
        return prefs(context).getLong("balance", 0);
    }

    public void addBalance(Context context, long award) {
        prefs(context).edit().putLong("balance", getBalance(context) + award).commit();
    }
}
