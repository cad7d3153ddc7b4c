/*
 * Builds an identifier from the creating thread's hash code, part of the creation time and one
 * counter digit. For example, hash 42, time 1234567890123 ms and counter 7 give E42T7890127.
 */
package com.tormerel.core.util;

import java.util.concurrent.atomic.AtomicInteger;

final class UniqueToken {

    private static volatile AtomicInteger counter = new AtomicInteger(0);

    private final String id;
    private final long createdAt;

    UniqueToken() {
        createdAt = System.currentTimeMillis();
        String lastDigit = String.valueOf(counter.incrementAndGet() % 10);
        // Not zero-padded, so the time part can have fewer than six digits.
        String lastSixDigits = String.valueOf(createdAt / 10 % 1000000);
        String timeStamp = lastSixDigits + lastDigit;
        String threadId = String.valueOf(Thread.currentThread().hashCode());
        this.id = new StringBuffer("E").append(threadId + "T").append(timeStamp).toString();
    }

    long getCreatedAt() {
        return createdAt;
    }

    String getId() {
        return id;
    }

    @Override
    public String toString() {
        return getId();
    }
}
