package com.tormerel.functions.impl.jdbc.cleanup;

public class JdbcCleanup {
}
