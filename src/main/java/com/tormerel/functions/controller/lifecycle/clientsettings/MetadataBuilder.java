/*
 * Builds the client metadata bean from the handler's project. The project's metadata base URL,
 * short info and UUID are passed to MetadataLinker, which writes its results into a new bean
 * through the setter references given to it. The bean is returned only if it ends up with a base
 * URL or short info; otherwise the result is null.
 */
package com.tormerel.functions.controller.lifecycle.clientsettings;

import com.tormerel.comm.beans.wocomm_cs.METADATA_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.controller.lifecycle.builders.AbstractLifecycleBuilder;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;
import com.tormerel.functions.controller.lifecycle.metainfo.link.MetadataLinker;
import com.tormerel.util.StringUtil;

class MetadataBuilder extends AbstractLifecycleBuilder<METADATA_Client> {

    public MetadataBuilder(GetInitHandler handler) {
        super(handler);
    }

    @Override
    public AGui5Bean build() {
        return buildMetadata();
    }

    public METADATA_Client buildMetadata() {
        final METADATA_Client metadata = new METADATA_Client();

        MetadataLinker.setUrlAndMetadata(getHandler().getProject().getMetadataBaseUrl(),
                getHandler().getProject().getMetadataShortinfo(),
                getHandler().getProject().getMetadataUuid(),
                metadata::setMetadata_Baseurl,
                metadata::setMetadata_Shortinfo,
                metadata::setBaseurl_Is_Uuid,
                getHandler().getProject(),
                UrlFactory.INSTANCE,
                true,
                () -> {
                    // Label that names the project by id, for example "project (42)". Because it
                    // is a lambda, the string is only built when the linker invokes the supplier.
                    return "project (" + getHandler().getProject().getId() + ")";
                });

        // If both fields are blank, nothing was linked and null is returned, so the caller stores
        // no METADATA. One non-blank field is enough to keep the bean.
        return StringUtil.isBlank(metadata.getMetadata_Baseurl())
                && StringUtil.isBlank(metadata.getMetadata_Shortinfo()) ? null : metadata;
    }

}
