package com.tormerel.functions.impl.propsbundle;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.cache.Cache;
import com.tormerel.core.util.cache.CacheFactory;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.output.resource.MultilangLegendResource;
import com.tormerel.functions.geoserver.agsrest.map.MapServerService;
import com.tormerel.functions.impl.propsbundle.data.Record_Propsbundle;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represents a multilanguage legend.
 */
@CachedObject(scope = CachedObject.CacheScope.APPLI_SHORT, name = "Multilanguage legends")
public final class MultilangLegend
{

    /* ------------------------------------------------------------------------------------------ *
     * Constants
     * ------------------------------------------------------------------------------------------ */

    /** The cache for this class. */
    private static final Cache<String, MultilangLegend> CACHE;

    /* ------------------------------------------------------------------------------------------ *
     * Init Initialization
     * ------------------------------------------------------------------------------------------ */

    static
    {
        // --- start cache definition -----------------------------------------
        CACHE = CacheFactory.create("multilang_legend", MultilangLegend.class);
        // --- end of cache definition ----------------------------------------
    }

    /* ------------------------------------------------------------------------------------------ *
     * Fields
     * ------------------------------------------------------------------------------------------ */

    /** The name of the legend. */
    private final String resourceName;
    /** The validated resource path of the legend. */
    private final Path resourcePath;
    /** The texts of the legend.
        Maps the text IDs to text. */
    private final Map<String, String> texts;

    /* ------------------------------------------------------------------------------------------ *
     * Constructor
     * ------------------------------------------------------------------------------------------ */

    /**
     * Creates a new instance of the {@code MultilangLegend} class.
     *
     * @param resourceName  the resource name of the legend
     */
    private MultilangLegend(final String resourceName)
    {
        this.resourceName = resourceName;
        this.texts = new HashMap<>();

        MultilangLegendResource resource = new MultilangLegendResource(resourceName);
        if (resource.exists())
        {
            // The path is set only when the resource exists. Otherwise it stays null, which is
            // what hasResourcePath reports.
            this.resourcePath = Paths.get(resource.getAbsolutePath());
            try {
                // A later record with the same ID overwrites an earlier one in the map.
                for (final Record_Propsbundle row : resource.loadLegend().getLocale().getRecords())
                {
                    this.texts.put(row.getJsxid(), row.getJsxtext());
                }
            } catch (Exception e) {
                // Any load failure is rethrown wrapped together with the path, so getInstance
                // propagates it and nothing is cached for that key.
                throw ThrowableUtil.wrap(
                    String.format("failed to load multi-language legend data from Path: %s", this.resourcePath), e);
            }
        }
        else
        {
            // A missing resource is not an error. The legend then has no path and getText returns
            // null for every ID.
            this.resourcePath = null;
        }
    }

    /* ------------------------------------------------------------------------------------------ *
     * Getter and Setter
     * ------------------------------------------------------------------------------------------ */

    /**
     * @return the resource path of the legend, or {@code null} if there is none,
     *         use {@link #hasResourcePath()} to check this
     */
    public Path getResourcePath()
    {
        return this.resourcePath;
    }

    /**
     * @return {@code true} if this legend has a resource path, otherwise {@code false}
     */
    public boolean hasResourcePath()
    {
        return this.resourcePath != null;
    }

    /**
     * @param jsxId  the text ID
     * @return the legend text for the given text ID, or {@code null} if there is none
     */
    public String getText(final String jsxId)
    {
        return this.texts.get(jsxId);
    }

    /* ------------------------------------------------------------------------------------------ *
     * Methods
     * ------------------------------------------------------------------------------------------ */

    @Override
    public String toString()
    {
        final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        sb.append("resourceName", this.resourceName);
        sb.append("resourcePathValidated", this.resourcePath);
        sb.append("resource", this.texts);
        return sb.toString();
    }

    /* ------------------------------------------------------------------------------------------ *
     * Static Methods
     * ------------------------------------------------------------------------------------------ */

    /**
     * Clears the internal cache.
     */
    public static void clearCache()
    {
        CACHE.clear();
    }

    /**
     * Returns a {@code MultilangLegend} instance representing the given legend name.
     *
     * @param mapServiceConn  the map service
     * @param language        the language the legend is requested for
     *
     * @return a {@code MultilangLegend} instance representing the legend
     */
    public static MultilangLegend getInstance(
        final MapServerService mapServiceConn,
        final ELanguage language)
    {
        Objects.requireNonNull(mapServiceConn, "mapServiceConn");
        Objects.requireNonNull(language, "language");

        // The whole check-then-create sequence runs under the cache lock, so a key gets exactly
        // one instance even when callers race. The constructor's file loading also happens while
        // the lock is held.
        synchronized (CACHE) {
            // The key is derived from both the map service and the language, so each language gets
            // its own cached legend.
            final String key = MultilangLegendResource.legendName(mapServiceConn, language);
            if (CACHE.containsKey(key))
            {
                return Objects.requireNonNull(CACHE.get(key), "MultilangLegend from Cache for exisiting key");
            }

            // The key also serves as the resource name that the constructor loads from.
            CACHE.put(key, new MultilangLegend(key));
            // The instance is read back from the cache rather than returned directly. If the cache
            // fails to keep the entry, the null check makes that visible.
            return Objects.requireNonNull(CACHE.get(key), "MultilangLegend from Cache for new key");
        }
    }

}
