/*
 * Loads one comment and its replies together and combines them into a SubjectCommentDetailBean.
 * createResult gives the base class a fresh bean. mergeResult hands each sub-request result with
 * its position to fillBean, which stores the comment or appends replies.
 */
package com.garnorio.ccpay.request.loader;

import android.content.Context;

import com.garnorio.ccpay.bean.SubjectComment;
import com.garnorio.ccpay.bean.composite.SubjectCommentDetailBean;
import com.garnorio.ccpay.http.CompositeApiRequest;
import com.garnorio.ccpay.http.RequestCallback;
import com.garnorio.ccpay.http.forum.subject.SubjectCommentDetail;
import com.garnorio.ccpay.http.forum.subject.SubjectCommentReplyList;

import java.util.List;

/**
 * 同时请求评论详情与评论回复列表
 */
public class RechargeOrderLoader extends CompositeApiRequest {

    public RechargeOrderLoader(Context context, String commentId, RequestCallback callback) {
        super(context, callback);
        // Order sets the fillBean index: 0 is the comment detail and 1 is the first reply page of
        // 10. Both take commentId as their id.
        addSubRequests(
                new SubjectCommentDetail(context, commentId, null),
                new SubjectCommentReplyList(context, commentId, 1, 10, null)
        );
    }


    @Override
    protected Object createResult() {
        return createBean();
    }

    @Override
    protected void mergeResult(int position, Object finalResult, Object result) {
        fillBean(position, (SubjectCommentDetailBean) finalResult, result);
    }

    /**
     * Position 0 must yield a SubjectComment and position 1 a List, or the casts throw. Other
     * positions are ignored.
     */
    protected void fillBean(int i, SubjectCommentDetailBean bean, Object result) {
        if (i == 0) {
            bean.comment = (SubjectComment) result;
        } else if (i == 1) {
            bean.replies.addAll((List) result);
        }
    }

    /**
     * A subclass can override this to supply a bean subclass, since createResult returns whatever
     * this gives and mergeResult casts to this type.
     */
    protected SubjectCommentDetailBean createBean() {
        return new SubjectCommentDetailBean();
    }
}
