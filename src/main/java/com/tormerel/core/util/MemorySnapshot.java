/*
 * Immutable record of JVM heap figures taken when it is constructed, plus byte formatting helpers.
 * Available memory counts unallocated heap as well as free heap, and usable memory holds back a
 * tenth of the maximum. formatBytes picks bytes, KB, MB or GB on 1024-based thresholds and trims
 * the value to at most four characters.
 */
package com.tormerel.core.util;

public class MemorySnapshot {

  private static final float GIGABYTE = 1024f * 1024f * 1024f;
  private static final float MEGABYTE = 1024f * 1024f;
  private static final float KILOBYTE = 1024f;

  private final long timestamp = System.currentTimeMillis();
  private final long availableMemory;
  private final long maxMemory;

  public MemorySnapshot() {
    Runtime rt = Runtime.getRuntime();
    this.maxMemory = rt.maxMemory();
    // With a max of 1000, total of 600 and free of 100, available memory is 1000 - 600 + 100 =
    // 500.
    this.availableMemory = this.maxMemory - rt.totalMemory() + rt.freeMemory();
  }

  long getTimestamp() {
    return timestamp;
  }

  long getMaxMemory() {
    return maxMemory;
  }

  long getAvailableMemory() {
    return availableMemory;
  }

  /**
   * With 500 available and a max of 1000, usable memory is 400; with 50 available it clamps to 0.
   */
  long getUsableMemory() {
    // Keep 10% of the maximum memory in reserve
    return Math.max(0, getAvailableMemory() - getMaxMemory() / 10);
  }

  public String formatMaxMemory() {
    return formatBytes(getMaxMemory());
  }

  public String formatAvailableMemory() {
    return formatBytes(getAvailableMemory());
  }

  public static String formatBytes(float bytes) {
    if(bytes < KILOBYTE) {
      return String.valueOf((int)bytes) + " bytes";
    }
    if(bytes < MEGABYTE) {
      return truncateDecimal(bytes / KILOBYTE) + " KB";
    }

    if(bytes < GIGABYTE) {
      return truncateDecimal(bytes / MEGABYTE) + " MB";
    }
    return truncateDecimal(bytes / GIGABYTE) + " GB";
  }

  /**
   * Keeps four characters unless the fourth is the dot, then three: "12.5" stays, "1.2345" becomes
   * "1.23", "123.45" becomes "123", and "1000.0" becomes "1000".
   */
  private static String truncateDecimal(float bytes) {
    String bytesMsg = String.valueOf(bytes);
    if(bytesMsg.length() > 3 && bytesMsg.charAt(3) != '.')
      bytesMsg = bytesMsg.substring(0, 4);
    else
      bytesMsg = bytesMsg.substring(0, Math.min(3, bytesMsg.length()));
    return bytesMsg;
  }

}
