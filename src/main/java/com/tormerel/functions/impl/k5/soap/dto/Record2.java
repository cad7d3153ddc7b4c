package com.tormerel.functions.impl.k5.soap.dto;

/**
 * A marker interface for records.
 */
public interface Record2 {
}
