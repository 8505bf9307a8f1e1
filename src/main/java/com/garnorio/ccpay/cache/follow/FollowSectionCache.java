/*
 * Keeps an in-memory, process-wide set of followed section ids behind a lazily made singleton.
 * Every method is synchronized, so adds, removes and checks from several threads see one set.
 * Adding an id twice keeps one entry, and removing an absent id does nothing. Nothing is saved, so
 * a new process starts with an empty set.
 */
package com.garnorio.ccpay.cache.follow;

import java.util.HashSet;
import java.util.Set;

/**
 * The forum sections that the user follows, as the follow requests last learned.
 */
public class FollowSectionCache {

    private static FollowSectionCache instance;

    private final Set<String> followed = new HashSet<String>();

    public static synchronized FollowSectionCache getInstance() {
        if (instance == null) {
            instance = new FollowSectionCache();
        }
        return instance;
    }

    public synchronized void addFollow(String sectionId) {
        followed.add(sectionId);
    }

    public synchronized void removeFollow(String sectionId) {
        followed.remove(sectionId);
    }

    public synchronized boolean isFollowed(String sectionId) {
        return followed.contains(sectionId);
    }
}
