/*
 * Builds the description of a maptip lookup for one user layer, which callers read through the
 * QueryDescription getters. The constructor settles everything once. A WmsLayerQuery gets a
 * WmsLayer built from its thematic request and a bare LAYER_Config that holds only its maptip
 * config. Any other layer resolves its config, mapping, feature layer, result columns and query
 * description. Both paths then set processing from the layer's editability and a condition from
 * the layer's spatial-query user filter, which addCondition can later narrow.
 */
package com.tormerel.functions.impl.maptip;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.tormerel.comm.beans.wocomm_cs.M_Processing;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.MAPTIP_Config;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.AbstractColumnCondition;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.BooleanOperator;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.wms.WmsLayer;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.querying.AbstractQuery;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.functions.impl.layer.WmsResultSet;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.ResultQueryBuilder;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.querying.user.layer.WmsLayerQuery;

import java.util.ArrayList;

import javax.annotation.Nullable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class MaptipQuery extends AbstractQuery<AbstractQueryResult> implements QueryDescription {

    private ResultDescription queryResult;

    private AbstractQueryResult result;

    private Condition condition;

    /**
     * Set only on the non-WMS path; getGroupKey uses its null value to choose where the map
     * service comes from.
     */
    private LayerMapping dataSource;

    private MAPTIP_Config maptipConfig;

    private LAYER_Config layerConfig;

    private M_Processing processing;

    private AuthorizableUserLayer layer;

    private SpatialLayer<?> featureLayer;

    @Inject
    public MaptipQuery(@Assisted AuthorizableUserLayer layer, @Assisted @Nullable Subaction_List realSubaction,
                       GuiResolver gui) {

        // The current GUI is read once here, so the query count decided in buildQuery reflects the
        // GUI at construction time.
        initialize(layer, gui.getCurrentGui(), realSubaction);
    }

    @Override
    public ResultDisplayTarget getSourceType() {

        return ResultDisplayTarget.MAPTIP;
    }

    private void initialize(AuthorizableUserLayer layer, EGui currentGui, Subaction_List realSubaction) {

        this.layer = layer;

        if(layer instanceof WmsLayerQuery) {

            WmsLayerQuery wmsLayer = (WmsLayerQuery) layer;
            maptipConfig = wmsLayer.getMaptip().get();
            featureLayer = new WmsLayer(wmsLayer.initThematicRequest().getIdentifier(), wmsLayer.initThematicRequest().getName(), new ArrayList<>());
            // The fresh LAYER_Config carries only the maptip config, so getLayerConfig on a WMS
            // query exposes no other layer settings.
            layerConfig = new LAYER_Config();
            layerConfig.setMAPTIP(maptipConfig);
        } else {

            layerConfig = layer.getConfig2();
            dataSource = LayerMappingFactory.create(layerConfig);
            this.featureLayer = LayerResources.getFeatureLayer(dataSource);
            maptipConfig = this.layerConfig.getMAPTIP();
            // Non-WMS layers must have a maptip config; the message names the REST layer of the
            // mapping resolved just above.
            if (maptipConfig == null) {
                throw ThrowableUtil.wrap("the layer that has been queried for maptip preparation has no maptip config (" + dataSource.getRestLayer() + ")", (Throwable) null);
            }

            // createResult reads layerConfig, featureLayer and maptipConfig from fields, so it
            // must run after they are assigned; its result then feeds buildQuery.
            this.result = createResult(layer);
            // getDataSource returns featureLayer, which was set a few lines earlier, so the query
            // targets the resolved feature layer.
            queryResult = buildQuery(getDataSource(), result, currentGui, realSubaction);
        }
        // Runs on both paths: editable layers get SPATIAL processing, all others NONE.
        processing = resolveProcessing(layer);
        // Reads this.layer, which is why the layer field is assigned before either branch.
        condition = createSpatialCondition();

        // Records the layer's string form under the RESOURCE key of the log context.
        LogContext.setValue(LogContextKey.RESOURCE, layer.toString());
    }

    @Override
    public GeometryMode getGeometryMode() {

        return GeometryMode.GENERALIZABLE_GEOMETRY;
    }

    /**
     * Creates the query result containing the columns to be fetched
     */
    protected AbstractQueryResult createResult(AuthorizableUserLayer layer) {

        return MaptipResultFactory.create(layerConfig, layer, featureLayer, maptipConfig);
    }

    /**
     * Takes the result set of a WMS feature info response as the result of this tip; the WMS
     * branch of the constructor builds no result of its own.
     */
    public AbstractQueryResult createResult(WmsResultSet resultSet) {

        this.result = resultSet;
        return resultSet;
    }

    private static M_Processing resolveProcessing(AuthorizableUserLayer layer) {

        if (layer.isEditable()) {
            return M_Processing.SPATIAL;
        }
        return M_Processing.NONE;
    }

    private static ResultDescription buildQuery(SpatialLayer<?> layer, AbstractQueryResult result,
                                                EGui currentGui, Subaction_List realSubaction) {

        // The count is 0 when either check is true, else 1; isSupported returns true for any GUI,
        // so the count comes out 0 here.
        int count = isClusterSubaction(currentGui, realSubaction) || isSupported(currentGui) ? 0 : 1;
        return new ResultQueryBuilder()
                .setProject(GroupProjectSession.requireGroupProject().getProject())
                .setLayer(layer)
                .setField(result)
                .setCount(count)
                .build();
    }

    private static boolean isClusterSubaction(EGui currentGui, Subaction_List realSubaction) {

        // Both must hold, a CLUSTER subaction in the html GUI; a null subaction never matches.
        return realSubaction == Subaction_List.CLUSTER && currentGui == EGui.html;
    }

    private static boolean isSupported(EGui currentGui) {
        return true;
    }

    private Condition createSpatialCondition() {

        // Takes the condition of the layer's user filter for the spatial-query-result purpose;
        // later addCondition calls build on top of it.
        return this.layer.userFilterFor(FilterPurpose.FILTERING_SPATIAL_QUERY_RESULT).getCondition();
    }

    @Override
    public M_Processing getProcessing() {

        return processing;
    }

    @Override
    public AuthorizableUserLayer getUserLayer() {

        return layer;
    }

    @Override
    public SpatialLayer<?> getDataSource() {

        return featureLayer;
    }

    @Override
    public ResultDescription getQuery() {

        return queryResult;
    }

    @Override
    public Condition getCondition() {

        return condition;
    }

    @Override
    public MapService<?> getGroupKey() {

        // WMS queries have no mapping, so their map service comes from the user layer itself.
        if (dataSource == null) {
            return layer.getDataSource2();
        }
        return MapServiceResolver.getMapService(dataSource);
    }

    @Override
    public MAPTIP_Config getMaptipConfig() {

        return maptipConfig;
    }

    @Override
    public LAYER_Config getLayerConfig() {

        return layerConfig;
    }

    @Override
    public String toString() {

        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("targetDisplay", getSourceType());
        builder.append("geometryOptions", getGeometryMode());
        // featureLayer and getGroupKey() are dereferenced directly, so both must be non-null; only
        // maptipConfig is guarded.
        builder.append("featureLayer", featureLayer.toString());
        builder.append("serviceId", getGroupKey().getIdentifier());
        if (maptipConfig != null) {
            builder.append("line point buffer", this.maptipConfig.getLine_Point_Buffer());
        }

        return builder.toString();
    }

    /**
     * Returns the stored result, which for a WMS query stays null until createResult(WmsResultSet)
     * or setResult runs.
     */
    public AbstractQueryResult hasNoColumns() {

        return result;
    }

    public void setResult(AbstractQueryResult result) {

        this.result = result;
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public UserQuerySource getAuthorizedUser() {

        // This getter and the ones below delegate to the getters above, so both views report the
        // same state.
        return getUserLayer();
    }

    @Override
    public ConfigParameter getConfigParameter() {

        return getLayerConfig();
    }

    @Override
    public AbstractQueryResult getFieldSet() {

        return hasNoColumns();
    }

    @Override
    public DataTable getContainer() {

        return getDataSource();
    }

    @Override
    public void addCondition(AbstractColumnCondition condition) {
        // Example: with no condition yet, adding A makes A the condition. With A set, adding B
        // yields AND(A, B). Adding null to an existing A leaves A unchanged. A third call with C
        // nests, giving AND(AND(A, B), C).
        if (this.condition == null) {
            this.condition = condition;
        } else if (condition != null) {
            BooleanExpression expression = new BooleanExpression(BooleanOperator.AND, false);
            expression.add(this.condition);
            expression.add(condition);
            this.condition = expression;
        }
    }
}
