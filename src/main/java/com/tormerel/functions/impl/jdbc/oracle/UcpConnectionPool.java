package com.tormerel.functions.impl.jdbc.oracle;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.jdbc.DatabaseType;
import com.tormerel.functions.impl.jdbc.pool.ConnectionPool;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Properties;

import oracle.ucp.UniversalConnectionPoolException;
import oracle.ucp.UniversalConnectionPoolStatistics;
import oracle.ucp.admin.UniversalConnectionPoolManager;
import oracle.ucp.admin.UniversalConnectionPoolManagerImpl;
import oracle.ucp.jdbc.PoolDataSourceImpl;

/**
 * Create a connection pool to an Oracle database using the Universal Connection Pool (UCP) manager.
 */
public class UcpConnectionPool implements ConnectionPool {
	/** Value of the driver properties disabled on the pool */
	private static final String FALSE_VALUE = "false";
	/** The connection factory class name of the pool */
	protected static final String DATA_SOURCE_CLASS_NAME = "oracle.jdbc.pool.OracleDataSource";

	/** Universal connection pool manager shared by all pools, created lazily */
	private static UniversalConnectionPoolManager sharedManager;

	/** Counter used to build unique pool names */
	private static int poolCounter = 1;

	/** The pooled data source providing the connections */
	private PoolDataSourceImpl poolDataSource;
	/** Name of this pool in the pool manager */
	private String poolName;
	private OracleUrl urlInfo;
	private DBCONNECT_Config config;

	/**
	 * @param dbConfig Connection characteristics; the URL may already contain the credentials
	 */
	public UcpConnectionPool(DBCONNECT_Config dbConfig) {
		// Checked first, so a disabled configuration stops before any pool is registered.
		dbConfig.check();
		this.config = dbConfig;
		TimedAction instanceTiming = new TimedAction(toString() + " creation", Logs.UTIL);

		this.urlInfo = new OracleUrl(config);

		try {
			UniversalConnectionPoolManager manager = getSharedManager();
			instanceTiming.addMessage("get the connection pool manager");

			// pick the first pool name not yet registered
			while (this.poolName == null || containsName(manager.getConnectionPoolNames(), poolName)) {
				this.poolName = "WebOffice_CnxPool_" + poolCounter++;
			}

			this.poolDataSource = new PoolDataSourceImpl();
			this.poolDataSource.setConnectionPoolName(this.poolName);
			instanceTiming.addMessage("set name: " + this.poolName);

			this.poolDataSource.setURL(this.urlInfo.toString());
			// the credentials may already be in the url
			String uidInUrl = this.urlInfo.getUsername();
			String pwdInUrl = this.urlInfo.getPassword();
			// Both URL credentials are used only when the URL carries a user; the password then
			// comes from the URL even if empty.
			if (Objects.isVoid(uidInUrl)) {
				// otherwise use the configured credentials
				uidInUrl = dbConfig.getUsrname();
				pwdInUrl = dbConfig.getPwd();
			}
			this.poolDataSource.setUser(uidInUrl);
			this.poolDataSource.setPassword(pwdInUrl);
			// Minimum and initial size 0, so no connection opens until first use.
			this.poolDataSource.setMinPoolSize(0);

			this.poolDataSource.setMaxPoolSize(this.config.getConnpool_Max_Size().intValue());

			this.poolDataSource.setInitialPoolSize(0);

			// the idle time is configured in milliseconds, the timeout is in seconds
			this.poolDataSource
					.setInactiveConnectionTimeout(this.config.getConnpool_Idle_Time().intValue() / 1000);
			Properties driverProperties = new Properties();
			driverProperties.setProperty("fixedString", FALSE_VALUE);
			driverProperties.setProperty("remarksReporting", FALSE_VALUE);

			driverProperties.setProperty("remarksReporting", FALSE_VALUE);

			driverProperties.setProperty("includeSynonyms", FALSE_VALUE);
			this.poolDataSource.setConnectionProperties(driverProperties);

			// Callers wait at most one second for a free connection when the pool is full.
			this.poolDataSource.setConnectionWaitTimeout(1);// number of seconds
			this.poolDataSource.setMaxStatements(this.config.getConnpool_Max_Stmts().intValue());

			this.poolDataSource.setConnectionFactoryClassName(DATA_SOURCE_CLASS_NAME);
			instanceTiming.addMessage("set properties");

			manager.createConnectionPool(this.poolDataSource);
			instanceTiming.addMessage("registration");

			manager.startConnectionPool(this.poolName);
			instanceTiming.addMessage("start");
		}

		catch (Exception err) {
			instanceTiming.setInfoLevel();
			String errMsg = "can not create a pool to " + getUrlText();
			UncheckedException e = buildException(errMsg, err, null);
			e.log();
			instanceTiming.addMessage("failed: " + e.toString());
			try {
				close();
				instanceTiming.addMessage("close");
			} catch (UncheckedException closeError) {
				closeError.log();
				instanceTiming.addMessage("close failed: " + closeError.toString());
			}
			this.config.disable(errMsg, e, LOG_ERROR_CODE.JDBC_CAN_NOT_CREATE_POOL);
		}

		finally {
			instanceTiming.flush(Logs.JDBC);
		}
	}

