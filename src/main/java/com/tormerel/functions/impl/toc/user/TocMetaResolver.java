/*
 * Builds the TOC metadata record (base URL, short info, UUID flag) for a node from a ValueBounds
 * source whose low end holds the URL and whose high end holds the info text. resolveMeta creates a
 * fresh TOC_5_META and lets MetadataLinker fill it through setter callbacks. It picks the
 * localized linker call when both ends are resource bundles and the plain one otherwise.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.comm.beans.wocomm_cs.TOC_5_META;
import com.tormerel.core.authorization.AuthorizationService;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.data.ValueBounds;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.controller.lifecycle.metainfo.link.MetadataLinker;
import com.tormerel.functions.geoserver.csw.CatalogOperation;
import com.tormerel.util.StringUtil;

import java.util.Optional;

class TocMetaResolver {

    private final ValueBounds source;

    TocMetaResolver(ValueBounds source) {
        this.source = source;
    }

    Optional<TOC_5_META> resolveMeta() {
        TOC_5_META meta = new TOC_5_META();
        // Only a pair of two bundles takes the localized path; any other pair goes to the plain
        // path, whose casts need both ends to be String or null.
        if (source.getLow() instanceof RESOURCE_BUNDLE && source.getHigh() instanceof RESOURCE_BUNDLE) {
            MetadataLinker.setUrlAndMetadataLocalized((RESOURCE_BUNDLE) source.getLow(), source.isInclusive(),
                    (RESOURCE_BUNDLE) source.getHigh(), meta::setBase_Url, meta::setShort_Info,
                    meta::setBase_Url_Is_Uuid, AuthorizationService.getInstance().getServiceRegistry(),
                    UrlFactory.INSTANCE, true, () -> "metainfo");
        } else {
            MetadataLinker.setUrlAndMetadata((String) source.getLow(), source.isInclusive(), (String) source.getHigh(),
                    meta::setBase_Url, meta::setShort_Info, meta::setBase_Url_Is_Uuid,
                    AuthorizationService.getInstance().getServiceRegistry(), UrlFactory.INSTANCE, true,
                    () -> "metainfo");
        }
        // Empty only when both fields stay blank; a URL with blank info still yields a record.
        if (StringUtil.isBlank(meta.getBase_Url()) && StringUtil.isBlank(meta.getShort_Info()))
            return Optional.empty();
        return Optional.of(meta);
    }

    /**
     * Fills the record straight from the raw strings, skipping the linker, with the UUID flag
     * taken from the URL's format.
     */
    private Optional<TOC_5_META> buildMetaFromSource() {
        TOC_5_META meta = new TOC_5_META();
        meta.setBase_Url(getBaseUrl());
        meta.setBase_Url_Is_Uuid(StringUtil.isUuidFormat(getBaseUrl()));
        meta.setShort_Info(getShortInfo());
        return Optional.of(meta);
    }

    /**
     * True when the URL has UUID form but the service registry has no METAINFO catalog operation
     * to resolve it.
     */
    private boolean isMetaUuidAndMissing() {
        return StringUtil.isUuidFormat(getBaseUrl()) && AuthorizationService.getInstance().getServiceRegistry()
                .lookup(CatalogOperation.METAINFO) == null;
    }

    private String getBaseUrl() {
        return (String) source.getLow();
    }

    private String getShortInfo() {
        return (String) source.getHigh();
    }
}
