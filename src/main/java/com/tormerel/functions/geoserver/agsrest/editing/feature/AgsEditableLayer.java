/*
 * Builds an edit layer backed by an ArcGIS feature service. The constructor resolves the feature
 * service from the edit layer's layer-id mapping, then updates the editability and nullability of
 * each edit field from the same-named layer and column of that service, and finally builds the
 * feature templates. The feature service is null when the mapping is not a feature mapping; field
 * updates are then skipped and refetching falls back to the superclass. One TimedAction, opened in
 * the constructor, collects the log messages of all these steps.
 */
package com.tormerel.functions.geoserver.agsrest.editing.feature;

import com.tormerel.comm.beans.esri.Enum_Capability;
import com.tormerel.comm.beans.esri.Type_Type;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.info.UserGroupSession;
import com.tormerel.core.config.project.AGS_FEATURE_SERVICE_Config;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.value.DescribedBoolean;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.geoserver.agsrest.service.AgsServiceFactory;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.agsrest.templates.validation.LayerFeatureTemplates;
import com.tormerel.functions.geoserver.agsrest.templates.validation.ValidatedTemplate;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.editing.data.EditDescription;
import com.tormerel.functions.impl.editing.data.editlayer.AbstractEditLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.queries.subsession.SubsessionEditingQuery;
import com.tormerel.functions.impl.filtering.user.filter.LayerMappingUtil;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

/**
 * ArcGIS service specific implementation of {@link AbstractEditLayer}.
 */
public class AgsEditableLayer extends AbstractEditLayer<ServiceVariants.ServiceVariantF> {

    /**
     * Null when the edit layer's layer-id mapping is not a feature mapping; also part of equals
     * and hashCode.
     */
    private final FeatureService featureService;
    /**
     * Built from this layer only after every field has been updated, so the templates see the
     * final field settings.
     */
    private final LayerFeatureTemplates templates;

    public AgsEditableLayer(EDITLAYER_Config config, MapService<ServiceVariants.ServiceVariantF> service, MapLayer<ServiceVariants.ServiceVariantF> mapLayer,
                            Function<REPMODEL_Config, Optional<TocNodeSource<REPMODEL_Config>>> optionalSource,
                            Function<EAuthorizableAction, Collection<AuthorizableUserLayer>> optionalUserLayerResolver) {
        super(config, service, mapLayer, optionalSource, optionalUserLayerResolver);
        // The try-with-resources closes the timed action even when resolution or field updates
        // throw; its description combines the layer id, the map service id and the current user
        // group.
        try (TimedAction time = new TimedAction(new EditDescription(getIdentifier(), getMapService().getIdentifier(), UserGroupSession.currentUserGroup()).describe(), Logs.FUNCTIONS_EDITING);) {
            // Must be assigned before initFields, because updateField reads it through
            // getFeatureService.
            this.featureService = resolveFeatureService(config);
            time.addMessage(new String[]{
                "featureService: " + this.featureService
            });
            initFields(time);
            // Created last, since it receives this and reads the already updated fields.
            this.templates = new LayerFeatureTemplates(this);
            time.addMessage(new String[]{
                super.toString() + ", done!"
            });
        }
    }

    public List<ValidatedTemplate> getTemplates() {
        return this.templates.getTemplates();
    }

    /**
     * @return the types of the same-named layer of the associated feature service
     */
    public List<Type_Type> createEditCapabilities() {

        // Precondition: a feature service exists and its layer named like the resource is a
        // FeatureLayerRest, otherwise the lookup or the cast fails.
        return ((FeatureLayerRest) getFeatureService().getLayerByName(getResource().getName())).getTypes();
    }

    //equals-hashCode
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Mixes the superclass hash with the feature service hash, using 0 for null, matching the
        // null-aware comparison in equalsAgs.
        result = prime * result + ((this.featureService == null) ? 0: this.featureService.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        // Requires the exact same runtime class, which makes the cast below sound and keeps
        // subclass instances unequal to this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        return equalsAgs((AgsEditableLayer) obj);
    }

