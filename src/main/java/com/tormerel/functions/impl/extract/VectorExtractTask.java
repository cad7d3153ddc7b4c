/*
 * Builds a GET_EXTRACT request for a vector extract from the client request, export profile and
 * selection held by the base task. getExtract reads the current session user and group project,
 * then fills in the profile's group, the CRS pair, the file format, the profile id and the extract
 * extent. addLayers then takes each layer's conditions from getLayerConditions, merges them with
 * AND, and attaches the result as a LAYER definition query. Layer conditions start from the
 * extract context, and user-model filters of display-authorized layers are appended to them.
 */
package com.tormerel.functions.impl.extract;

import com.tormerel.comm.beans.extract.Export_Output_Filetype_List;
import com.tormerel.comm.beans.extract.GET_EXTRACT;
import com.tormerel.comm.beans.extract.LAYER;
import com.tormerel.comm.beans.wocomm_cs.GET_EXTRACT_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.BooleanOperator;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.geoserver.export.LayerInfoSource;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.output.OutputTemplate;
import com.tormerel.gui.builders2.ExtractReportBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.tuple.Pair;

public class VectorExtractTask extends AbstractExtractTask implements LayerConditionSource {
    public VectorExtractTask(GET_EXTRACT_Client client, AbstractExportProfile template, SelectionContainer selectedItems) {
        super(client, template, selectedItems);
    }
    
    protected Export_Output_Filetype_List resolveFileType(GET_EXTRACT_Client comm, AbstractExportProfile outputTemplate) {
        // Maps the client's chosen output value through fromValue, which is a different lookup
        // from the constant-name valueOf used in getExtract.
        return Export_Output_Filetype_List.fromValue(comm.getExtractoutput().value());
    }
    
    public GET_EXTRACT getExtract(LayerInfoSource caller) {
        final String user = SessionUsers.getCurrent().getIdentifier();
        final String group = ((AbstractExportProfile) getTemplate()).getGroup();
        final String projectid = GroupProjectSession.requireGroupProject().getIdentifier();

        final GET_EXTRACT request = new GET_EXTRACT();

        request.setUser(user);
        request.setGroup(group);
        request.setProjectid(projectid);

        final Pair<String, String> spatialReferencePair = getSpatialReferencePair();
        // The pair's left side is the input CRS and its right side is the output CRS.
        request.setInput_Crs_Epsg(spatialReferencePair.getLeft());
        request.setOutput_Crs_Epsg(spatialReferencePair.getRight());

        // export profile info
        final Export_Output_Filetype_List outputFormat = Export_Output_Filetype_List
                .valueOf(outputFormatName);
        // The format is looked up by enum constant name from outputFormatName rather than through
        // resolveFileType.
        request.setFileformat(outputFormat);

        // do not consider client toc
        request.setConsider_Client_Toc(false);

        // current client profile
        request.setExtract_Profile(((AbstractExportProfile) getTemplate()).getIdentifier());

        // extent
        getExtractContext().applyTo(request);

        // write layer conditions to the request
        addLayers(request);

        return request;
    }
    
    /**
     * Adds layers to the request
     *
     * @param request The request to add layers to
     */
    private void addLayers(GET_EXTRACT request) {
        // Conditions are keyed by the template's identifier, and a layer whose combined condition
        // is empty gets no LAYER entry at all.
        for (Map.Entry<String, List<Condition>> layerIdAndCondition
                : getLayerConditions(((AbstractExportProfile) getTemplate()).getIdentifier()).entrySet())
            combineConditions(layerIdAndCondition.getValue())
                    .ifPresent((c) -> request.getLAYERS().add(createLayer(layerIdAndCondition.getKey(), c)));
    }
    
