/*
 * Check outcome that stores one UncheckedException set at construction. The no-argument
 * constructor leaves it null, which getException reports as empty.
 */
package com.tormerel.rest.api.webauthor.services;

import com.tormerel.core.util.UncheckedException;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ServiceCheckResult implements IServiceCheckResult {

   private final UncheckedException exception;

   public ServiceCheckResult() {
      this.exception = null;
   }

   public ServiceCheckResult(final UncheckedException exception) {
      this.exception = exception;
   }

   @Override
   public Optional<UncheckedException> getException() {
      // Wraps the nullable field, so callers test for presence instead of checking for null.
      return Optional.ofNullable(exception);
   }

   @Override
   public String toString() {
      final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
      // A null exception is still appended, so a successful result shows the ex field with the
      // builder's null marker.
      builder.append("ex", exception);

      return builder.toString();
   }
}
