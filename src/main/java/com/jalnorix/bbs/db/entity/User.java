/*
 * Serializable author data: nickname, avatar and level, all held as strings.
 */
package com.jalnorix.bbs.db.entity;

import java.io.Serializable;

public class User implements Serializable {
    public String Nickname;
    public String Avatar;
    public String Level;
}
