/*
 * A Serializable holder for one comment. Every field's type is serializable too, including User
 * and ImageInfo, so a whole reply can travel in an Intent or Bundle.
 */
package com.jalnorix.bbs.db.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A reply (comment) of a post.
 */
public class Replay implements Serializable {
    /** Decimal text. */
    public String Id;
    public int Floor;
    public String FloorName;
    /** HTML. */
    public String Body;
    /** Unix seconds. */
    public long LastUpdateTimeStamp;
    public int VoteGoodCount;
    public boolean UserVoteGood;
    public User Author;
    public String[] Images;
    public List<ImageInfo> Attachments;
}