    private boolean equalsAgs(AgsEditableLayer other) {
        // Two null feature services count as equal; otherwise equals of the feature service
        // decides.
        if (this.featureService == null) {
            if (other.featureService != null) {
                return false;
            }
        } else
            if (!this.featureService.equals(other.featureService)) {
                return false;
            }
        return super.equals(other);
    }

    /* private */
    private static FeatureService resolveFeatureService(
        EDITLAYER_Config config) {
        // Non-feature mappings yield no feature service; the rest of the class treats null as "no
        // service".
        if (!LayerMappingUtil.isFeatureMapping(config.getRef_Layerid_Mapping())) {
            return null;
        }
        // Assumes that a feature mapping is a LAYERID_MAPPING_Config whose map service reference
        // is an AGS feature service config.
        final AGS_FEATURE_SERVICE_Config ag = (AGS_FEATURE_SERVICE_Config) ((LAYERID_MAPPING_Config) config
        .getRef_Layerid_Mapping()).getRef_Mapservice();

        // Create feature service
        return GeoServerFacade.INSTANCE.createFeatureService(AgsServiceFactory.create(ag));
    }

    // field-properties-mapping related
    // ################################

    private void initFields(TimedAction time) {
        // fields whose values are set in background from another field
        final Set<String> topologyFields = getTopologyFields();
        // update editability and nullability based on the associated feature service
        for (EditField<ServiceVariants.ServiceVariantF> field : getFields()) {
            // Each field is updated on its own; an exception for one field is caught and logged in
            // updateField, so the remaining fields are still processed.
            updateField(time, field, topologyFields);
        }
    }

    private void updateField(TimedAction time, EditField<ServiceVariants.ServiceVariantF> editField, final Set<String> topologyFields) {
        // Without a feature service the field keeps its current editability and nullability.
        if (getFeatureService() == null) {
            return;
        }
        time.addIndentedMessage("Updating editability and nullability of the field '" + editField.getIdentifier()
            + "' using associated feature service...");

        try {
            // The service layer is looked up again for every field, by the name of this layer's
            // resource.
            AResourceLayer resLayer = (AResourceLayer) getFeatureService()
                .getLayerByName(getResource().getName());
            // A null lookup result also lands here, since instanceof is false for null.
            if (isNotFeatureLayer(resLayer)) {
                editField.setEditability(new DescribedBoolean(false, "Field editing disabled, because there isn't the same layer in the associated feature service."));
                time.addIndentedMessage(editField.getDomain().getDescription());
                return;
            }
            final AbstractField columnDescription = findColumn(editField, resLayer);
            if (columnDescription == null) {
                editField.setEditability(new DescribedBoolean(false, "Field editing disabled, because there isn't the same field in the associated feature service." +
                                                                     " For example when having a layer with joined fields, feature service editing of the fields is disabled."));
                time.addIndentedMessage(editField.getDomain().getDescription());
                return;
            }
            // Editability is applied before nullability; nullability is applied to topology fields
            // as well, because applyFieldSettings returns only from itself.
            applyFieldSettings(time, topologyFields, columnDescription, editField);
            applyNullability(time, columnDescription, editField);
        } catch (Exception e) {
            String message = "Failed: " + e;
            time.addIndentedMessage(message);
        }
    }

    protected static void applyFieldSettings(TimedAction time, final Set<String> topologyFields, AbstractField columnDescription, EditField<ServiceVariants.ServiceVariantF> editField) {
        // A topology field gets a disabling reason and keeps it; other fields take their
        // editability from the service column domain.
        if (topologyFields.contains(editField.getFieldName())) {
            editField.setEditabilityReason(new DescribedBoolean(false, "the field values are set in background using object assignment from another field"));
            return;
        }
        // Logged before the setter runs, so the first value is the old domain and the second the
        // new one.
        logChange(time, "editability", editField.getDomain(), columnDescription.getDomain());
        editField.setEditability(columnDescription.getDomain());
    }

