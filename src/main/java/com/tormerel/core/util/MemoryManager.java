/*
 * Gates large allocations by per-thread byte reservations checked against live heap snapshots.
 * allocate first tries tryReserve without locking. If that fails, it retries while holding the
 * threadAllocations monitor, which also serializes forced garbage collections. It may refuse a GC
 * when the request exceeds the best post-GC headroom seen or when recent GCs used too much time.
 * Otherwise it forces one through collectGarbage and retries, throwing InsufficientMemoryException
 * on failure. Reservations add up per thread until release removes them, and a pending exception
 * set through setPendingException is rethrown by allocate unless it is recoverable.
 */
package com.tormerel.core.util;

import com.tormerel.core.application.Application;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class MemoryManager {

  private static final int GC_RATIO_PERCENT = 5;

  /**
   * Set through setPendingException and consumed by throwPendingException; a non-recoverable one
   * stays set.
   */
  private UncheckedException pendingException;
  /**
   * True only while collectGarbage holds the threadAllocations monitor, telling currentSnapshot to
   * wait.
   */
  private boolean gcInProgress;

  /**
   * Forced collections in order; allocate prunes those older than the configured interval.
   */
  private ArrayList<GarbageCollection> gcSnapshots = new ArrayList<GarbageCollection>();
  /**
   * Running total of reserved bytes per thread, whose monitor also guards GC and the slow
   * allocation path.
   */
  private Hashtable<Thread, Integer> threadAllocations = new Hashtable<Thread, Integer>();

  public MemorySnapshot currentSnapshot() {
    // A thread already holding the monitor, such as the one running the GC, re-enters at once, so
    // its own before and after snapshots are not blocked.
    if(gcInProgress) {
      // Blocks until the running garbage collection has released the lock
      synchronized(threadAllocations) {
      }
    }
    return new MemorySnapshot();
  }

  public void allocate(int bytesRequired) {
    // Retried under the lock because another thread may have just finished a collection or
    // released memory.
    if(!tryReserve(bytesRequired)) {
      synchronized(threadAllocations) {
        if(!tryReserve(bytesRequired)) {
          throwPendingException();
          boolean timered = false;
          TimedAction action = new TimedAction("Memory Allocation of "
              + MemorySnapshot.formatBytes(bytesRequired), Logs.MEMORY);
          try {
            // Check the ratio of Time vs GC to prevent the VM to slow down by doing too much GC
            long fiveMinutes = Application.getInstance().getInitIntervalMinutes() * 60000L;
            // The window length is the application's init interval converted to milliseconds, and
            // oldestGC is its start.
            long oldestGC = System.currentTimeMillis() - fiveMinutes;
            // The GC time budget is 5% of the window, reduced by each in-window collection's
            // getFreedMemory value: a 5-minute window gives 300000 ms and a budget of 15000.
            long gcAverage = 5 * fiveMinutes / 100;
            long maxMem = 0;
            Iterator<GarbageCollection> it = gcSnapshots.iterator();
            while(it.hasNext()) {
              GarbageCollection gc = it.next();
              // Post-GC headroom is taken from every snapshot, including those removed in this
              // same pass.
              maxMem = Math.max(maxMem, gc.getAfter().getAvailableMemory());
              if(gc.getAfter().getTimestamp() < oldestGC) {
                it.remove();
              }
              else {
                gcAverage -= gc.getFreedMemory();
              }
            }
            // Adds every thread's outstanding reservation, this thread's included, to the new
            // request.
            long totalRequired = (long)bytesRequired;
            Iterator<Integer> reqIt = threadAllocations.values().iterator();
            while(reqIt.hasNext()) {
              totalRequired += reqIt.next().intValue();
            }
            // Refuses a GC when even the best headroom ever seen after one is too small; timeout 0
            // suppresses the retry hint below.
            if(maxMem != 0 && totalRequired > maxMem) {
              // don't do GC, the memory available afterwards would not be enough anyway
              action.addMessage("there may not be enough memory after a garbage collection."
                  + " Avoid a call to the garbage collector.");
              throw new InsufficientMemoryException(0);
            }
            if(gcAverage < 0) {
              // Suggests waiting until the oldest in-window collection leaves the window, or the
              // whole window when none is recorded.
              long timeout = fiveMinutes;
              if(!gcSnapshots.isEmpty()) {
                timeout = gcSnapshots.get(0).getBefore().getTimestamp() - oldestGC;
              }
              action.addMessage("avoid an explicit garbage collection"
                  + " because the current " + "GC ratio is too high.");
              throw new InsufficientMemoryException(timeout);
            }
            GarbageCollection gc;
            try {
              gc = collectGarbage(action);
            }
            finally {
              // Marks that the timed action was reached, so the finally below closes it only after
              // a GC attempt.
              timered = true;
            }
            // The collection may have registered a new pending exception, which takes priority
            // over the retry.
            throwPendingException();
            if(!tryReserve(bytesRequired)) {
              // we already tried to do full GC and that did not help. Try to free some resources
              // in order to avoid running out of memory again and again.
              boolean allEmpty = true;
              Iterator<GarbageCollection> it2 = gcSnapshots.iterator();
              while(it2.hasNext()) {
                GarbageCollection root = it2.next();
                // allEmpty stays true only if every recorded collection left zero usable memory.
                allEmpty &= root.getAfter().getUsableMemory() == 0;
              }
              if(allEmpty) {
                // flush the short lived caches early
                CachedObject.CacheScope[] caches =
                    new CachedObject.CacheScope[] {CachedObject.CacheScope.SESSION,
                        CachedObject.CacheScope.WEB_SESSION, CachedObject.CacheScope.APPLI_SHORT};
                for(CachedObject.CacheScope cache : caches) {
                  // Early clean-up is scheduled for the three short-lived cache scopes so later
                  // requests may fit.
                  cache.scheduleEarlyCleanUp();
                }
              }
              // still not enough memory after the garbage collection
              throw new InsufficientMemoryException(gc.getFreedMemory());
            }
          }
          catch(InsufficientMemoryException e) {
            // Adds the suggested no-GC period to the action log before rethrowing unchanged.
            long timeout = e.getTimeoutMs();
            String retry = "not enough memory";
            if(timeout > 0) {
              retry += ". Do not call the garbage collector in the next " + DateUtil.formatDuration(timeout);
            }
            action.addMessage(retry);
            throw e;
          }
          finally {
            if(timered) {
              action.close();
            }
          }
        }
      }
    }
  }

  void setPendingException(InsufficientMemoryException e) {
    pendingException = e;
  }

  /**
   * A recoverable pending exception is cleared silently; a non-recoverable one is thrown and stays
   * set, so later allocations keep failing on it.
   */
  private void throwPendingException() {
    if(pendingException != null) {
      if(pendingException.isRecoverable()) {
        pendingException = null;
      }
      else {
        throw pendingException;
      }
    }
  }

  /**
   * A request passes if it is below usable memory or below 1% of available memory: with 2 GB
   * available, a 10 MB request passes even when usable memory is 0. On success it is added to the
   * thread's running total.
   */
  private boolean tryReserve(int bytesRequired) {
    int newTotalReserved = bytesRequired;
    MemorySnapshot snapshot = currentSnapshot();
    boolean reserved = (newTotalReserved < currentSnapshot().getUsableMemory())
        | (newTotalReserved < snapshot.getAvailableMemory() / 100);
    if(reserved) {
      Thread thread = Thread.currentThread();
      // increment the allocation count
      synchronized(threadAllocations) {
        Integer requiredMemory = threadAllocations.get(thread);
        if(requiredMemory != null) {
          newTotalReserved += requiredMemory.intValue();
        }
        if(Logs.MEMORY.isTraceEnabled()) {
          Logs.MEMORY.trace("Memory manager: thread " + thread.getName() + " - "
              + MemorySnapshot.formatBytes(newTotalReserved) + " allocated");
        }
        threadAllocations.put(thread, newTotalReserved);
      }
    }
    return reserved;
  }

  /**
   * Holds the threadAllocations monitor, so other threads cannot reserve or take snapshots during
   * System.gc; the flag is reset even if the collection throws, and then nothing is recorded.
   */
  public GarbageCollection collectGarbage(TimedAction action) {
    synchronized(threadAllocations) {
      gcInProgress = true;
      GarbageCollection gc = null;
      try {
        gc = new GarbageCollection(action);
        gcSnapshots.add(gc);
      }
      finally {
        gcInProgress = false;
      }
      return gc;
    }
  }

  /**
   * Captures snapshots around an explicit System.gc call and logs the available memory at each
   * step.
   */
  public class GarbageCollection {

    private final MemorySnapshot before;
    private final MemorySnapshot after;

    GarbageCollection(TimedAction action) {
      before = currentSnapshot();
      action.addMessage("calling the garbage collector. Available memory: "
          + currentSnapshot().formatAvailableMemory());
      System.gc();
      after = currentSnapshot();
      action.addMessage("forced garbage collection. Available memory: " + after.formatAvailableMemory());
    }

    /**
     * Returns the milliseconds between the two snapshots, which allocate charges against its GC
     * time budget and passes on as a timeout.
     */
    long getFreedMemory() {
      return after.getTimestamp() - before.getTimestamp();
    }

    MemorySnapshot getBefore() {
      return before;
    }

    MemorySnapshot getAfter() {
      return after;
    }
  }

  /**
   * Drops the thread's whole running total at once; a thread with no reservation changes nothing.
   */
  public void release() {
    Thread thread = Thread.currentThread();
    // release the allocation
    synchronized(threadAllocations) {
      Integer requiredMemory = threadAllocations.remove(thread);
      if(requiredMemory != null && Logs.MEMORY.isTraceEnabled()) {
        Logs.MEMORY.trace("Memory manager: thread " + thread.getName() + " - "
            + MemorySnapshot.formatBytes(requiredMemory.intValue()) + " released");
      }
    }
  }

  /** Same as {@link #currentSnapshot()}. */
  public MemorySnapshot getMemorySnapshot() {
    return currentSnapshot();
  }

  /** Same as {@link #allocate(int)}. */
  public void ensureAvailable(int bytesRequired) {
    allocate(bytesRequired);
  }

  /** Same as {@link #collectGarbage(TimedAction)}. */
  public GarbageCollection forceGc(TimedAction action) {
    return collectGarbage(action);
  }

  /** Releases the memory reserved by the current thread; same as {@link #release()}. */
  public void clear() {
    release();
  }

  /** Releases the memory reserved by the current thread; same as {@link #release()}. */
  public void refresh() {
    release();
  }

}
