/*
 * Creates NamedThreads named with the prefix and a four-digit, zero-padded counter, for example
 * "CONNECTOR_GET 0000" and then "CONNECTOR_GET 0001".
 */
package com.tormerel.core.util.net.url;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {

    private int threadNumber = 0;
    private final String namePrefix;

    public NamedThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new NamedThread(r, String.format("%s %04d", this.namePrefix, this.nextNumber()));
    }

    /**
     * Synchronized so concurrent newThread calls never get the same number; the counter starts at
     * 0 and is incremented after it is read.
     */
    protected synchronized int nextNumber() {
        return this.threadNumber++;
    }
}
