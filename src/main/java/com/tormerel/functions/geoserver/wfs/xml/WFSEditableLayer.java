/*
 * Adapts a WFS edit layer configuration to the generic edit layer. The constructor converts the
 * EDITLAYER_WFS_Config into an EDITLAYER_Config with toEditLayerConfig, using the feature type's
 * config ID as the referenced layer ID. It then hands that config, the service and the feature
 * type to the superclass. The original WFS config and a view identifier built from the feature
 * type's config ID are kept for later lookups. Edit rules come from the feature type's geometry
 * type.
 */
package com.tormerel.functions.geoserver.wfs.xml;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.config.project.EDITACTIONS_Config;
import com.tormerel.core.config.project.EDITACTIONS_WFS_Config;
import com.tormerel.core.config.project.EDITACTION_Config;
import com.tormerel.core.config.project.EDITACTION_WFS_Config;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.EDITLAYER_WFS_Config;
import com.tormerel.core.config.project.Editaction_List;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.geoserver.feature.ServiceVariantBase.BaseVariant;
import com.tormerel.functions.geoserver.wfs.AbstractWfsService;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;
import com.tormerel.functions.impl.editing.data.editlayer.AbstractEditLayer;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.Collection;
import java.util.Optional;
import java.util.function.Function;

/**
 * Editable layer in the WFS.
 *
 */
