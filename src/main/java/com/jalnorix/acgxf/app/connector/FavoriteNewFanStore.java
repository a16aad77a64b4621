/*
 * Keeps the user's favourite NewFan entries in a list, loaded from favorite_xinfan.xml when the
 * store is constructed. addFan and removeFan lock on the list and change it; when the change
 * succeeds, they rewrite the whole list to the file as Gson JSON. clear only empties memory and
 * leaves the file as it was. Entries are identified by bbsid, and addFan rejects any entry whose
 * bbsid is already stored.
 */
package com.jalnorix.acgxf.app.connector;

import com.google.gson.Gson;
import com.valrerel.app.util.FileUtil;
import com.jalnorix.acgxf.app.entity.NewFan;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地存储数据获取和编辑
 */
public class FavoriteNewFanStore {

    /**
     * This list is also the lock object for addFan and removeFan, so loadFromDisk refills it in
     * place instead of assigning a new list.
     */
    private List<NewFan> fans = new ArrayList<NewFan>();

    private boolean loaded = false;

    public FavoriteNewFanStore() {
        loadFromDisk();
    }

    public NewFan getFan(int position) {
        return fans.get(position);
    }

    public void clear() {
        fans.clear();
    }

    public boolean addFan(NewFan fan) {
        boolean result = false;
        if (fans != null) {
            synchronized (fans) {
                try {
                    // If the bbsid is a duplicate, nothing is added or written and the method
                    // returns false.
                    if (!containsBbsid(fan.bbsid)) {
                        result = fans.add(fan);
                        if (result) {
                            FileUtil.write(new Gson().toJson(fans).getBytes(),
                                    FileUtil.getFile("favorite_xinfan.xml"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public boolean containsBbsid(String bbsid) {
        boolean result = false;
        if (fans != null) {
            for (NewFan stored : fans) {
                // Scans every entry with no early exit and yields true if any stored bbsid
                // matches.
                result = bbsid.equals(stored.bbsid) ? true : result;
            }
        }
        return result;
    }

    public int size() {
        return fans.size();
    }

    public boolean removeFan(NewFan fan) {
        boolean result = false;
        if (fans != null) {
            synchronized (fans) {
                try {
                    String bbsid = fan.bbsid;
                    for (NewFan stored : fans) {
                        // After the loop, fan is the last stored entry with the same bbsid, or the
                        // argument itself if none matched, so remove drops the stored instance.
                        fan = bbsid.equals(stored.bbsid) ? stored : fan;
                    }
                    result = fans.remove(fan);
                    if (result) {
                        FileUtil.write(new Gson().toJson(fans).getBytes(),
                                FileUtil.getFile("favorite_xinfan.xml"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public boolean loadFromDisk() {
        String data = FileUtil.read("favorite_xinfan.xml");
        if ("" == data) {
            return false;
        }
        FanListTypeToken token = new FanListTypeToken(this);
        ArrayList<NewFan> list = (ArrayList<NewFan>) FileUtil.fromJson(data,
                token.getType());
        // If parsing returns null, the in-memory list stays unchanged and the method returns
        // false.
        if (list == null) {
            return false;
        }
        
        fans.clear();
        fans.addAll(list);
        return true;
    }
}
