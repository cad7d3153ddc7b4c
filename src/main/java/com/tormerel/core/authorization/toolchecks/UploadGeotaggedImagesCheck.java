/*
 * Decides whether the geotagged image upload tool can be offered by walking a chain of checks on
 * the project's upload config and its single edit layer. A missing config only marks the result
 * unconfigured. A denied user, or a missing, non-editable or CREATE-incapable edit layer, each
 * adds one reason and stops the chain. Past those gates, attribute mapping, spatial reference and
 * save path are all checked, so their reasons accumulate in one CheckResult. getEditLayer supplies
 * the layer and rechecks tool permission on its own.
 */
package com.tormerel.core.authorization.toolchecks;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.GEOTAGGED_ATTRIBUTE_Config;
import com.tormerel.core.config.project.Geotagged_Image_Attribute_List;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.config.project.TOOL_UPLOAD_GEOTAGGED_IMAGES_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.layers.auth.editing.ReadLayerSourcesKt;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil2;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.agsrest.editing.feature.AgsEditableLayer;
import com.tormerel.functions.geoserver.agsrest.edit.LayerEditabilityChecker;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Check tasks
 * <ul>
 * <li>* tool configured</li>
 * <li>* current user allowed</li>
 * <li>* edit layer present and editable</li>
 * <li>* insert capabilities</li>
 * <li>* mapped insert attributes</li>
 * <li>* spatial reference match</li>
 * <li>* file path writeability</li>
 * </ul>
 * 
 */
public final class UploadGeotaggedImagesCheck implements ToolCheck {

	/**
	 * The ten attributes the tool config must map to edit layer columns; the check walks them in
	 * this order, which is also the order in which missing names appear in the reason text.
	 */
	private static final GeotaggedAttribute[] requiredAttributes = {
			GeotaggedAttribute.UPLOADFILE_STORAGE_FILENAME, 
			GeotaggedAttribute.UPLOADFILE_ORIGINAL_FILENAME,

			GeotaggedAttribute.EXIF_FIELD_IMAGE_DESCRIPTION, 
			GeotaggedAttribute.EXIF_FIELD_MODEL,
			GeotaggedAttribute.EXIF_FIELD_DATE_TIME, 
			GeotaggedAttribute.EXIF_FIELD_ALTITUDE, 
			GeotaggedAttribute.EXIF_FIELD_SPEED,
			GeotaggedAttribute.EXIF_FIELD_IMG_DIRECTION, 
			GeotaggedAttribute.EXIF_FIELD_LATITUDE, 
			GeotaggedAttribute.EXIF_FIELD_LONGITUDE
	};
	
	/**
	 * Pairs each attribute type from the config list with the concrete type its mapped column must
	 * have; only the generic type of that concrete type is compared against the column.
	 */
	private enum GeotaggedAttribute {
		UPLOADFILE_STORAGE_FILENAME(Geotagged_Image_Attribute_List.UPLOADFILE___STORAGE___FILENAME, EConcreteType.STRING),
		UPLOADFILE_ORIGINAL_FILENAME(Geotagged_Image_Attribute_List.UPLOADFILE___ORIGINAL___FILENAME, EConcreteType.STRING),

		EXIF_FIELD_IMAGE_DESCRIPTION(Geotagged_Image_Attribute_List.EXIF___FIELD___IMAGE___DESCRIPTION, EConcreteType.STRING),
		EXIF_FIELD_MODEL(Geotagged_Image_Attribute_List.EXIF___FIELD___MODEL, EConcreteType.STRING),
		EXIF_FIELD_DATE_TIME(Geotagged_Image_Attribute_List.EXIF___FIELD___DATE___TIME, EConcreteType.DATE),
		EXIF_FIELD_ALTITUDE(Geotagged_Image_Attribute_List.EXIF___FIELD___ALTITUDE, EConcreteType.DOUBLE),
		EXIF_FIELD_SPEED(Geotagged_Image_Attribute_List.EXIF___FIELD___SPEED, EConcreteType.DOUBLE),
		EXIF_FIELD_IMG_DIRECTION(Geotagged_Image_Attribute_List.EXIF___FIELD___IMG___DIRECTION, EConcreteType.DOUBLE),
		EXIF_FIELD_LATITUDE(Geotagged_Image_Attribute_List.EXIF___FIELD___LATITUDE, EConcreteType.DOUBLE),
		EXIF_FIELD_LONGITUDE(Geotagged_Image_Attribute_List.EXIF___FIELD___LONGITUDE, EConcreteType.DOUBLE);

		private final Geotagged_Image_Attribute_List attribute;
		private final EConcreteType concreteType;
		
		private GeotaggedAttribute(Geotagged_Image_Attribute_List attribute, EConcreteType concreteType) {
			this.attribute = attribute;
			this.concreteType = concreteType;
		}

