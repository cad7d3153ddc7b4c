package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.core.util.UncheckedException;

/** Query and return capabilities. */
public interface QueryCapabilities {

  /** If true, the layer supports use of standardized queries. */
  default boolean isUseStandardizedQueries() {
    // Every default throws, so implementers must override each capability they report. Calling one
    // that is not overridden fails at runtime, not at compile time.
    throw UncheckedException.ni(
        "The method 'isUseStandardizedQueries' is not yet implemented on this type "
            + getClass().getName());
  }

  /** If true, the layer supports statistics in queries. */
  default boolean isSupportsStatistics() {
    // Throws unless overridden; the message names the concrete class.
    throw UncheckedException.ni(
        "The method 'isSupportsStatistics' is not yet implemented on this type "
            + getClass().getName());
  }

  /** If true, the layer supports defining order in the result. */
  default boolean isSupportsOrderBy() {
    // Throws unless overridden.
    throw UncheckedException.ni(
        "The method 'isSupportsOrderBy' is not yet implemented on this type "
            + getClass().getName());
  }

  /** If true, the layer supports returning distinct results. */
  default boolean isSupportsDistinct() {
    // Throws unless overridden.
    throw UncheckedException.ni(
        "The method 'isSupportsDistinct' is not yet implemented on this type "
            + getClass().getName());
  }

  /** If true, the layer supports pagination. */
  default boolean isSupportsPagination() {
    // Throws unless overridden.
    throw UncheckedException.ni(
        "The method 'isSupportsPagination' is not yet implemented on this type "
            + getClass().getName());
  }

  /** If true, the layer supports true curves. */
  default boolean isSupportsTrueCurve() {
    // Throws unless overridden.
    throw UncheckedException.ni(
        "The method 'isSupportsTrueCurve' is not yet implemented on this type "
            + getClass().getName());
  }

  /** If true, the layer can return the extent of a query result. */
  default boolean isSupportsReturningQueryExtent() {
    // Throws unless overridden.
    throw UncheckedException.ni(
        "The method 'isSupportsReturningQueryExtent' is not yet implemented on this type "
            + getClass().getName());
  }

  /** If true, distance as a query parameter is supported. */
  default boolean isSupportsQueryWithDistance() {
    // Throws unless overridden.
    throw UncheckedException.ni(
        "The method 'isSupportsQueryWithDistance' is not yet implemented on this type "
            + getClass().getName());
  }

  /** If true, the layer supports SQL expressions as a query parameter. */
  default boolean isSupportsSqlExpression() {
    // Throws unless overridden.
    throw UncheckedException.ni(
        "The method 'isSupportsSqlExpression' is not yet implemented on this type "
            + getClass().getName());
  }
}
