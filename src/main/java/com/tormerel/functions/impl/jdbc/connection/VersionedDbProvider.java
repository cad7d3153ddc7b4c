/*
 * Dbconnect provider that also carries a database version, set from outside, and shows it in its
 * identifier and string form.
 */
package com.tormerel.functions.impl.jdbc.connection;

import com.tormerel.core.config.appli.Dbconnect;
import com.tormerel.util.version.VersionNumberMisc;

public class VersionedDbProvider extends DbconnectProvider
{

    private VersionNumberMisc dbVersion;


    public VersionedDbProvider(Dbconnect config)
    {
        super(config);
    }
    
	public VersionNumberMisc getDbVersion()
	{
		return this.dbVersion;
	}
	
	public void setDbVersion(final VersionNumberMisc dbVersion)
	{
		this.dbVersion = dbVersion;
	}
	

    @Override
    public String getIdentifier()
    {
        // Identifier and toString build the same text; with no version set it is
        // "ConnectionProviderDbUm []".
        return "ConnectionProviderDbUm ["
                + (dbVersion != null ? "umDbVersion=" + dbVersion : "") + "]";
    }
    
	@Override
	public String toString()
	{
		return "ConnectionProviderDbUm ["
               + (dbVersion != null ? "umDbVersion=" + dbVersion : "") + "]";
	}

}
