package com.garnorio.ccpay.bean.composite;

import com.garnorio.ccpay.bean.RecommendSubject;
import com.garnorio.ccpay.bean.Subject;

import java.util.ArrayList;
import java.util.List;

/**
 * A section's posts and its recommended posts, loaded together.
 */
public class SectionSubjectsBean {

    /**
     * Both lists start empty, never null. The loader fills them.
     */
    public List<Subject> sectionSubjects = new ArrayList<Subject>();
    public List<RecommendSubject> recommendSubjects = new ArrayList<RecommendSubject>();
}
