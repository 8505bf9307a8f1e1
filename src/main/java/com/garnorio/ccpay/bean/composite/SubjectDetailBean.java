package com.garnorio.ccpay.bean.composite;

import com.garnorio.ccpay.bean.Subject;
import com.garnorio.ccpay.bean.SubjectComment;

import java.util.ArrayList;
import java.util.List;

/**
 * A post with the first page of its comments.
 */
public class SubjectDetailBean {

    /**
     * subject is null until set. comments starts empty.
     */
    public Subject subject;
    public List<SubjectComment> comments = new ArrayList<SubjectComment>();
}
