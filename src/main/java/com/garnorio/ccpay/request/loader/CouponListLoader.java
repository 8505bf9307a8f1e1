/*
 * Runs two sub-requests for one section and merges their lists into a single SectionSubjectsBean.
 * createResult supplies a fresh bean. mergeResult receives each sub-request's result with a
 * position, which fillBean uses to choose which list to extend.
 */
package com.garnorio.ccpay.request.loader;

import android.content.Context;

import com.garnorio.ccpay.bean.composite.SectionSubjectsBean;
import com.garnorio.ccpay.http.CompositeApiRequest;
import com.garnorio.ccpay.http.RequestCallback;
import com.garnorio.ccpay.http.forum.subject.RecommendSubjectList;
import com.garnorio.ccpay.http.forum.subject.SubjectListBySection;

import java.util.List;

/**
 * 同时请求分区主题列表与推荐主题列表
 */
public class CouponListLoader extends CompositeApiRequest {


    public CouponListLoader(Context context, String section, RequestCallback callback) {
        super(context, callback);
        // Both sub-requests get a null callback, and callers of this loader cannot change the
        // literal arguments "", 1 and 10.
        addSubRequests(
                new SubjectListBySection(context, section, "", 1, 10, null),
                new RecommendSubjectList(mContext, section, null)
        );
    }

    @Override
    protected Object createResult() {
        return createBean();
    }

    @Override
    protected void mergeResult(int position, Object finalResult, Object result) {
        fillBean(position, (SectionSubjectsBean) finalResult, result);
    }

    /**
     * Position 0 extends sectionSubjects and position 1 extends recommendSubjects, while any other
     * position is ignored. result must be a List, or the cast throws.
     */
    protected void fillBean(int i, SectionSubjectsBean bean, Object result) {
        if (i == 0) {
            bean.sectionSubjects.addAll((List) result);
        } else if (i == 1) {
            bean.recommendSubjects.addAll((List) result);
        }
    }

    protected SectionSubjectsBean createBean() {
        return new SectionSubjectsBean();
    }
}
