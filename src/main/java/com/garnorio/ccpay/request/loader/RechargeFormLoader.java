/*
 * Loads a forum subject and its comments together and combines them into one SubjectDetailBean.
 * createResult hands the base class a fresh bean. mergeResult passes each sub-request result with
 * its position to fillBean, which sets the subject or appends comments.
 */
package com.garnorio.ccpay.request.loader;

import android.content.Context;

import com.garnorio.ccpay.bean.Subject;
import com.garnorio.ccpay.bean.composite.SubjectDetailBean;
import com.garnorio.ccpay.http.CompositeApiRequest;
import com.garnorio.ccpay.http.RequestCallback;
import com.garnorio.ccpay.http.forum.subject.ForumSubjectCommentList;
import com.garnorio.ccpay.http.forum.subject.SubjectDetail;

import java.util.List;

/**
 * 同时请求主题详情与主题评论列表
 */
public class RechargeFormLoader extends CompositeApiRequest {

    public RechargeFormLoader(Context context, String subjectId, RequestCallback callback) {
        super(context, callback);
        // Order sets the fillBean index: 0 is the subject detail and 1 is the first comment page
        // of 10. Both use the same subjectId as their id.
        addSubRequests(
                new SubjectDetail(context, subjectId, null),
                new ForumSubjectCommentList(context, subjectId, "", 1, 10, null)
        );
    }


    @Override
    protected Object createResult() {
        return createBean();
    }

    @Override
    protected void mergeResult(int position, Object finalResult, Object result) {
        fillBean(position, (SubjectDetailBean) finalResult, result);
    }

    /**
     * Position 0 replaces subject, so its result must be a Subject. Position 1 appends to comments
     * and must be a List. Any other position leaves the bean unchanged.
     */
    protected void fillBean(int i, SubjectDetailBean bean, Object result) {
        if (i == 0) {
            bean.subject = (Subject) result;
        } else if (i == 1) {
            bean.comments.addAll((List) result);
        }
    }

    protected SubjectDetailBean createBean() {
        return new SubjectDetailBean();
    }
}
