/*
 * Creates threads named prefix-N, numbered from 0 in creation order, so the prefix "io" gives
 * io-0, then io-1.
 */
package com.yahoo.uda.yi13n;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    private int threadCount = 0;
    private String prefix = null;

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, prefix + "-"+ threadCount++);
        return thread;
    }
}
