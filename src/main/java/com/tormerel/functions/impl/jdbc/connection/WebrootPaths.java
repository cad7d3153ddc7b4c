/*
 * Resolves the webroot placeholder in configured connection URLs into the web application's real
 * filesystem path.
 */
package com.tormerel.functions.impl.jdbc.connection;

import com.tormerel.core.controller.ServletContextHelper;

import org.apache.commons.lang3.StringUtils;

public class WebrootPaths
{
    private WebrootPaths()
    {
    }



    public static String resolveWebroot(final String readUrl)
    {
        String result = readUrl;
        final String placeholder = "<%webroot%>";
        // URLs without the placeholder, null included, are returned untouched and are not
        // normalized.
        if (StringUtils.contains(result, placeholder))
        {
            final String webrootPath = ServletContextHelper.getRealRootPath();

            // E.g. "jdbc:sqlite:<%webroot%>/WEB-INF/app.db" with root C:\app\ becomes
            // "jdbc:sqlite:C:/app//WEB-INF/app.db" after slash conversion, then
            // "jdbc:sqlite:C:/app/WEB-INF/app.db".
            result = normalizePath(StringUtils.replace(result, placeholder, webrootPath));
        }
        return result;
    }



    private static String normalizePath(final String path)
    {
        
        	String result;
        // Converts every backslash in the whole URL, not only in the inserted root path, then
        // merges the double slash left before WEB-INF when the root ends with a separator.
        result = StringUtils.replace(path, "\\", "/");
        result = StringUtils.replace(result, "//WEB-INF", "/WEB-INF");
        return result;
    }
}
