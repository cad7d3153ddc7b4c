/*
 * User-defined ArcGIS REST service that overrides three members of UserRestService: performRequest
 * returns the GP node type, toString adds that type, and getCollections returns a GP service info
 * handler.
 */
package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.controller.servicecollection.ServiceCollectionHandler;
import com.tormerel.functions.controller.user.UserAgsGpServiceInfo;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.toc.project.TocNode.NodeType;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Predicate;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * User defined ArcGIS REST service shown with the GP TOC type.
 *
 */
@SuppressWarnings("rawtypes")
public class GpRestService extends UserRestService
{
    /**
     * Constant node type returned by performRequest in place of the one UserRestService would
     * report.
     */
    private static final NodeType tocType2 = NodeType.SERVICE_USER_AGSGPREST;

    public GpRestService(String name, String server,
            Optional<Credentials> credentials, String uuuid)
    {
        // Passes the identifier through unchanged; the three-argument constructor below leaves it
        // to the parent.
        super(name, server, credentials, uuuid);

    }

    public GpRestService(String name, String server,
            Optional<Credentials> credentials)
    {
        super(name, server, credentials);

    }

    @Override
    public NodeType performRequest()
    {
        return tocType2;
    }

    @Override
    public String toString()
    {
        ToStringBuilder builder = new ToStringBuilder(this,
                ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        builder.append("tocType", tocType2);
        return builder.toString();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection<ServiceCollectionHandler> getCollections(
            IProjectContextRest context,
            Optional style, boolean find)
    {
        // Always exactly one handler; the style and find arguments are not used.
        return Collections.singletonList(
                new UserAgsGpServiceInfo(context, this));
    }
}
