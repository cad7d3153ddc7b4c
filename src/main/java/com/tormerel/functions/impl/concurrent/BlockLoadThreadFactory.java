/*
 * Creates threads named with a synchronized, zero-based counter padded to four digits, so
 * concurrent calls get distinct numbers: 0000, 0001 and so on.
 */
package com.tormerel.functions.impl.concurrent;

import java.util.concurrent.ThreadFactory;

/**
 * Creates threads used by <code>BlockLoadExecutor</code>s.
 * 
 */
public class BlockLoadThreadFactory implements ThreadFactory {
  private int threadCounter = 0;

  @Override
  public Thread newThread (Runnable runnable) {
    final String name = String.format("WebOffice BlockLoader %04d", nextThreadNumber());
    return new Thread(runnable, name);
  }

  protected synchronized int nextThreadNumber () {
    return this.threadCounter++;
  }
}
