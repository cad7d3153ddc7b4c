package com.tormerel.functions.impl.webmap.step;

import com.tormerel.functions.geoserver.LayerTree;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.comm.IToken;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.viewconv.ExtentConverter;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;
import com.tormerel.unit.resolution.Resolutions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Mutable parameter holder for building one web map; several values are derived lazily from the
 * display on first access.
 */
public class WebMapRequest
{
    private Double scale;
    private IAngle rotation;
    /**
     * Tilt defaults to zero while rotation stays null until set.
     */
    private IAngle tilt = Angles.zero();
    private String label;
    private String description;
    private String notes;

    //DPI of the requested map image
    private double dpi = Resolutions.LOW.getDpiValue(); //default

    /**
     * Never null; callers fill it through the live map returned by getOptions.
     */
    private Map<String, String> options = new HashMap<>();
    private CenteredPolygon map;

    private DisplayManager factory;
    private Type_Envelope envelope;
    private UserToc2 toc;
    private MARKUP_Client client;
    private boolean enabled;
    private ISpatialReference spatialReference;
    private String endpoint;
    private String outputName;
    private List<Long> ids;
    private boolean cacheable;
    private GEOMETRY geometry;
    private SelectionContainer<AbstractRecordItem<AbstractQueryResult>> results;
    private Subaction_List subactions;
    private boolean verbose = false;

    /**
     * Falls back to the print display on first call and keeps that instance for later calls.
     */
    public DisplayManager getFactory()
    {
        if (this.factory == null)
        {
            this.factory = PrintDisplayHolder.getDisplay();
        }
        return this.factory;
    }

    public void setMap(final CenteredPolygon map)
    {
        this.map = map;
    }

    /**
     * Sets the map frame to export as the map; same as {@link #setMap(CenteredPolygon)}.
     */
    public void setMapFrame(final MapFrame mapFrame)
    {
        setMap(mapFrame);
    }

    /**
     * Without an explicit map, the view state of the display becomes the map and is cached.
     */
    public CenteredPolygon getMap()
    {
        if (this.map == null)
        {
            this.map = this.getFactory().getViewState();
        }
        return this.map;
    }

    /**
     * Derived from the map on first call and cached; a later setMap does not refresh an envelope
     * already computed.
     */
    public Type_Envelope getEnvelope()
    {
        if (this.envelope == null)
        {
            this.envelope = WebMapRequest.toTypeEnvelope(this.getMap());
        }
        return this.envelope;
    }

    public void setEnvelope(final Type_Envelope envelope)
    {
        this.envelope = envelope;
    }

    /**
     * Converts against the map field directly, not getMap, so the map set at that moment is used;
     * a null extent leaves the envelope unchanged.
     */
    public void setExtent(final Extent extent)
    {
        if (extent != null)
        {
            this.envelope = ExtentConverter.toTypeEnvelope(extent, this.map);
        }
    }

    /**
     * Raw casts here; the loaded object is assumed to be a MapServiceLayer of the same marker
     * type.
     */
    public static <T extends ServiceMarker> MapServiceLayer<T> loadLayer(
            final MapService<T> mapService)
    {
        return (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);
    }

    /**
     * Loads the service a layer tree belongs to. The tree is the service's descriptor (as
     * returned by MapService.getLayerTree()), so it is loaded like {@link #loadLayer(MapService)};
     * a tree of another kind fails with a ClassCastException.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static GisService<?> execute(final LayerTree<?> layerTree)
    {
        return (GisService<?>) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) layerTree);
    }

    /**
     * Returns null when no token is available for the service; the trace is closed on every path
     * by try-with-resources.
     */
    public static String getAuthToken(final PingableRestService svc, final String executionTraceID)
    {
        try (Tracer tracer = Tracing.beginOptionalTrace(executionTraceID))
        {
            {
                final Optional<IToken> optToken = tracer.recordOptionalResult(
                        TokenContextFactory.forHost().forService((GisService) svc));
                if (!optToken.isPresent())
                {
                    return null;
                }

                return optToken.get().getToken();
            }
        }
    }

    /**
     * Marshal the view aspect of the request into the desired type we need
     *
     * @param view view specification
     * @return map envelope
     */
    /* package */ static Type_Envelope toTypeEnvelope(final CenteredPolygon view)
    {
        // Copies the min and max corners, e.g. min (10, 20) and max (30, 40) give xmin 10, ymin
        // 20, xmax 30, ymax 40.
        final EnvelopeSyn synenv = view.getEnvelope();
        final Type_Envelope envelope = new Type_Envelope();
        envelope.setXmin(synenv.getMin().getX());
        envelope.setYmin(synenv.getMin().getY());
        envelope.setXmax(synenv.getMax().getX());
        envelope.setYmax(synenv.getMax().getY());
        // The spatial reference comes from the view, not from the spatialReference field of this
        // request.
        envelope.setSpatialReference(GeometryRestUtil.toSpatialReference(view.getSpatialReference()));
        return envelope;
    }

    /**
     * @return the scale
     */
    public Double getScale()
    {
        return this.scale;
    }

    /**
     * @param scale
     *            the scale to set
     */
    public void setScale(final Double scale)
    {
        this.scale = scale;
    }

    /**
     * @return the rotation
     */
    public IAngle getRotation()
    {
        return this.rotation;
    }

