/*
 * Base JDBC connection provider. Subclasses supply the URL through getUrl, plus the values this
 * class sends as the user and password connection properties through getHost and getDatabase. From
 * these it builds a cached Driver, cached connection Properties and direct DriverManager
 * connections. Dialect, type and label data come from the Database entry that DatabaseCache hands
 * out for this provider. reset checks the setup by opening and closing one test connection and
 * keeps any failure for getLastError. Reference bookkeeping goes through getForeignKeys and
 * addReferer, so subclasses can replace it.
 */
package com.tormerel.functions.impl.jdbc.connection;

import com.tormerel.core.application.Application;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ConfigParameterReferences;
import com.tormerel.core.data.DataAccess;
import com.tormerel.core.data.connection.AbstractConnectionProvider;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.jdbc.Database;
import com.tormerel.functions.impl.jdbc.DatabaseCache;
import com.tormerel.functions.impl.jdbc.DatabaseType;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

public abstract class AbstractJdbcProvider<T extends ConfigParameter> extends AbstractConnectionProvider<T>
{


    /**
     * Resolved once by getDriver and reused afterwards; it stays null until a driver is found, so
     * accepts answers false before then.
     */
    private Driver       driver;
    /**
     * Built on first use by getConnectionProperties and never rebuilt, so later configuration
     * changes are not picked up by this instance.
     */
    private Properties   connectionProperties;
    /**
     * Failure of the most recent reset; cleared at the start of each reset and left null when the
     * check passes.
     */
    private UncheckedException lastError;


    protected AbstractJdbcProvider(final T config)
    {
        super(config);
    }



    public void initialize()   
    {
    }



    @Override
    public final void reset()
    {
        // The connection only proves that the database is reachable; the finally block closes it
        // whether or not the check succeeded.
        Connection test = null;
        this.lastError = null;

        try
        {
            final Database config = getDatabaseEntry();
            // The entry must be initialized before it can give out a connection; the connection
            // comes from the Database entry, not from openConnection.
            config.ensureInitialized();
            test = config.getConnection();
        }
        catch (UncheckedException exc)
        {
            // Only UncheckedException is recorded; other runtime exceptions pass through without
            // setting lastError.
            this.lastError = exc;
            throw exc;
        }
        finally
        {
            try
            {
                if (test != null)
                {
                    test.close();
                }
            }
            catch (final SQLException e)
            {
                if (Logs.JDBC.isEnabledFor(Level.WARN))
                {
                    // A close failure is only logged, so an error on close does not turn a
                    // successful check into a failure.
                    ThrowableUtil.logWarn(Logs.JDBC, "Failed to close the connection to the database " + getDatabaseEntry().toString(), e);
                }
            }
        }
    }



    @Override
    public UncheckedException getLastError()
    {
        return this.lastError;
    }



    public Database getDatabaseEntry()
    {
        return DatabaseCache.acquire(this);
    }



    public boolean isConfigured()
    {
        return DatabaseCache.contains(this);
    }



    @Override
    public String getDialectName()
    {
        return getDatabaseEntry().getDialectName();
    }

    /**
     * The name of the connection: its URL (not the database's own name, which is read through the
     * connection and so would need this name first, as hashCode uses it).
     */
    @Override
    public String getName()
    {
        return getUrl();
    }



    @Override
    public String getDisplayName()
    {
        String superName = super.getDisplayName();

        try
        {
            final Database database = getDatabaseEntry();
            // Appends the database type in parentheses when it is known, e.g. display name Sales
            // with type ORACLE gives "Sales (ORACLE)". Any failure while reading the entry is
            // logged with the FAILOVER code, and the plain name is returned.
            if (database != null && StringUtils.isNotBlank(database.getDatabaseType()))
            {
                superName += " (" + database.getDatabaseType() + ")";
            }
        }
        catch (Exception e)
        {
            ThrowableUtil.wrapWithCode("Failed to get the database path", e, LOG_ERROR_CODE.FAILOVER).log();
        }
        return superName;
    }



    @Override
    public Driver getDriver()
    {
        // A cached driver skips the lookup, the configuration check and the disable handling
        // below.
        if (this.driver != null)
        {
            return this.driver;
        }

        // This runs outside the try, so an exception from the check does not disable the
        // configuration here.
        getConfig().check();
        try
        {
            // The first choice is the driver the injected DataAccess gives for this URL;
            // DriverManager is only asked when that yields null.
            this.driver = 
                InjectorHolder.getInjector().getInstance(DataAccess.class).getDriver(getUrl());

            if (this.driver == null)
            {
                try
                {
                    this.driver = DriverManager.getDriver(getUrl());
                }
                catch (final SQLException e)
                {
                    // The exception type follows the database type of the URL; a generic
                    // JDBC_FAILURE code is given the more specific no-driver user message.
                    final UncheckedException wrapException = DatabaseType.fromUrl(getUrl()).toUncheckedException(
                        "No driver found to connect to the URL " + getUrl(),
                        e);
                    if (wrapException.isCode(LOG_ERROR_CODE.JDBC_FAILURE))
                    {
                        wrapException.setUserMessage(LOG_ERROR_CODE.JDBC_NO_DRIVER);
                    }
                    throw wrapException;
                }
            }

            return this.driver;
        }
        catch (final UncheckedException e)
        {
            // Any unchecked failure while resolving the driver disables the configuration with
            // JDBC_CONNECT_FAILED, then the same exception is rethrown to the caller.
            getConfig().disable("No database connection to " + getUrl(), e,
                LOG_ERROR_CODE.JDBC_CONNECT_FAILED);
            throw e;
        }
    }



