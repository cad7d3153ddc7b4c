/*
 * Turns JDBC-related objects into single-line text for logs, and a connection's metadata into a
 * labelled block. describe dispatches on the runtime type to a specialised builder. Exceptions are
 * described with their message and, recursively, their cause chain, and class-loading errors also
 * get JVM environment details. Each builder returns a StringBuilder that callers extend further.
 * Exceptions raised while describing are logged at debug level and swallowed, so they never reach
 * the callers of describe or describeConnection.
 */
package com.tormerel.functions.impl.jdbc.connection;

import com.tormerel.comm.util.LogBuffer;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.jvm.JvmUtil;
import com.tormerel.core.util.jvm.SystemProperty;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.jdbc.pool.ConnectionPool;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.SQLException;
import java.sql.SQLWarning;

import javax.naming.NamingException;
import javax.sql.ConnectionEvent;

class JdbcDiagnostics{

    /**
     * Shared label for the SQL state type entry, whichever of the three branches in
     * describeConnection sets it.
     */
    private static final String SQL_STATE_TYPE_LABEL = "SQL State Type";

    /**
     * Starts on a new line so the metadata block stands apart from the preceding log text.
     */
    private static final String DATABASE_HEADER = FileUtil.NEW_LINE + "*** DATABASE / DRIVER ***";



    private JdbcDiagnostics()
    {
    }



    public static String describe(final Object obj)
    {
        final StringBuilder sBuilder = new StringBuilder();
        try
        {
            // Builds into a separate builder first, so a failure part-way leaves nothing
            // half-written in the result; a null object gives an empty string.
            final StringBuilder builder = describeObject(obj);
            if (builder != null)
            {
                sBuilder.append(builder);
            }
        }
        catch (Exception e)
        {
            logFailure(e);
        }
        return sBuilder.toString();
    }



    private static StringBuilder describeSqlException(final SQLException object)
    {
        // Starts from the generic throwable text, which already follows the cause chain, then adds
        // SQL state and vendor code.
        final StringBuilder result = describeThrowable((Throwable)object);

        final String state = object.getSQLState();
        // The state is left out when it is missing or empty, but the vendor code is always
        // written, even 0. For example, message timeout, no state and code 17 give
        // "java.sql.SQLException : timeout ; Vendor error code : 17".
        if (state != null && !"".equals(state))
        {
            result.append(" ; SQL State : ").append(state);
        }

        // the getErrorCode method : Retrieves the vendor-specific exception code for this SQLException object.
        final int code = object.getErrorCode();
        result.append(" ; Vendor error code : ").append(code);

        return result;
    }



    private static StringBuilder describeSqlWarning(final SQLWarning object)
    {
        StringBuilder result = describeSqlException(object);

        // Each chained warning is described in turn by recursion and appended directly after the
        // previous one, with no separator.
        final SQLWarning next = object.getNextWarning();
        if (next != null)
        {
            result.append(describeSqlWarning(next));
        }
        return result;
    }



    private static StringBuilder describeClassNotFound(ClassNotFoundException exc)
    {
        return describeThrowable(exc).append(describeEnvironment());
    }



    private static StringBuilder describeLinkageError(LinkageError exc)
    {
        return describeThrowable(exc).append(describeEnvironment());
    }



    private static StringBuilder describeNamingException(NamingException exc)
    {
        // When getExplanation returns null, StringBuilder appends the text "null".
        return describeThrowable(exc).append(" ; Explanation : ").append(exc.getExplanation());
    }



    private static StringBuilder describeThrowable(Throwable t)
    {
        final StringBuilder sBuilder = describeClassName(t);

        if (t.getMessage() != null)
        {
            sBuilder.append(" : ").append(t.getMessage());
        }

        final Throwable cause = t.getCause();
        // A cause of exactly the same class as its wrapper is skipped, together with everything
        // below it. Any other cause is described by its type, and its own causes follow
        // recursively.
        if (cause != null && !cause.getClass().equals(t.getClass()))
        {
            sBuilder.append(" - Caused by : ");

            // Mirrors the dispatch in describeObject, except that an SQLWarning cause is handled
            // as a plain SQLException, so its next-warning chain is not followed.
            if (cause instanceof SQLException)
            {
                sBuilder.append(describeSqlException((SQLException)cause));
            }
            else if (cause instanceof NamingException)
            {
                sBuilder.append(describeNamingException((NamingException)cause));
            }
            else if (cause instanceof ClassNotFoundException)
            {
                sBuilder.append(describeClassNotFound((ClassNotFoundException)cause));
            }
            else if (cause instanceof LinkageError)
            {
                sBuilder.append(describeLinkageError((LinkageError)cause));
            }
            else
            {
                sBuilder.append(describeThrowable(cause));
            }
        }

        return sBuilder;
    }


    private static StringBuilder describeDriver(Driver object)
    {
        StringBuilder result = describeClassName(object);

        // Gives e.g. " ; Version 4.2" for major version 4 and minor version 2.
        result.append(" ; Version ").append(object.getMajorVersion());
        result.append(".").append(object.getMinorVersion());

        if (!object.jdbcCompliant())
        {
            result.append(" ( not JDBC compliant )");
        }

        return result;
    }



    private static StringBuilder describePool(final ConnectionPool object)
    {
        // The class name is directly followed by the pool name, with no separator between them.
        final StringBuilder result = describeClassName(object).append(
            object != null ? object.getName() : "");
        return result;
    }



