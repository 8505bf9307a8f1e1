package com.garnorio.ccpay.cache.praise;

/**
 * The comments that the user has praised.
 */
public class CommentPraiseCache extends PraiseCache {

    private static CommentPraiseCache instance;

    /**
     * Kept apart from SubjectPraiseCache, so a comment and a post with the same id don't collide.
     */
    public static synchronized CommentPraiseCache getInstance() {
        if (instance == null) {
            instance = new CommentPraiseCache();
        }
        return instance;
    }
}
