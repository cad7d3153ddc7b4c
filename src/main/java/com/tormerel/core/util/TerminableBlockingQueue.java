/*
 * A blocking queue that can be ended, where producers offer values and consumers take them until a
 * shared sentinel wrapper turns up. Every value is wrapped, so null can be queued. close puts that
 * one sentinel into the queue, and each take that receives it puts it back, so every current and
 * later consumer sees the end in turn and gets null. closeExceptionally stores an exception before
 * closing, and take then throws it, both on entry and when it meets the sentinel.
 */
package com.tormerel.core.util;

import java.util.concurrent.LinkedBlockingQueue;

public class TerminableBlockingQueue<E> {

    private LinkedBlockingQueue<Wrapper<E>> queue;
    /**
     * The single termination marker; take recognizes it by identity, and it is never equal to any
     * other wrapper.
     */
    private final Wrapper<E> sentinel = new Wrapper<E>(null);
    private UncheckedException failure;

    public TerminableBlockingQueue() {
        queue = new LinkedBlockingQueue<Wrapper<E>>();
    }

    /**
     * Informs all receivers by pushing one termination marker into the queue.
     */
    public void close() {
        queue.add(sentinel);
    }

    public void closeExceptionally(UncheckedException ex) {
        failure = ex;
        close();
    }

    public void offer(E obj) {
        queue.offer(new Wrapper<E>(obj));
    }

    /**
     * Skips the value when an equal one is already queued, which is found by a linear scan using
     * Wrapper.equals.
     */
    public void offerIfAbsent(E obj) {
        Wrapper<E> wrapper = new Wrapper<E>(obj);
        if (!queue.contains(wrapper)) {
            queue.offer(wrapper);
        }
    }

    public boolean contains(E obj) {
        Wrapper<E> wrapper = new Wrapper<E>(obj);
        return queue.contains(wrapper);
    }

    public boolean remove(E obj) {
        Wrapper<E> wrapper = new Wrapper<E>(obj);
        return queue.remove(wrapper);
    }

    public void clear() {
        queue.clear();
    }

    public E take() {
        // A stored failure is thrown before any remaining items are handed out.
        if (failure != null) {
            throw failure;
        }

        Wrapper<E> ret = null;
        try {
            ret = queue.take();
        } catch (InterruptedException ie) {
            // On interruption the interrupt flag is restored and null is returned, the same result
            // as a queued null or the end of the queue.
            Thread.currentThread().interrupt();
        } finally {
            if (ret == sentinel) {
                // forward termination signal to all other receivers
                queue.offer(sentinel);

                if (failure != null) {
                    throw failure;
                }
            }
        }

        // The sentinel holds null, so after a plain close every take returns null.
        return ret == null ? null : ret.value;
    }

    public int size() {
        return queue.size();
    }

    /**
     * Wrapper that allows null values to be queued.
     */
    private class Wrapper<T> {
        public final T value;

        public Wrapper(final T v) {
            value = v;
        }

        /**
         * Wrappers other than the sentinel are equal when their values are equal, so contains,
         * remove and offerIfAbsent compare the values themselves.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null) {
                return false;
            }

            if (getClass() != o.getClass()) {
                return false;
            }

            // The sentinel matches only itself, through the identity check above, so
            // contains(null) and remove(null) act on a queued null value and never on the
            // termination marker.
            if (o == sentinel || this == sentinel) {
                return false;
            }

            Wrapper<T> other = (Wrapper<T>) o;

            if (value == other.value) {
                return true;
            }

            if (value == null || other.value == null) {
                return false;
            }

            return value.equals(other.value);
        }
    }
}