    private static StringBuilder describeConnectionEvent(final ConnectionEvent object)
    {
        final StringBuilder result = describeClassName(object);

        // Adds the event's own toString and, when present, the SQLException the event carries.
        result.append(" ; event.toString : ").append(object.toString());

        // Retrieves the SQLException object associated with this
        // ConnectionEvent.
        final SQLException sqlException = object.getSQLException();
        if (sqlException != null)
        {
            result.append(" ; Underlying SQLException : ").append(
                describeSqlException(sqlException));
        }
        return result;
    }



    private static StringBuilder describeClass(final Class<?> clazz)
    {
        final StringBuilder result = describeClassName(clazz);

        // The first part is the type of the Class object itself, java.lang.Class, so the real
        // class name follows as a separate entry.
        result.append(" ; Class name : ").append(clazz.getName());

        try
        {
            // The label is appended before the loader is read, so on a SecurityException it stays
            // in the text with no value after it.
            result.append(" ; Class loader : ").append(clazz.getClassLoader().getClass().getName());
        }
        catch (SecurityException e)
        {
            logFailure(e);
        }

        result.append(describeEnvironment());

        return result;
    }



    private static StringBuilder describeClassName(final Object object)
    {
        // Returns an empty builder for null, so callers can append to it either way.
        if (object == null)
        {
            return new StringBuilder();
        }
        else
        {
            return new StringBuilder(object.getClass().getName());
        }
    }



    /**
     * Subtypes are tested before their supertypes: SQLWarning before SQLException, and the
     * specific exceptions before Throwable. Otherwise the more general builder would be chosen and
     * the extra details lost.
     */
    private static StringBuilder describeObject(final Object object)
    {
        // diverse Object-Typen werden unterstuetzt
        if (object == null)
        {
            return null;
        }
        else
        if (object instanceof Driver)
        {
            return describeDriver((Driver)object);
        }
        else
        if (object instanceof ConnectionPool)
        {
            return describePool((ConnectionPool)object);
        }
        else
        if (object instanceof Class<?>)
        {
            return describeClass((Class<?>)object);
        }
        else
        if (object instanceof ConnectionEvent)
        {
            return describeConnectionEvent((ConnectionEvent)object);
        }
        else
        if (object instanceof SQLWarning)
        {
            return describeSqlWarning((SQLWarning)object);
        }
        else
        if (object instanceof SQLException)
        {
            return describeSqlException((SQLException)object);
        }
        else
        if (object instanceof ClassNotFoundException)
        {
            return describeClassNotFound((ClassNotFoundException)object);
        }
        else
        if (object instanceof NamingException)
        {
            return describeNamingException((NamingException)object);
        }
        else
        if (object instanceof Throwable)
        {
            return describeThrowable((Throwable)object);
        }
        // Any other type is described by its class name alone.
        return describeClassName(object);
    }



    private static void logFailure(final Exception e)
    {
        // After logging, the failure is swallowed and callers carry on with what was built.
        ThrowableUtil.logDebug(Logs.JDBC, "Failed to log", e);
    }



    private static StringBuilder describeEnvironment()
    {
        // A property blocked by a SecurityException comes back null and is written as "null".
        StringBuilder result = new StringBuilder(" ; Java version : ").append(
            getSystemProperty(SystemProperty.JAVA_VERSION));

        result.append(" ; Class path : ").append(getSystemProperty(SystemProperty.JAVA_CLASSPATH));

        result.append(" ; Library path : ").append(getSystemProperty(SystemProperty.JAVA_CLASSPATH));

        return result;
    }



    private static String getSystemProperty(final SystemProperty key)
    {
        String result = null;
        try
        {
            result = JvmUtil.getProperty(key);
        }
        catch (final SecurityException e)
        {
            logFailure(e);
        }
        return result;
    }



    static String describeConnection(final Connection connection)
    {

        // The header comes first, then one label and value per metadata item; the label "Version"
        // appears twice, once after the driver name and once after the product name.
        final LogBuffer sBuilder = new LogBuffer(DATABASE_HEADER);
        try
        {
            // Any exception, including one from a null connection, stops further entries and is
            // logged; the buffer is still converted to text and returned.
            final DatabaseMetaData metaData = connection.getMetaData();

            sBuilder.append("Driver Name", metaData.getDriverName());
            sBuilder.append("Version", metaData.getDriverVersion());
            sBuilder.append("JDBC Version major", metaData.getJDBCMajorVersion());
            sBuilder.append("minor", metaData.getJDBCMinorVersion());

            sBuilder.append("Database Product Name", metaData.getDatabaseProductName());
            sBuilder.append("Version", metaData.getDatabaseProductVersion());
            sBuilder.append("Maximum number of connections", metaData.getMaxConnections());
            sBuilder.append("Statement Pooling Support", metaData.supportsStatementPooling());

            final int value = metaData.getSQLStateType();
            // The two known constants are shown by name, e.g. sqlStateSQL99 as "SQL99"; any other
            // value is written as its number.
            if (value == DatabaseMetaData.sqlStateSQL99)
            {
                sBuilder.append(SQL_STATE_TYPE_LABEL, "SQL99");
            }
            else if (value == DatabaseMetaData.sqlStateXOpen)
            {
                sBuilder.append(SQL_STATE_TYPE_LABEL, "X/Open");
            }
            else
            {
                sBuilder.append(SQL_STATE_TYPE_LABEL, String.valueOf(value));
            }
        }
        catch (Exception e)
        {
            logFailure(e);
        }
        return sBuilder.toString();
    }


}
