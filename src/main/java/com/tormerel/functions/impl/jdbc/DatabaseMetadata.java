package com.tormerel.functions.impl.jdbc;

public interface DatabaseMetadata {
}
