/*
 * Holds the table rights a user token grants for one JDBC URL, indexed by table name. Loading
 * never throws: it falls back to an empty set when there is no token, when there are no tables, or
 * on any failure, and only the failure case is logged.
 */
package com.tormerel.core.authorization.rights;

import at.co.synergis.usermgmt.itf.IGeoTable;
import at.co.synergis.usermgmt.itf.IGeoTables;
import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class UserTableRights
{
	private final Map<String, IGeoTable> tables;
	
	private UserTableRights(Map<String, IGeoTable> tables)
	{
		// A null map is replaced by an empty one, so the lookup methods need no null check.
		this.tables = (tables == null) ? Collections.<String, IGeoTable> emptyMap() : tables;
	}
	
	
	public boolean isEmpty()
	{
		return this.tables.isEmpty();
	}
	
	
	public static UserTableRights load(String jdbcUrl, IUserToken userToken, String login)
	{
		if (userToken==null) return new UserTableRights(Collections.<String, IGeoTable>emptyMap());
		try
		{
			IGeoTables allTables = userToken.getTables(jdbcUrl);
			if (allTables == null || allTables.isEmpty())
				return new UserTableRights(Collections.<String, IGeoTable> emptyMap());

			Map<String, IGeoTable> tables;
			// Case-insensitive keys let getTable("ROADS") find an entry stored as "roads". Names
			// that differ only in case collapse into one entry, with the later table replacing the
			// earlier.
			tables = new TreeMap<String, IGeoTable>(String.CASE_INSENSITIVE_ORDER);

			if (Logs.USER.isDebugEnabled())
				Logs.USER.debug("User Management: JDBC tables from the database " + jdbcUrl + ": " + allTables.toString());

			for (IGeoTable table : allTables)
				tables.put(table.getName(), table);

			return new UserTableRights(tables);
		} 
		catch (Exception e)
		{
			ThrowableUtil.wrapWithCode("Failed to read the UM rights of " + login + " for the database URL " + jdbcUrl, e, LOG_ERROR_CODE.UM_CAN_NOT_READ_JDBC_RIGHTS).log();
			return new UserTableRights(Collections.<String, IGeoTable> emptyMap());
		}
	}
	
	
	public IGeoTable getTable(String tableName)
	{
		// Returns null when the user has no entry for the table.
		return tables.get(tableName);
	}
	
	
}
