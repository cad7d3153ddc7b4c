/*
 * Builds the URL of an external application for a named value from an image or a video key
 * configuration. The factories copy the configured URL, postfix, encoding and key into an
 * anonymous subclass whose getKey returns that same configuration. resolveUrl parses the URL
 * string again on each call, wraps the name in the key's value prefix and postfix, puts it into
 * the last query parameter or appends it as a path, and then appends the static postfix only to
 * URLs without parameters. A URL that cannot be parsed goes to the key's disable and the exception
 * it returns is thrown.
 */
package com.tormerel.functions.impl.trackview;

import com.tormerel.core.config.project.FILENAMEFIELD_Config;
import com.tormerel.core.config.project.KEY_IMAGE_Config;
import com.tormerel.core.config.project.KEY_VIDEO_Config;
import com.tormerel.core.config.project.Key;
import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url2.HttpUrl;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;

/**
 * @see KEY_VIDEO_Config
 * @see KEY_IMAGE_Config
 */
public abstract class ExternalUrlResolver
{
    private final FILENAMEFIELD_Config config;
    private final String url;
    /**
     * Appended after the name as a further path segment, unlike valuePostfix, which becomes part
     * of the name itself.
     */
    private final String postfix;
    private final CharsetType charset;
    private final String valuePrefix;
    private final String valuePostfix;

    protected ExternalUrlResolver(FILENAMEFIELD_Config config,
                                  String url,
                                  String postfix,
                                  Url_Encoding_List encoding,
                                  Key key)
    {
        // Derived from the configured encoding; it is applied only when the parsed URL turns out
        // to be an HttpUrl.
        this.charset = CharsetType.fromUrlEncoding(encoding);

        this.url = url;
        this.config = config;
        this.postfix = postfix;
        // The factories pass the configuration as key, so the prefix and postfix come from the
        // same object getKey returns.
        this.valuePrefix = key.getValue_Prefix();
        this.valuePostfix = key.getValue_Postfix();
    }

    abstract Key getKey();

    public FILENAMEFIELD_Config getConfig()
    {
        return config;
    }

    public final Url resolveUrl(String name)
    {
        Url url = null;

        try
        {
            // Since the URL is parsed from the unchanged string on every call, names from earlier
            // calls never accumulate in the result.
            url = UrlFactory.INSTANCE.createUrl(this.url);
            if (url instanceof HttpUrl)
            {
                ((HttpUrl) url).setEncoding(this.charset);
            }
        }
        catch (Exception e)
        {
            // Any parse failure ends the call: the key's disable gets the message, cause and error
            // code, and what it returns is thrown.
            throw this.getKey().disable("Can not resolve the configured URL " + this.url, e,
                                        LOG_ERROR_CODE.EXTERNALAPP_URL_INVALID);
        }

        // A null name gets neither prefix nor postfix and is passed on as null.
        if (name != null)
        {
            if (valuePrefix != null)
            {
                // With prefix "img_" and postfix ".jpg", the name "42" becomes "img_42.jpg".
                name = valuePrefix + name;
            }

            if (valuePostfix != null)
            {
                name += valuePostfix;
            }
        }

        // A URL with parameters takes the name through setLastParameterValue; one without
        // parameters gets it appended as a path.
        if (url.hasParameters())
        {
            url.setLastParameterValue(name);
        }
        else
        {
            url.appendPath(name, true);
        }

        if (this.postfix != null)
        {
            if (!url.hasParameters())
            {
                // The second appendPath argument is true exactly when the postfix begins with "/".
                boolean bFirst = this.postfix.startsWith("/");
                url.appendPath(this.postfix, bFirst);
            }
            else
            {
                // For a URL with parameters the postfix is dropped with only a warning, and the
                // URL is still returned.
                ThrowableUtil.logWarn(Logs.CLIENT, "can not append postfix (" + this.postfix
                        + ") to external application url (" + url.getFullUrl()
                        + "), because that url does contain parameters. postfix can only be appended to a non parametrized url", null);
            }
        }

        return url;
    }

    public static ExternalUrlResolver fromImageConfig(KEY_IMAGE_Config config)
    {
        if (config != null)
        {
            // The result field is cast to FILENAMEFIELD_Config, and the configuration itself
            // serves as the Key.
            return new ExternalUrlResolver((FILENAMEFIELD_Config) config.getRef_Resultfield(),
                                           config.getExternappurl(), config.getPostfix(),
                                           config.getExternappurl_Encoding(), config)
            {
                @Override
                Key getKey()
                {
                    return config;
                }
            };
        }

        // A null configuration yields null, so callers must check the result before calling
        // resolveUrl.
        return null;
    }

    /**
     * Same as {@link #fromImageConfig(KEY_IMAGE_Config)}.
     */
    public static ExternalUrlResolver of(KEY_IMAGE_Config config)
    {
        return fromImageConfig(config);
    }

    /**
     * Same as {@link #fromVideoConfig(KEY_VIDEO_Config)}.
     */
    public static ExternalUrlResolver of(KEY_VIDEO_Config config)
    {
        return fromVideoConfig(config);
    }

    public static ExternalUrlResolver fromVideoConfig(KEY_VIDEO_Config config)
    {
        if (config != null)
        {
            // Built the same way as the image resolver, from the video configuration's fields.
            return new ExternalUrlResolver((FILENAMEFIELD_Config) config.getRef_Resultfield(),
                                           config.getExternappurl(), config.getPostfix(),
                                           config.getExternappurl_Encoding(), config)
            {
                @Override
                Key getKey()
                {
                    return config;
                }
            };
        }

        return null;
    }
}