		public Geotagged_Image_Attribute_List getAttribute() {
			return attribute;
		}

		public EConcreteType getConcreteType() {
			return concreteType;
		}
	}
	
	@Override
	public IFunctionality[] getFunctionalities() {
		return new IFunctionality[] { 
				TOOL.UPLOAD_GEOTAGGED_IMAGES
		};
	}

	@Override
	public CheckResult check(GroupProject authorization) {
		CheckResult result = new CheckResult();

		TOOL_UPLOAD_GEOTAGGED_IMAGES_Config config = authorization.getProject().getConfig(TOOL_UPLOAD_GEOTAGGED_IMAGES_Config.class);
		if (config == null) {
			// An absent config is reported through markUnconfigured instead of a reason, and no
			// further check runs.
			result.markUnconfigured();
			return result;
		}
		
		// toolallowed
		if (!authorization.isToolAllowed(TOOL.UPLOAD_GEOTAGGED_IMAGES)) {
			result.addReason("removing TOOL_UPLOAD_GEOTAGGED_IMAGES, because the user '" + (SessionUsers.getCurrent() != null ? SessionUsers.getCurrent().getIdentifier() : "<null>") + "' is not allowed to use the tool");
			return result;
		}
		
		// has edit layer
		EditableLayer<?> editLayer = getEditLayer(authorization);
		if (editLayer == null) {
			result.addReason("no edit layer is configured on the tool");
			return result;
		}

		// edit layer is editable
		List<EditableLayer> layers = new ArrayList<>();
		// The editability checker works on a list, so the layer is wrapped in a one-element list,
		// and checkEditability runs before the layer's editability is read.
		layers.add(editLayer);
		LayerEditabilityChecker checker = new LayerEditabilityChecker(authorization.getProject(), layers);
		checker.checkEditability();
		if (!editLayer.getEditability().isEditable()) {
			result.addReason("the edit layer configured on the tool is not qualified to be editable");
			return result; 
		}

		// insert capabilities
		if (!editLayer.checkActionRequirements(EditAction.CREATE)) {
			result.addReason("removing TOOL_UPLOAD_GEOTAGGED_IMAGES, because the edit layer configured on the tool does not fulfill all requirement for the edit action CREATE");
			return result;
		}
		
		// static configured attributes
		StringBuilder missing = new StringBuilder();
		// The three builders gather problems across all required attributes, so that after the
		// loop one reason is added per category rather than one per attribute.
		StringBuilder unknown = new StringBuilder();
		StringBuilder mistyped = new StringBuilder();
		TOOL_UPLOAD_GEOTAGGED_IMAGES_Config tool_config = authorization.getProject().getConfig(TOOL_UPLOAD_GEOTAGGED_IMAGES_Config.class);
		// For each required attribute, only the first configured entry with the same attribute
		// type is examined. Example: a config mapping only latitude and longitude to double
		// columns leaves eight names in missing; mapping latitude to a string column instead adds
		// latitude to mistyped.
		for (GeotaggedAttribute requiredAttribute : Arrays.asList(requiredAttributes)) {
			boolean found = false;

			// With no attribute list at all, found stays false for every entry, and all ten names
			// end up in missing.
			if (tool_config.getGEOTAGGED_ATTRIBUTELIST() != null) {
				inner: for (GEOTAGGED_ATTRIBUTE_Config configuredAttribute : tool_config.getGEOTAGGED_ATTRIBUTELIST().getGEOTAGGED_ATTRIBUTES()) {
					if (requiredAttribute.getAttribute() == configuredAttribute.getAttribute_Type()) {
						found = true;

						boolean fieldMappedFound = false;
						// A configured entry with no input field reference, or whose input field
						// names no column on the edit layer, is listed under unknown rather than
						// missing.
						if (configuredAttribute.getRef_Inputfield() != null) {
							DataColumn<?> column = editLayer.getColumn(((INPUTFIELD_Config) configuredAttribute.getRef_Inputfield()).getInputfield());
							if (column != null) {
								fieldMappedFound = true;

								// check the configured inputfield type
								EGenericType requiredType = requiredAttribute.getConcreteType().getGenericType();
								// A mapped column of the wrong generic type puts the entry in
								// mistyped only; fieldMappedFound is already true, so the entry is
								// never also listed as unknown.
								if (requiredType != column.getColumnGenericType()) {
									StringUtil.appendToSb(mistyped, (Object) (configuredAttribute + ", field name=" + column.getColumnName() + ", expected type: " + requiredType + ", present type:, " + column.getColumnGenericType()));
									break inner;
								}
							}
						}

						if (!fieldMappedFound) {
							StringUtil.appendToSb(unknown, configuredAttribute);
						}

						break inner;
					}
				}
			}

			if (!found) {
				StringUtil.appendToSb(missing, requiredAttribute);
			}
		}
		if (missing.length() != 0) {
			result.addReason("removing TOOL_UPLOAD_GEOTAGGED_IMAGES, because the following required fields have no mapping configured on the upload edit layer: " + missing);
		}
		if (unknown.length() != 0) {
			result.addReason("removing TOOL_UPLOAD_GEOTAGGED_IMAGES, because the following configured fields do not exist on the upload edit layer: " + unknown);
		}
		if (mistyped.length() != 0) {
			result.addReason("removing TOOL_UPLOAD_GEOTAGGED_IMAGES, because the following required fields do not have the required type on the upload edit layer: " + mistyped);
		}

		// spatial reference
		checkSpatialReference(editLayer, result);

		// filepath writeable
		String save_Path = config.getSave_Path();
		// Like the spatial reference check before it, this step runs even when attribute reasons
		// were added. It writes a small text file named wo_verify_ plus a unique ID into save_Path
		// and deletes it again; an exception from either the write or the delete becomes a reason
		// carrying its error numbers.
		try {
			StringBuilder content = new StringBuilder();
			content.append("WebOffice upload geotagged images initialization (localPath: " + save_Path + ")");
			StringBuilder fileName = new StringBuilder();
			fileName.append("wo_verify_");
			fileName.append(StringUtil.createUID());
			fileName.append(".txt");
			FileUtil2.deleteResource(OutputManager.createBytesFile(content.toString().getBytes(), save_Path, fileName.toString()).getFile());
		} catch (Exception e) {
			result.addReason("the configuration save_path: " + save_Path + " is not writeable " + ThrowableUtil.formatErrorNumbers(e));
		}

		return result;
	}

