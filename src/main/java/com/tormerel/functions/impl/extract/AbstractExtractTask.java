/*
 * Shared base for extract jobs that turn a GET_EXTRACT_Client request and an export profile into a
 * server extract command. The constructor derives everything up front: an ExtractContext built
 * from the client and the user's selection, the output format's enum name, the markup client and
 * the optional extract name. Subclasses read these fields and call getSpatialReferencePair to fill
 * the input and output CRS codes of the command they build. They then let the context apply its
 * extent to that command.
 */
package com.tormerel.functions.impl.extract;

import com.tormerel.comm.beans.wocomm_cs.GET_EXTRACT_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.extract.ExtractOptions;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.output.OutputContents;
import com.tormerel.functions.impl.output.OutputJob;
import com.tormerel.functions.impl.output.TaskFactory;
import com.tormerel.functions.impl.extract2.ExtractSourceBuilder;
import com.tormerel.functions.impl.projection.ProjectionTransformation;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.geom.ISpatialReference;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Base task for vector or raster extract creation
 */
public abstract class AbstractExtractTask<T extends Enum<T>, R>
        extends OutputJob<GET_EXTRACT_Client, ExtractOptions, AbstractExportProfile, T>
        implements TaskFactory<R> {
    /**
     * Built once per task; holds the extent, projection and layer conditions that every command a
     * subclass creates draws on.
     */
    private final ExtractContext extractContext;

    /**
     * This is the enum constant name, not its value; subclasses map it onto their own command
     * enums by that name.
     */
    protected final String outputFormatName;
    protected final String extractName;
    private final MARKUP_Client markupClient;

    public AbstractExtractTask(GET_EXTRACT_Client comm, AbstractExportProfile profile,
                               SelectionContainer<AbstractRecordItem<AbstractQueryResult>> selectedData) {
        super(comm, profile, null, null, null);

        // Alternate projections are requested only when the profile is a RasterExportProfile, so
        // vector extracts get a context without them.
        extractContext = new ExtractSourceBuilder()
                .withClient(comm)
                .withResults(selectedData)
                .withAltProjections(profile instanceof RasterExportProfile)
                .build();

        outputFormatName = comm.getExtractoutput().name();
        markupClient = comm.getMARKUP();
        // Empty and null names both become null, so callers need only a null check.
        extractName = StringUtils.isEmpty(comm.getExtract_Name()) ? null : comm.getExtract_Name();
    }
    
    public ExtractContext getExtractContext() {
        return extractContext;
    }
    /**
     * With a spatial filter, the transform direction is chosen against the session map's spatial
     * reference, with FORWARD as the default, and the pair holds that direction's source and
     * target keys as strings. Without a filter, both sides are the map's key, so a map whose key
     * is 31467 yields ("31467", "31467") and the input and output codes are identical.
     */
    Pair<String, String> getSpatialReferencePair() {
        ISpatialReference sourceSrs;
        ISpatialReference targetSrs;
        if (extractContext.getSpatialFilter().isPresent()) {
            ProjectionTransformation projection = extractContext.getSpatialFilter().orElseGet(() -> null);
            GeoTransformation.TransformDirection projectFrom = projection.getDirection(MapServiceGroup.fromCurrentSession().getSpatialReference(), GeoTransformation.TransformDirection.FORWARD);
            sourceSrs = projection.getSourceReference(projectFrom);
            targetSrs = projection.getTargetReference(projectFrom);
            return Pair.of(String.valueOf(SpatialReferenceRegistry.keyOf(sourceSrs)), String.valueOf(SpatialReferenceRegistry.keyOf(targetSrs)));
        } else {
            String epsgId = String.valueOf(SpatialReferenceRegistry.keyOf(MapServiceGroup.fromCurrentSession().getSpatialReference()));
            return Pair.of(epsgId, epsgId);
        }
    }
    /** Extract tasks provide no primary content */
    @Override
    public OutputContents getPrimaryContent() {
        return null;
    }

    public MARKUP_Client getMarkupClient() {
        return markupClient;
    }

    public String getExtractName() { return extractName;}

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        builder.append("extractGeometry", extractContext);
        return builder.toString();
    }

    /**
     * The extent, projections and layer conditions of the extract; same as {@link #getExtractContext()}.
     */
    public ExtractContext getExtent() {
        return getExtractContext();
    }

    /**
     * The export profile of the extract; same as {@link #getTemplate()}.
     */
    public AbstractExportProfile getProfile() {
        return getTemplate();
    }
}
