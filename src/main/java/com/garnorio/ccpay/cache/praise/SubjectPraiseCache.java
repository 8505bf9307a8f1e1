package com.garnorio.ccpay.cache.praise;

/**
 * The subjects that the user has praised.
 */
public class SubjectPraiseCache extends PraiseCache {

    private static SubjectPraiseCache instance;

    /**
     * Kept apart from CommentPraiseCache, so equal ids of posts and comments don't collide.
     */
    public static synchronized SubjectPraiseCache getInstance() {
        if (instance == null) {
            instance = new SubjectPraiseCache();
        }
        return instance;
    }
}