    private static void applyNullability(TimedAction time, AbstractField columnDescription, EditField<ServiceVariants.ServiceVariantF> editField) {
        boolean nullable = columnDescription.isNullable();
        // Both booleans are wrapped as DescribedBoolean so that logChange compares and prints them
        // the same way as editability.
        logChange(time, "Nullability", DescribedBoolean.of(editField.isNullable()), DescribedBoolean.of(nullable));
        editField.setNullable(nullable);
    }

    private static void logChange(TimedAction time, String label, DescribedBoolean first, DescribedBoolean second) {
        // Returns early when the timed action is disabled, which avoids comparing and formatting.
        if (!time.isEnabled()) {
            return;
        }
        // Different values give the "changed from A to B" message; equal values give "unchanged"
        // with only the first value.
        if (!first.equals(second)) {
            time.addIndentedMessage(String.format("%s changed from %s to %s", label, first, second));
            return;
        }
        time.addIndentedMessage(String.format("%s unchanged; %s", label, first));
    }

    private static AbstractField findColumn(EditField<ServiceVariants.ServiceVariantF> editField2, AResourceLayer<ServiceVariants.ServiceVariantF> resLayer) {
        // The column is matched by the edit field's identifier, whereas the topology check uses
        // its field name.
        return ((FeatureLayerRest) resLayer).getFieldColumn(editField2.getIdentifier());
    }

    private static boolean isNotFeatureLayer(AResourceLayer<ServiceVariants.ServiceVariantF> resLayer) {
        // Also true for null, so a missing service layer is handled like a layer of another kind.
        return !(resLayer instanceof FeatureLayerRest);
    }

    public FeatureService getFeatureService() {
        return this.featureService;
    }

    /**
     * The feature service whose layers the feature templates are copied from; null when there is none.
     */
    public FeatureService resolveCopyFromLayers() {
        // Returns the same object as getFeatureService, including null.
        return getFeatureService();
    }

    @Override
    public Optional<FeatureService> getOptionalFilter() {
        // Empty exactly when no feature service was resolved.
        return Optional.ofNullable(getFeatureService());
    }

    @Override
    protected FeatureDescription refetchFeature(FeatureDescription feature, SubsessionEditingQuery query) {
        Optional<FeatureService> optionalFilter = getOptionalFilter();
        // The feature service is queried only if it exists and advertises the QUERY capability.
        if (optionalFilter.isPresent() && optionalFilter.get().supports(Enum_Capability.QUERY)) {
            ResultTable resultTable = optionalFilter.get().executeQuery(query);
            // A non-empty result yields the first feature of its partial result; an empty result
            // or an unusable service falls back to the superclass refetch.
            if (!resultTable.isEmpty()) {
                return resultTable.getPartial().getFirstFeature();
            }
        }
        return super.refetchFeature(feature, query);
    }

    @Override
    public LAYER_Config getLayerConfig() {
        Object ref_Layerid_Mapping = getEditLayerConfig().getRef_Layerid_Mapping();
        // The layer config is the first LAYER_Config that refers to the feature mapping; null when
        // the mapping is not a feature mapping or no such referer exists.
        if (LayerMappingUtil.isFeatureMapping(ref_Layerid_Mapping)) {
            List referers = ((LAYERID_MAPPING_Config) ref_Layerid_Mapping).getReferers(LAYER_Config.class);
            // This check guards the get(0) below against a void referer list.
            if (!Objects.isVoid(referers)) {
                return (LAYER_Config) referers.get(0);
            }
        }
        return null;
    }

    /**
     * The validated templates of the edit layer, as {@link #getTemplates()}.
     */
    public List<ValidatedTemplate> getEditLayerConfig2() {
        // Delegates to getTemplates, so both methods return the same list.
        return getTemplates();
    }
}
