/*
 * Unchecked exception for a memory shortage, tagged INSUFFICIENT_MEMORY, whose message depends on
 * the OutOfMemoryError it wraps. Each instance registers itself as the pending exception in the
 * property store when it is built. It can also carry a timeout override that replaces the
 * inherited getTimeoutMs value.
 */
package com.tormerel.core.util;

import com.tormerel.core.util.jvm.JvmUtil;

public class InsufficientMemoryException extends UncheckedException {

  private static final long serialVersionUID = -9186308109422444994L;

  private static final String DEFAULT_MESSAGE
      = "The server may need too much memory to process the current request."
      + " Cancel it. Another request could work in a few moment if the server is not busy.";
  private static final String XMX_MESSAGE
      = "Not enough free memory. Please consider increasing the -Xmx settings of your application server.";
  private static final String PERMGEN_MESSAGE
      = "Not enough free memory. Please consider increasing the -XX:MaxPermSize settings of your application server.";
  private static final String PERM_GEN_MARKER
      = "PermGen space";

  /**
   * -1 marks "no override", so getTimeoutMs defers to the superclass.
   */
  private long timeoutOverride = -1;

  InsufficientMemoryException(long timeoutMs) {
    this((OutOfMemoryError)null);
    // The timeout is scaled by the live thread count: 1000 ms with 8 active threads gives 8000; an
    // argument of 0 gives an override of 0, which still counts as set.
    timeoutOverride = timeoutMs * Thread.activeCount();
  }

  InsufficientMemoryException(OutOfMemoryError e) {
    super(messageFor(e), e, CLIENT_ERROR_CODE.INSUFFICIENT_MEMORY);
    JvmUtil.getPropertyStore().setPendingException(this);
  }

  /**
   * No error gives the default message, an error message containing "PermGen space" gives the
   * MaxPermSize advice, and anything else gives the -Xmx advice.
   */
  private static String messageFor(OutOfMemoryError e) {
    if(e == null) {
      return DEFAULT_MESSAGE;
    }
    String eMsg = e.getMessage();
    if(eMsg != null && eMsg.contains(PERM_GEN_MARKER)) {
      return PERMGEN_MESSAGE;
    }
    return XMX_MESSAGE;
  }

  @Override
  protected long getTimeoutMs() {
    return timeoutOverride == -1 ? super.getTimeoutMs() : timeoutOverride;
  }

}