    /**
     * @param rotation
     *            the rotation to set
     */
    public void setRotation(final IAngle rotation)
    {
        this.rotation = rotation;
    }

    /**
     * @return the tilt
     */
    public IAngle getTilt()
    {
        return this.tilt;
    }

    /**
     * @param degrees
     *            the tilt to set
     */
    public void setTilt(final IAngle degrees)
    {
        this.tilt = degrees;
    }

    /**
     * @return the label
     */
    public String getLabel()
    {
        return this.label;
    }

    /**
     * @param label
     *            the label to set
     */
    public void setLabel(final String label)
    {
        this.label = label;
    }

    /**
     * @return the description
     */
    public String getDescription()
    {
        return this.description;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(final String description)
    {
        this.description = description;
    }

    /**
     * @return the notes
     */
    public String getNotes()
    {
        return this.notes;
    }

    /**
     * @param notes
     *            the notes to set
     */
    public void setNotes(final String notes)
    {
        this.notes = notes;
    }

    /**
     * @return the dpi
     */
    public double getDpi()
    {
        return this.dpi;
    }

    /**
     * @param dpi
     *            the dpi to set
     */
    public void setDpi(final double dpi)
    {
        this.dpi = dpi;
    }

    /**
     * @return the options
     */
    public Map<String, String> getOptions()
    {
        // The returned map is the internal one, so changes by the caller alter this request.
        return this.options;
    }

    /**
     * @return the toc
     */
    public UserToc2 getToc()
    {
        return this.toc;
    }

    /**
     * @param toc
     *            the toc to set
     */
    public void setToc(final UserToc2 toc)
    {
        this.toc = toc;
    }

    /**
     * Get the requesting client
     *
     * @return the client
     */
    public MARKUP_Client getClient()
    {
        return this.client;
    }

    /**
     * Set the requesting client
     *
     * @param client
     *            the client to set
     */
    public void setClient(final MARKUP_Client client)
    {
        this.client = client;
    }

    /**
     * @return the enabled
     */
    public boolean getEnabled()
    {
        return this.enabled;
    }

    /**
     * @param enabled
     *            the enabled to set
     */
    public void setEnabled(final boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * Set expected spatial reference
     *
     * @param spatialReference
     *            the spatialReference to set
     */
    public void setSpatialReference(final ISpatialReference spatialReference)
    {
        this.spatialReference = spatialReference;
    }

    /**
     * Get expected spatial reference
     *
     * @return the spatialReference
     */
    public ISpatialReference getSpatialReference()
    {
        return this.spatialReference;
    }

    /**
     * @return the endpoint
     */
    public String getEndpoint()
    {
        return this.endpoint;
    }

    /**
     * @param endpoint
     *            the endpoint to set
     */
    public void setEndpoint(final String endpoint)
    {
        this.endpoint = endpoint;
    }

    /**
     * @return the outputName
     */
    public String getOutputName()
    {
        return this.outputName;
    }

    /**
     * @param outputName
     *            the outputName to set
     */
    public void setOutputName(final String outputName)
    {
        this.outputName = outputName;
    }

    @Override
    public String toString()
    {
        // Reflection prints every field, including the lazily cached ones, only in the state they
        // have at that moment; it does not trigger the lazy getters.
        return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * @return the ids
     */
    public List<Long> getIds()
    {
        // May be null when no ids were set; the list is stored as passed, not copied.
        return this.ids;
    }

    /**
     * @param ids
     *            the ids to set
     */
    public void setIds(final List<Long> ids)
    {
        this.ids = ids;
    }

    /**
     * @return the cacheable
     */
    public boolean getCacheable()
    {
        return this.cacheable;
    }

    /**
     * @param cacheable
     *            the cacheable to set
     */
    public void setCacheable(final boolean cacheable)
    {
        this.cacheable = cacheable;
    }

    /**
     * @return the geometry
     */
    public GEOMETRY getGeometry()
    {
        return this.geometry;
    }

    /**
     * @param geometry
     *            the geometry to set
     */
    public void setGeometry(final GEOMETRY geometry)
    {
        this.geometry = geometry;
    }

    /**
     * @return the results
     */
    public SelectionContainer<AbstractRecordItem<AbstractQueryResult>> getResults()
    {
        return this.results;
    }

    /**
     * @param results
     *            the results to set
     */
    public void setResults(
            final SelectionContainer<AbstractRecordItem<AbstractQueryResult>> results)
    {
        this.results = results;
    }

    /**
     * The selected records grouped by layer; same as {@link #getResults()}.
     */
    public SelectionContainer<AbstractRecordItem<AbstractQueryResult>> getLayers()
    {
        return getResults();
    }

    /**
     * Same as {@link #setResults(SelectionContainer)}.
     */
    public void setLayers(
            final SelectionContainer<AbstractRecordItem<AbstractQueryResult>> layers)
    {
        setResults(layers);
    }

    /**
     * @return the subactions
     */
    public Subaction_List getSubactions()
    {
        return this.subactions;
    }

    /**
     * @param subactions
     *            the subactions to set
     */
    public void setSubactions(final Subaction_List subactions)
    {
        this.subactions = subactions;
    }

    /**
     * @return verbose
     */
    public boolean getVerbose()
    {
        // False unless set.
        return this.verbose;
    }

    /**
     * @param verbose
     *            the verbose to set
     */
    public void setVerbose(final boolean verbose)
    {
        this.verbose = verbose;
    }
}
