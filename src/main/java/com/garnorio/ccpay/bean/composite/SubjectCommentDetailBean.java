package com.garnorio.ccpay.bean.composite;

import com.garnorio.ccpay.bean.CommentReply;
import com.garnorio.ccpay.bean.SubjectComment;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment with the first page of its replies.
 */
public class SubjectCommentDetailBean {

    /**
     * comment is null until set. replies starts empty.
     */
    public SubjectComment comment;
    public List<CommentReply> replies = new ArrayList<CommentReply>();
}
