/*
 * Builds the ProviderKey string for a connection from the URL, user name and password of either a
 * DBCONNECT_Config or a Dbconnect configuration. All three values are trimmed, and the URL's
 * webroot placeholder is resolved.
 */
package com.tormerel.functions.impl.jdbc.connection;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.appli.Dbconnect;
import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.core.data.connection.ProviderKey;

import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;

public class ConnectionKeys
{


    private ConnectionKeys()
    {
    }


    public static <T extends ConfigParameter> String buildKey(T config)
    {
        // The password is part of the key input, so the same URL and user with a different
        // password give a different key.
        return new ProviderKey(getUrl(config),
                getUsername(config),
                getPassword(config)).build();
    }


    public static String getUrl(final ConfigParameter config)
    {
        // Any ConfigParameter that is not a DBCONNECT_Config is cast to Dbconnect, so another type
        // fails with ClassCastException; a null URL stays null through trim and resolution.
        return  WebrootPaths.resolveWebroot(StringUtils.trim(((Supplier<String>) () -> {
            if (config instanceof DBCONNECT_Config){
                return ((DBCONNECT_Config)config).getUrl();}
            return ((Dbconnect)config).getUrl();}).get()));
    }


    private static String getUsername(final ConfigParameter config)
    {
        return StringUtils.trim(((Supplier<String>) () -> {
            if (config instanceof DBCONNECT_Config){
                return ((DBCONNECT_Config)config).getUsrname();}
            return ((Dbconnect)config).getUsrname();}).get());
    }


    private static String getPassword(final ConfigParameter config)
    {
        return StringUtils.trim(((Supplier<String>) () -> {
            if (config instanceof DBCONNECT_Config){
                return ((DBCONNECT_Config)config).getPwd();}
            return ((Dbconnect)config).getPwd();}).get());
    }
}