    @Override
    public boolean accepts(final String url)
    {
        try
        {
            // This does not call getDriver: before a driver has been resolved the answer is false,
            // and a driver error is logged and also gives false.
            return this.driver != null && this.driver.acceptsURL(url);
        }
        catch (final SQLException e)
        {
            ThrowableUtil.wrap("Failed to check if the driver accepts the url " + url, e).log();
        }
        return false;
    }



    protected final Connection connectDirect() throws SQLException
    {
        // Uses the cached properties, so user and password are the values read when
        // getConnectionProperties first ran.
        return DriverManager.getConnection(getUrl(), getConnectionProperties());
    }



    @Override
    public String getPassword()
    {
        final Database config = getDatabaseEntry();
        if (config != null)
        {
            // The entry's user label is returned, and null instead of a failure when DatabaseCache
            // yields no entry.
            return config.getUserLabel();
        }
        return null;
    }



    @Override
    public String getUser()
    {
        final Database config = getDatabaseEntry();
        if (config != null)
        {
            return config.getTypeLabel();
        }
        else
        {
            // Without an entry the driver description is returned; this calls getDriver, which may
            // throw and disable the configuration.
            return JdbcDiagnostics.describe(this.getDriver());
        }
    }



    /**
     * @return The properties that will be used for creating the underlying connection.
     */
    public Properties getConnectionProperties()
    {
        if (this.connectionProperties == null)
        {
            this.connectionProperties = buildConnectionProperties();
        }
        return this.connectionProperties;
    }



    private Properties buildConnectionProperties()
    {
        final Properties props = new Properties();

        final String myHost = this.getHost();
        // Null values are skipped because Properties, being a Hashtable, rejects null values with
        // a NullPointerException.
        if (myHost != null)
        {
            // The value of getHost is sent as the JDBC user property, and the value of getDatabase
            // below as the password property.
            props.put("user", myHost);
        }

        final String myDb = getDatabase();
        if (myDb != null)
        {
            props.put("password", myDb);
        }

        // Oracle: name the session after the application
        if (DatabaseType.fromUrl(getUrl()) == DatabaseType.ORACLE)
        {
            String name = Application.getInstance().getName();

            // Limit the program name to 32 characters
            final int maxsize = 32;
            // Oracle session program names are cut to 32 characters; a 40-character application
            // name keeps its first 32.
            if (name.length() > maxsize)
            {
                name = name.substring(0, maxsize);
            }
            props.put("v$session.program", name);

        }

        return props;
    }



    /**
     * Subclasses decide how a connection is made: directly, through a pool, or by throwing the
     * recorded error.
     */
    public abstract Connection openConnection() throws SQLException;



    @Override
    public String getIdentifier()
    {
        return "Driver to " + this.getUrl();
    }



    @Override
    public String toString()
    {
        return "Driver to " + this.getUrl();
    }

    /**
     * The connect URL the database name is read from; same as {@link #getUrl()}.
     */
    public String getAllFields()
    {
        return getUrl();
    }

    /**
     * The configurations referring to this connection, as {@link #getForeignKeys()} gives them.
     */
    @Override
    public ConfigParameterReferences getSettings()
    {
        // Delegates so that a subclass overriding getForeignKeys also changes this result;
        // DecryptingDbProvider returns a fresh empty set there.
        return getForeignKeys();
    }

    /**
     * The configurations referring to this connection (the settings kept by the base provider).
     */
    public ConfigParameterReferences getForeignKeys()
    {
        return super.getSettings();
    }

    /**
     * Records a configuration referring to this connection, through {@link #addReferer(ConfigParameter)}.
     */
    @Override
    public void applySettings(final ConfigParameter cfg)
    {
        // Delegates likewise, so overriding addReferer with an empty body, as DecryptingDbProvider
        // does, stops references from being stored.
        addReferer(cfg);
    }

    /**
     * Records a configuration referring to this connection in the base provider's settings.
     */
    public void addReferer(final ConfigParameter parameter)
    {
        super.applySettings(parameter);
    }

    /**
     * The database of this connection, which resolves tables by name (see Database#findTable);
     * same as {@link #getDatabaseEntry()}.
     */
    public Database getCatalog()
    {
        return getDatabaseEntry();
    }
}