    /**
     * Creates a layer from the given parameters
     *
     * @param layerId The layer id
     * @param filter  The filter
     *
     * @return A layer
     */
    protected static LAYER createLayer(final String layerId,
                                       final Condition filter) {
        LAYER layer = new LAYER();
        layer.setLayerName(layerId);
        // The condition's string form is sent as the layer's definition query.
        layer.setDefinitionQuery(filter.toString());
        return layer;
    }
    
    /**
     * Combines a collection of filters with an "AND" operator to a single filter.
     *
     * @param filters The filters to combine.
     *
     * @return The combined filter
     */
    protected static Optional<Condition> combineConditions(final List<Condition> filters) {
        if (filters.isEmpty())
            return Optional.empty();

        // A single condition is returned without wrapping; a null single element gives an empty
        // result, so that layer is skipped.
        if (filters.size() == 1)
            return Optional.ofNullable(filters.get(0));

        // Two or more conditions are all added under one AND expression in list order.
        final BooleanExpression be = new BooleanExpression(BooleanOperator.AND, false);
        for (final Condition cnd : filters)
            be.add(cnd);

        return Optional.of(be);
    }
    
    /**
     * <p>A map of all layer filters for layers known in the user model.</p>
     *
     * <p>The key of the map contains a layer reference from the client config.</p>
     *
     * @param extractProfileId The id of the profile
     *
     * @return The map containing all the definition-queries for the layers that need to
     *         be applied during extract
     */
    @Override
    public Map<String, List<Condition>> getLayerConditions(final String extractProfileId) {
        // Only layers the user may display and that pass ExtractReportBuilder.usesUmFilter
        // contribute user-model conditions.
        final List<AuthorizableUserLayer> layers = SessionUsers.getCurrent()
                .getAuthorizedLayers(EAuthorizableAction.DISPLAY).stream()
                .filter(ExtractReportBuilder::usesUmFilter)
                .collect(Collectors.toList());

        final Map<String, List<Condition>> result = new HashMap<>();

        // Context conditions go in first and are looked up by the template's identifier, while
        // extractProfileId is used only to resolve layer references below.
        result.putAll(getExtractContext().getLayerConditions(((AbstractExportProfile) getTemplate()).getIdentifier()));

        for (final AuthorizableUserLayer userLayer : layers)
            addConditionForLayer(extractProfileId, userLayer, result);

        return result;
    }
    
    private static void addConditionForLayer(String extractProfileId, AuthorizableUserLayer userLayer, Map<String, List<Condition>> result) {
        final Condition userModelCondition = userLayer.userFilterFor(FilterPurpose.FILTERING_MAP_CONTENT).getCondition();
        // A layer whose map-content user filter has no condition adds nothing, and no key is
        // created for it.
        if (userModelCondition == null)
            return; // no condition - skip
    
        // Uses the layer reference configured for this profile when there is one, and otherwise
        // falls back to the layer's configured id, so user conditions land under the same key the
        // context may already use.
        final String layerId = ExtractReportBuilder
                .findLayerIdInReferences(extractProfileId, userLayer.getConfig().getEXTRACT_PROFILE_REFERENCES())
                .orElseGet(() -> ExtractReportBuilder.getLayerConfigId(userLayer));
    
        // When the key is missing a new list is created; when it exists, the user condition is
        // appended after the context conditions already stored there.
        if (!result.containsKey(layerId))
            result.put(layerId, new ArrayList<>());
    
        result.get(layerId).add(userModelCondition);
    }
    
    // --------------------------------------------------------------- diagnostics
    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        return builder.toString();
    }
    @Override
    public Object create(LayerInfoSource caller) {
        // The request built here is the object the task produces; caller is passed through to
        // getExtract, which does not read it.
        return getExtract(caller);
    }

    @Override
    protected Enum resolveFileType(Request request, OutputTemplate template) {
        // Bridges the generic overload to the typed one by casting; it assumes the request is a
        // GET_EXTRACT_Client and the template an AbstractExportProfile.
        return resolveFileType((GET_EXTRACT_Client) request, (AbstractExportProfile) template);
    }
}
