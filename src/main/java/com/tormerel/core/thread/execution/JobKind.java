package com.tormerel.core.thread.execution;

/**
 * Implemented by Enums (each Enum value should represent one type of job).
 */
public interface JobKind {
}
