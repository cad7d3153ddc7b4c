/*
 * Dbconnect provider that decrypts the stored password with the injected EnvironmentCipher before
 * use, and that keeps no record of the configurations referring to it.
 */
package com.tormerel.functions.impl.jdbc.connection;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ConfigParameterReferences;
import com.tormerel.core.config.appli.Dbconnect;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.n.EnvironmentCipher;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;
import com.tormerel.weboffice.commons.crypto.CryptoFailedException;

import org.apache.commons.lang3.StringUtils;

public class DecryptingDbProvider extends DbconnectProvider
{


    public DecryptingDbProvider(Dbconnect config)
    {
        super(config);
    }


    @Override
    public ConfigParameterReferences getForeignKeys()
    {
        // A new empty set on every call, so getSettings never shows referers.
        return new ConfigParameterReferences();
    }


    @Override
    public void addReferer(ConfigParameter parameter)
    {
    }


    @Override
    public String getDatabase()
    {
        // Blank or null passwords are passed on unchanged, without calling the cipher.
        if(StringUtils.isBlank(getConfig().getPwd()))
        {
            return getConfig().getPwd();
        }
        try
        {
            return InjectorHolder.getInjector().getInstance(EnvironmentCipher.class)
                                .decrypt(getConfig().getPwd(), ApplicationEnvironmentType.WEBOFFICE_USER);
        }
        catch (CryptoFailedException e)
        {
            // A decryption failure becomes an unchecked exception, which surfaces when the
            // connection properties are first built.
            throw ThrowableUtil.wrap("FAILED :: get the database connection password", e);
        }
    }
}
