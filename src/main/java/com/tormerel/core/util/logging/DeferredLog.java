/*
 * Collects a multi-line message through editor callbacks and writes it as one log event on close,
 * suited to try-with-resources; when the constructor's condition or the logger's trace/debug level
 * is off, every call does nothing.
 */
package com.tormerel.core.util.logging;

import com.tormerel.core.util.file.FileUtil;

import java.io.Closeable;
import java.util.function.UnaryOperator;

import org.apache.log4j.Logger;

public class DeferredLog implements Closeable {
  private final StringBuilder buffer;
  private final Logger logger;
  private boolean closed = false;
  private final boolean enabled;

  public DeferredLog(final Logger logger, final boolean insideCondition) {
    this.logger = logger;
    this.enabled = insideCondition && (logger.isTraceEnabled() || logger.isDebugEnabled());
    if (enabled) {
      buffer = new StringBuilder();
    } else {
      buffer = null;
    }
  }

  public void edit(final UnaryOperator<StringBuilder> bufferEditor) {
    if (!enabled) {
      return;
    }
    bufferEditor.apply(buffer);
  }

  public void editLine(final UnaryOperator<StringBuilder> bufferEditor) {
    if (!enabled) {
      return;
    }
    // The newline goes onto whatever builder the editor returns.
    bufferEditor.andThen(b -> b.append(FileUtil.NEW_LINE)).apply(buffer);
  }

  @Override
  public void close() {
    // A second close returns here, so the text is logged once.
    if (closed || !enabled) {
      return;
    }
    closed = true;

    if (logger.isDebugEnabled()) {
      logger.debug(buffer.toString());
    } else if (logger.isTraceEnabled()) {
      logger.trace(buffer.toString());
    }
  }
}
