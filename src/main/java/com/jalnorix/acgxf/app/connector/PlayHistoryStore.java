/*
 * Keeps the play history list, loaded from play_history.xml when the store is constructed and
 * rewritten in full as Gson JSON after each successful add or removal. Adding an entry whose bbsid
 * is already present first removes the old one, so each bbsid appears once and the newest entry
 * sits at the end. Every change locks on the list itself. clear only empties memory and leaves the
 * file as it was.
 */
package com.jalnorix.acgxf.app.connector;

import com.google.gson.Gson;
import com.valrerel.app.util.FileUtil;
import com.jalnorix.acgxf.app.entity.PlayHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地存储数据获取和编辑
 */
public class PlayHistoryStore {

    /**
     * This list is the lock for addHistory, removeById and removeByBbsid, so loadFromDisk refills
     * it in place rather than assigning a new list.
     */
    private List<PlayHistory> histories = new ArrayList<PlayHistory>();

    private boolean loaded = false;

    public PlayHistoryStore() {
        loadFromDisk();
    }

    public int size() {
        return histories.size();
    }

    public PlayHistory getHistory(int position) {
        return histories.get(position);
    }

    public boolean addHistory(PlayHistory history) {
        boolean result = false;
        if (this.histories != null) {
            synchronized (histories) {
                try {
                    if (containsBbsid(history.getBbsid())) {
                        // removeByBbsid takes the same lock again, which Java monitors allow, and
                        // the file is then written twice. For example, with [A(b1), B(b2)], adding
                        // C(b1) gives [B(b2), C(b1)].
                        removeByBbsid(history);// 如果已经存在同样bbsid的动画，删除之前的
                    }
                    result = histories.add(history);
                    if (result) {
                        FileUtil.write(
                                new Gson().toJson(histories).getBytes(),
                                FileUtil.getFile("play_history.xml"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public boolean containsBbsid(String bbsid) {
        if (histories != null) {
            for (PlayHistory stored : histories) {
                // Returns on the first match; the bbsid argument must not be null.
                if (bbsid.equals(stored.getBbsid())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public void clear() {
        histories.clear();
    }

    public boolean removeById(PlayHistory history) {
        boolean result = false;
        if (this.histories != null) {
            synchronized (histories) {
                try {
                    String id = history.getId();
                    for (PlayHistory stored : histories) {
                        // After the loop, history is the last stored entry with the same non-null
                        // id. A null id or no match leaves the argument, which remove then looks
                        // up with equals.
                        history = id != null && id.equals(stored.getId()) ? stored : history;
                    }
                    result = this.histories.remove(history);
                    if (result) {
                        FileUtil.write(new Gson()
                                .toJson(histories).getBytes(),
                                FileUtil.getFile("play_history.xml"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public boolean loadFromDisk() {
        String data = FileUtil.read("play_history.xml");
        if ("" == data) {
            return false;
        }
        HistoryTypeToken token = new HistoryTypeToken(this);
        ArrayList<PlayHistory> list = (ArrayList<PlayHistory>) FileUtil.fromJson(
                data, token.getType());
        // If parsing returns null, the current list is kept and the method returns false.
        if (list == null) {
            return false;
        }
        histories.clear();
        histories.addAll(list);
        return true;
    }

    public boolean removeByBbsid(PlayHistory history) {
        boolean result = false;
        if (this.histories != null) {
            synchronized (histories) {
                try {
                    String bbsid = history.getBbsid();
                    for (PlayHistory stored : histories) {
                        // Compares using the stored entry's bbsid, so every stored entry must have
                        // one. The last match wins; otherwise the argument itself is removed by
                        // equals.
                        history = stored.getBbsid().equals(bbsid) ? stored : history;
                    }
                    result = histories.remove(history);
                    if (result) {
                        FileUtil.write(new Gson()
                                .toJson(histories).getBytes(),
                                FileUtil.getFile("play_history.xml"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