	/**
	 * Returns null when the user may not use the tool, or when the authorization has zero edit
	 * layers or more than one; the last two cases also log a configuration warning. Only a list of
	 * exactly one layer yields a result.
	 */
	public EditableLayer<?> getEditLayer(final GroupProject authorization) {
		if (!authorization.isToolAllowed(TOOL.UPLOAD_GEOTAGGED_IMAGES)) {
			return null;
		}

		List<EditableLayer<?>> elements = ReadLayerSourcesKt.of(authorization).getEditLayers();

		if (elements.isEmpty()) {
			ThrowableUtil.logWarn(Logs.CONFIG, "invalid config: tool TOOL_UPLOAD_GEOTAGGED_IMAGES is configured, but does not contain an edit layer element. TOOL_UPLOAD_GEOTAGGED_IMAGES will not work properly", null);
			return null;
		}
		if (elements.size() > 1) {
			ThrowableUtil.logWarn(Logs.CONFIG, "invalid config: tool TOOL_UPLOAD_GEOTAGGED_IMAGES is configured, but it contains more than one edit layer element. TOOL_UPLOAD_GEOTAGGED_IMAGES will not work properly",
					null);
			return null;
		}

		return elements.get(0);
	}

	/**
	 * Accepts only a layer whose resource is a FeatureLayerRest. Its spatial reference, or failing
	 * that the one from the resolved copy-from layers of an AgsEditableLayer, must have EPSG code
	 * 4326.
	 */
	private static void checkSpatialReference(final EditableLayer<?> editLayer, final CheckResult result) {
		ISpatialReference spatialRef = null;
		if (editLayer.getResource() instanceof FeatureLayerRest) {
			spatialRef = ((FeatureLayerRest) editLayer.getResource()).getSpatialReference();

			// fall back to the spatial reference of the copy-from layer
			if (spatialRef == null) {
				if (editLayer instanceof AgsEditableLayer) {
					if (((AgsEditableLayer) editLayer).resolveCopyFromLayers() != null) {
						spatialRef = ((AgsEditableLayer) editLayer).resolveCopyFromLayers().getSpatialReference();
					}
				}
				
				if (spatialRef == null) {
					ThrowableUtil.logWarn(Logs.CONFIG, 
							"Could not get spatial reference for [UPLOAD_GEOTAGGED_IMAGES]. Please make sure you have configured an adequate ArcMap based MapServer service, which can be accessed via WebOffice SOE (= SynOutputService).", null);
				}
			}
			
			// 4326 = WGS84
			if (spatialRef == null || spatialRef.getEPSGCode() != 4326) {
				// Example: a layer in EPSG 3857 gives the reason with 3857 instead of 4326, and a
				// reference that could not be resolved gives unknown.
				String epsg = spatialRef == null ? "unknown" : String.valueOf(spatialRef.getEPSGCode());
				result.addReason(String.format("the edit layer that is configured on the tool is not WGS84 (found epsg code was %s instead of %s )", epsg, 4326));
			}
		} else {
			result.addReason("the edit layer that is configured on the tool is not a feature layer");
		}
	}

}
