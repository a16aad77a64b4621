/*
 * A single-field Serializable holder; the field keeps its capitalised name Result.
 */
package com.jalnorix.acgxf.app.entity;

import com.jalnorix.bbs.db.entity.Replay;

import java.io.Serializable;

/**
 * The reply to a posted comment, parsed when "Ok" is true: Result is the new reply.
 */
public class CommentResponse implements Serializable {
    public Replay Result;
}
