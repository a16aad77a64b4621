/*
 * A holder for a list of comments in a field named List, which starts null.
 */
package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.db.entity.Replay;

public class CommentListResponse {
    public java.util.List<Replay> List;
}