public class WFSEditableLayer extends AbstractEditLayer<BaseVariant>
		implements EditLayerSource {

	private final StringIdentifier restLayer;

	private final EDITLAYER_WFS_Config wfsConfig;

	public WFSEditableLayer(EDITLAYER_WFS_Config baseConfig, AbstractWfsService service, WfsFeatureType<?, ?> featureType,
			Function<REPMODEL_Config, Optional<TocNodeSource<REPMODEL_Config>>> mapModelLookup,
			Function<EAuthorizableAction, Collection<AuthorizableUserLayer>> userLayers) {
		// The conversion has to happen inside the super call because the superclass takes an
		// EDITLAYER_Config. The service is cast to MapService, so a service that is not a
		// MapService fails here with a ClassCastException.
		super(toEditLayerConfig(baseConfig, featureType.getConfigID().getId().toString()), (com.tormerel.functions.geoserver.MapService) service, featureType,
				mapModelLookup, userLayers);

		// View identifier built from the same config ID that became the referenced layer ID;
		// getLayerId returns it.
		this.restLayer = Identifiers.ofView(featureType.getConfigID());
		this.wfsConfig = baseConfig;
	}

	@Override
	public ShapeType getEditRules() {
		// When the feature source is not a WfsFeatureType, the edit rules fall back to POINT.
		return (getFeatureSource() instanceof WfsFeatureType) ? ((WfsFeatureType) getFeatureSource()).getGeometryType()
				: ShapeType.POINT;
	}

	@Override
	public LAYER_Config getLayerConfig() {
		// Always null; this layer's settings are reached through getWfsEditLayerConfig instead.
		return null;
	}

	@Override
	public StringIdentifier getLayerId() {
		return restLayer;
	}

	@Override
	public DataColumn getPrimaryColumn() {
		// Delegates to the table supplied by the superclass.
		return getTable().getPrimaryColumn();
	}

	/**
	 * Copies the WFS settings field by field into a plain edit layer config. Fields not set here
	 * keep the values of a new EDITLAYER_Config. Ref_Layerid_Mapping comes from the layerId
	 * argument rather than from the WFS config, and the edit actions go through their own
	 * conversion.
	 */
	private static EDITLAYER_Config toEditLayerConfig(EDITLAYER_WFS_Config fromWfsConfig, String layerId) {
		EDITLAYER_Config base = new EDITLAYER_Config();
		base.setAllow_Many_Points_Create(fromWfsConfig.isAllow_Many_Points_Create());
		base.setRef_Layerid_Mapping(layerId);
		base.setDefault_Editlayer(fromWfsConfig.isDefault_Editlayer());
		base.setDimensioning(fromWfsConfig.isDimensioning());
		base.setDo_Usertracking(fromWfsConfig.isDo_Usertracking());
		base.setEdit_Type(fromWfsConfig.getEdit_Type());
		base.setEDITACTIONS(toEditActionsConfig(fromWfsConfig.getEDITACTIONS_WFS()));
		base.setEditlayer_Hint(fromWfsConfig.getEditlayer_Hint());
		base.setEditlayernamealias(fromWfsConfig.getEditlayernamealias());
		base.setExplode_Multipart_Mode(fromWfsConfig.getExplode_Multipart_Mode());
		base.setExtcallid(fromWfsConfig.getExtcallid());
		base.setEXTERNALAPP_EDITING(fromWfsConfig.getEXTERNALAPP_EDITING());
		base.setGPS_ATTRIBUTELIST(fromWfsConfig.getGPS_ATTRIBUTELIST());
		base.setGUID_FIELD(fromWfsConfig.getGUID_FIELD());
		base.setIgnore_Check_Consistency_For_Create(fromWfsConfig.isIgnore_Check_Consistency_For_Create());
		base.setINPUTFIELDLIST(fromWfsConfig.getINPUTFIELDLIST());
		base.setKeep_Position_For_Copyfrom(fromWfsConfig.isKeep_Position_For_Copyfrom());
		base.setLOOKUP_LIST(fromWfsConfig.getLOOKUP_LIST());
		base.setMerge_Adjacent_Objects_Only(fromWfsConfig.isMerge_Adjacent_Objects_Only());
		base.setMulti_Edit(fromWfsConfig.isMulti_Edit());
		base.setMultiline_Split_On_Vertices(fromWfsConfig.isMultiline_Split_On_Vertices());
		base.setRef_Repmodel(fromWfsConfig.getRef_Repmodel());
		base.setSimple_Editmode(fromWfsConfig.isSimple_Editmode());
		base.setSNAPLAYERS(fromWfsConfig.getSNAPLAYERS());
		base.setTOPOLOGY_ASSIGNMENT_LAYERS(fromWfsConfig.getTOPOLOGY_ASSIGNMENT_LAYERS());
		base.setUse_Edit_After_Create(fromWfsConfig.isUse_Edit_After_Create());
		base.setUse_Um_Filter_On_Value_Lists(fromWfsConfig.isUse_Um_Filter_On_Value_Lists());
		base.setVertex_Snap_Tolerance(fromWfsConfig.getVertex_Snap_Tolerance());

		return base;
	}

	@Override
	public EDITLAYER_WFS_Config getWfsEditLayerConfig() {
		return wfsConfig;
	}

	/**
	 * A null WFS action list gives null. Otherwise each WFS action becomes one EDITACTION_Config,
	 * in the same order. Its name is carried over through the string value matched by
	 * Editaction_List.fromValue, and only the name and the default flag are copied.
	 */
	private static EDITACTIONS_Config toEditActionsConfig(EDITACTIONS_WFS_Config fromWfsConfig) {
		if (fromWfsConfig == null)
			return null;

		EDITACTIONS_Config base = new EDITACTIONS_Config();
		for (EDITACTION_WFS_Config eobj : fromWfsConfig.getEDITACTION_WFS()) {
			Editaction_List eal = Editaction_List.fromValue(eobj.getAction_Name().value());
			EDITACTION_Config other = new EDITACTION_Config();
			other.setAction_Name(eal);
			other.setDefault_Action(eobj.isDefault_Action());

			base.getEDITACTIONS().add(other);
		}
		return base;
	}

	/**
	 * The WFS edit layer configuration, as {@link #getWfsEditLayerConfig()}.
	 */
	public EDITLAYER_WFS_Config getEditLayerConfig2() {
		// Same object as getWfsEditLayerConfig returns.
		return getWfsEditLayerConfig();
	}

	/**
	 * The WFS feature type the layer edits (the resource the layer was built with).
	 */
	@Override
	public com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureTypeApi getDataSource() {
		// Casts the data source held by the superclass, so a source that is not a
		// WfsFeatureTypeApi fails with a ClassCastException.
		return (com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureTypeApi) super.getDataSource();
	}
}
