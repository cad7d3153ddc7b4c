/*
 * Declares the single COMMON job kind, which carries no thread count or retry settings.
 */
package com.tormerel.core.thread.execution;

public enum CommonJob implements JobKind {
    COMMON;
}
