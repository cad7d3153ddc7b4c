package com.tormerel.functions.impl.jdbc.pool;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Represents a simple connection pool to check for connections to the database
 */
public interface ConnectionPool
{
    /**
     * Implementations hand out a connection for the given credentials, or throw SQLException.
     */
    Connection connect(String user, String password) throws SQLException;



    void close();



    String getName();



    String getDescription();



    int getMaxSize();
}
