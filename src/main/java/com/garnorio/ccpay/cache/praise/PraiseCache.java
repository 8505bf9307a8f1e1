package com.garnorio.ccpay.cache.praise;

import java.util.HashMap;
import java.util.Map;

/**
 * Ids that the user has praised; the flag tells whether the server said it was praised before.
 */
public class PraiseCache {

    private final Map<String, Boolean> praised = new HashMap<String, Boolean>();

    /**
     * isPraised asks only whether the id was marked, whatever the flag.
     */
    public synchronized void markPraised(String id, boolean praisedBefore) {
        praised.put(id, praisedBefore);
    }

    public synchronized boolean isPraised(String id) {
        return praised.containsKey(id);
    }
}