	/**
	 * A null or empty list contains no name.
	 */
	private static boolean containsName(String[] names, String aName) {
		if (!Objects.isVoid(names)) {
			for (String name : names) {
				if (aName.equals(name))
					return true;
			}
		}
		return false;
	}

	@Override
	public Connection connect(final String user, final String password) {
		// Fails before borrowing if the configuration was disabled.
		this.config.check();
		Connection cnx;
		try {
			cnx = this.poolDataSource.getConnection();
		} catch (Exception err) {
			throw buildException("can not connect", err, null);
		}
		return cnx;
	}

	private static UniversalConnectionPoolManager getSharedManager() throws UniversalConnectionPoolException {
		// Lazy and unsynchronized; concurrent first calls may each fetch the manager.
		if (sharedManager == null) {
			sharedManager = UniversalConnectionPoolManagerImpl.getUniversalConnectionPoolManager();
		}
		return sharedManager;
	}

	@Override
	public void close() {
		UniversalConnectionPoolManager manager = null;
		try {
			manager = getSharedManager();
			// Stopping comes before destroying; any failure is rethrown after listing the existing
			// pools.
			manager.stopConnectionPool(this.poolName);
			manager.destroyConnectionPool(this.poolName);
			if (Logs.JDBC.isDebugEnabled())
				Logs.JDBC.debug(toString() + " closed");
		} catch (Exception err) {
			UncheckedException e = buildException("failed to close", err, LOG_ERROR_CODE.JDBC_CANT_NOT_CLOSE_POOL);
			if (manager != null) {
				try {
					Logs.JDBC.info("JDBC connection pools: " + Arrays.toString(manager.getConnectionPoolNames()));
				} catch (Exception listError) {
					ThrowableUtil.wrapWithCode("Failed to list the existing JDBC connection pools", listError,
							LOG_ERROR_CODE.FAILOVER).log();
				}
			}
			throw e;
		}
	}

	@Override
	public int getMaxSize() {
		return this.config.getConnpool_Max_Size().intValue();
	}

	/** @return the URL that corresponds to the dataSource */
	public String getUrlText() {
		return this.urlInfo.toString();
	}

	/**
	 * Build a runtime exception with a description, to be logged and thrown by the caller.
	 *
	 * @param errMsg : error message related to the item
	 * @param err : error related to the item
	 * @param jdbcErr : code of a wrapping exception, or <code>null</code> for none
	 */
	private UncheckedException buildException(String errMsg, Throwable err, LOG_ERROR_CODE jdbcErr) {
		String desc = toString() + " (" + this.urlInfo.toString() + "): " + errMsg;
		DatabaseType dbType = DatabaseType.fromUrl(this.config.getUrl());
		UncheckedException ex = dbType.toUncheckedException(toString() + ": " + errMsg, err);
		// With a code, the inner exception is logged at once and wrapped with the URL in the
		// message.
		if (jdbcErr != null) {
			ex.log();
			ex = new UncheckedException(desc, ex, jdbcErr);
		}
		return ex;
	}

	@Override
	public String getName() {
		return this.config.getConnpool_Class().toString();
	}

	@Override
	public String getDescription() {
		try {
			UniversalConnectionPoolStatistics poolStatistics = getSharedManager()
					.getConnectionPool(this.poolName)
					.getStatistics();
			return poolStatistics.getBorrowedConnectionsCount() + " active, "
					+ poolStatistics.getAvailableConnectionsCount() + " free connection(s)";
		} catch (Exception e) {
			buildException("failed to get the state", e, null).log();
			// Null means the statistics could not be read.
			return null;
		}
	}

	@Override
	public String toString() {
		// Before a name is assigned the URL identifies the pool.
		if (Objects.isVoid(this.poolName))
			return "JDBC connection pool to " + this.config.getUrl();
		else
			return "JDBC connection pool " + this.poolName;
	}
}
