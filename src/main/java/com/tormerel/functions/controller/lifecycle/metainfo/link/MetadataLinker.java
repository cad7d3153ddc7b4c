/*
 * Passes a URL and its metadata text to caller-supplied setters, after checking and resolving the
 * URL. The resource-bundle overloads look up default values for two properties, and all of them
 * end in the string-based setUrlAndMetadata. That method checks the setters, calls resolveUrl and
 * then decides separately whether to pass on the URL and the metadata. A URL in UUID format counts
 * as a catalog (CSW) reference: it is kept unchanged and reported through isCswLink, or dropped
 * when the project has no metainfo catalog connection.
 */
package com.tormerel.functions.controller.lifecycle.metainfo.link;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.geoserver.csw.CatalogOperation;
import com.tormerel.util.StringUtil;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class MetadataLinker {

    /**
     * Only static helpers are offered, so instances are never created.
     */
    private MetadataLinker() {
    }

    public static void setUrlAndMetadataLocalized(
        final RESOURCE_BUNDLE urlProperty,
        final boolean isHRef,
        final RESOURCE_BUNDLE metadataProperty,
        final Consumer<String> urlSetter,
        final Consumer<String> metadataSetter,
        final Consumer<Boolean> isCswLink,
        final Project project,
        final UrlFactory urlFactory,
        final boolean allowOnlyUrl,
        final Supplier<String> formSupplier
    ) {
        // Either looked-up value may be blank; the string overload decides what gets skipped.
        final String url = ResourceLookup.getDefaultValue(urlProperty);
        final String metadata = ResourceLookup.getDefaultValue(metadataProperty);
        setUrlAndMetadata(url, isHRef, metadata, urlSetter, metadataSetter, isCswLink, project, urlFactory, allowOnlyUrl, formSupplier);
    }

    /**
     * Same as {@link #setUrlAndMetadataLocalized(RESOURCE_BUNDLE, boolean, RESOURCE_BUNDLE, Consumer, Consumer, Consumer,
     * Project, UrlFactory, boolean, Supplier)}, with the metadata property before the href flag.
     */
    public static void setUrlAndMetadataLocalized(
        final RESOURCE_BUNDLE urlProperty,
        final RESOURCE_BUNDLE metadataProperty,
        final boolean isHRef,
        final Consumer<String> urlSetter,
        final Consumer<String> metadataSetter,
        final Consumer<Boolean> isCswLink,
        final Project project,
        final UrlFactory urlFactory,
        final boolean allowOnlyUrl,
        final Supplier<String> formSupplier
    ) {
        // Only reorders the href flag and the metadata property before delegating.
        setUrlAndMetadataLocalized(urlProperty, isHRef, metadataProperty, urlSetter, metadataSetter, isCswLink, project,
            urlFactory, allowOnlyUrl, formSupplier);
    }

    /**
     * Same as {@link #setUrlAndMetadataLocalized(RESOURCE_BUNDLE, RESOURCE_BUNDLE, boolean, Consumer, Consumer, Consumer,
     * Project, UrlFactory, boolean, Supplier)}: the url and metadata are read from the resource bundles.
     */
    public static void setUrlAndMetadata(
        final RESOURCE_BUNDLE urlProperty,
        final RESOURCE_BUNDLE metadataProperty,
        final boolean isHRef,
        final Consumer<String> urlSetter,
        final Consumer<String> metadataSetter,
        final Consumer<Boolean> isCswLink,
        final Project project,
        final UrlFactory urlFactory,
        final boolean allowOnlyUrl,
        final Supplier<String> formSupplier
    ) {
        setUrlAndMetadataLocalized(urlProperty, isHRef, metadataProperty, urlSetter, metadataSetter, isCswLink, project,
            urlFactory, allowOnlyUrl, formSupplier);
    }

    /**
     * Each setter is called at most once, and neither is called when the inputs give nothing
     * usable.
     */
    public static void setUrlAndMetadata(
        final String url,
        final boolean isHRef,
        final String metadata,
        final Consumer<String> urlSetter,
        final Consumer<String> metadataSetter,
        final Consumer<Boolean> isCswLink,
        final Project project,
        final UrlFactory urlFactory,
        final boolean allowOnlyUrl,
        final Supplier<String> formSupplier
    ) {
        // If either setter is missing, nothing is set at all, even when the other setter exists.
        final boolean urlSetterOrMetadataSetterAreNull = urlSetter == null || metadataSetter == null;
        if (urlSetterOrMetadataSetterAreNull) {
            // The supplier only names the form in the warning; when it is null, a placeholder is
            // used.
            final String formName = formSupplier == null ? "<undefined>" : formSupplier.get();
            ThrowableUtil.logWarn(
                Logs.CONTROLLER,
                "The urlSetter or metadataSetter are not set correctly. URL Metadata for "
                    + formName
                    + " could not be set.",
                null
            );
            return;
        } else if (
            !(allowOnlyUrl && !StringUtil.isBlank(metadata)) && StringUtil.isBlank(url)
        )
            return;
        // Past the guard above, url is non-blank, or it is blank while allowOnlyUrl is true and
        // metadata is non-blank. For example, url "", metadata "m" and allowOnlyUrl false return
        // early.
        final String resolvedUrl = resolveUrl(
            url,
            isHRef,
            project,
            isCswLink,
            urlFactory,
            formSupplier
        );
        // resolveUrl gives null for a blank url or for a UUID without catalog info, and the url
        // setter is then skipped.
        if (!StringUtil.isBlank(resolvedUrl)) {
            urlSetter.accept(resolvedUrl);
        }
        // Metadata is passed on only when it is non-blank and either a URL was resolved or
        // allowOnlyUrl is true. For example, a UUID url with no catalog connection and
        // allowOnlyUrl false calls neither setter.
        if (
            !(StringUtil.isBlank(metadata) ||
            (StringUtil.isBlank(resolvedUrl) && !allowOnlyUrl))
        ) {
            metadataSetter.accept(metadata);
        }
    }

    /**
     * Returns null, the UUID unchanged, or the url either unchanged or rebuilt.
     */
    private static String resolveUrl(
        final String url,
        final boolean isHRef,
        final Project project,
        final Consumer<Boolean> isCswLink,
        final UrlFactory urlFactory,
        final Supplier<String> formSupplier
    ) {
        // A UUID refers to a catalog (CSW) entry and is only usable if the project has catalog connection info
        if (StringUtil.isUuidFormat(url)) {
            // The project is consulted only for UUID-format urls.
            if (project.getConnectionInfo(CatalogOperation.METAINFO) == null) {
                final String formName = formSupplier == null
                    ? "<undefined>"
                    : formSupplier.get();
                ThrowableUtil.logWarn(
                    Logs.CONTROLLER,
                    "a "
                        + formName +
                        " has UUID metainfo (" +
                        url +
                        ") configured, but the configuration does not provide CSW connection info, the metainfo link will therefore not be added to the project",
                    null
                );
                // Returning null makes the caller skip the url setter and, unless allowOnlyUrl is
                // set, the metadata setter too.
                return null;
            }
            // The callback is optional and is only ever given true; callers must hold their own
            // default for non-CSW links.
            if (isCswLink != null) {
                isCswLink.accept(true);
            }
            return url;
        }
        // This check runs after the UUID test.
        if (StringUtil.isBlank(url)) {
            return null;
        }
        // Only href links are rebuilt through the factory and turned back into a string.
        return isHRef ? urlFactory.createUrl(url).toUrlString() : url;
    }
}
