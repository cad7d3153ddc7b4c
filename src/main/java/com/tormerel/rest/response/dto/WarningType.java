/*
 * The kinds of warning a WarningDto can carry, stored by name.
 */
package com.tormerel.rest.response.dto;

public enum WarningType {
    JDBC_INDEX_WARNING, JDBC_TABLE_WARNING;
}
