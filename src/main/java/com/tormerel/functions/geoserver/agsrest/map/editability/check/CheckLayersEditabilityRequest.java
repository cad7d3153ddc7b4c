/*
 * Sends one check-layers-editability subrequest describing every queried layer, then writes the
 * returned per-layer editability and field details back onto those layers. The constructor checks
 * for the SOE core and, if it is absent, marks every layer not editable right away. getHigh adds
 * layer infos in query order, and processSubresponses pairs each response entry with the query at
 * the same index. For each layer it applies overrides for cached layers, debug builds and
 * unlimited licenses, copies the field infos and logs any layer left not editable. If checking the
 * response throws, every layer is marked NOT_EDITABLE_ERROR instead.
 */
package com.tormerel.functions.geoserver.agsrest.map.editability.check;

import com.tormerel.comm.beans.ssc.Field_Info;
import com.tormerel.comm.beans.ssc.Type_Layer_Editability;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Edit_Check_Layers_Editability;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Edit_Check_Layers_Editability;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.beans.ssc.Type_Workspace_Info;
import com.tormerel.comm.json.JsonFieldKeyValuesUtil;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.BuildInfo;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.license.LicenseHolder;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.value.DescribedBoolean;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.column.FeatureServiceField;
import com.tormerel.functions.geoserver.agsrest.edit.LayerEditability;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.edit.EditRequestBase;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.soe.SoeCoreChecker;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.editing.editability.EditabilityReason;

import java.util.List;

public class CheckLayersEditabilityRequest extends EditRequestBase {
	/**
	 * Holds the caller's list, which may be null or empty. Its order fixes the index pairing
	 * between request layers and response entries.
	 */
	private final List<AbstractEditingQuery> _queries;
	private final boolean _soeInstalled;

	public CheckLayersEditabilityRequest(MapServiceRest map, List<AbstractEditingQuery> layers) {
		super(map);
		_soeInstalled = SoeCoreChecker.hasSoeCore(map);
		// Must be assigned before markAllNotEditable runs, because that method iterates this list.
		_queries = layers;
		if (!_soeInstalled)
			markAllNotEditable(EditabilityReason.NOT_EDITABLE_SYNSOE_NOT_INSTALLED);
	}

	@Override
	protected Type_Subrequest_Ssc[] getHigh() {
		Type_Subrequest_Edit_Check_Layers_Editability request = new Type_Subrequest_Edit_Check_Layers_Editability();
		// A null or empty query list still yields a one-element array holding a subrequest with no
		// layer infos.
		if (!Objects.isVoid(_queries)) {
			for (AbstractEditingQuery query : _queries) {
				EditableLayer layer = query.getEditingData();
				// Appended in query order, which processSubresponses relies on when it reads
				// results by index.
				request.getLayer_Info_Remotes().add(createLayerInfoRemote(layer));
			}
		}
		return new Type_Subrequest_Ssc[] { request };
	}

	@Override
	protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {
		Type_Subresponse_Edit_Check_Layers_Editability response = findResponse(Type_Subresponse_Edit_Check_Layers_Editability.class, responses);
		try {
			// Every Throwable is caught here, so a malformed response downgrades all layers rather
			// than propagating.
			checkEditResponse(response);
		} catch (Throwable e) {
			ThrowableUtil.logWarn(Logs.FUNCTIONS_EDITING, "Failure when parsing the Edit_Check_Layers_Editability response: " + e.toString()
					+ ". Setting NOT_EDITABLE_ERROR flag for all checked layers.", e);
			markAllNotEditable(EditabilityReason.NOT_EDITABLE_ERROR);
			// Returns early so no per-layer result is applied on top of the error state.
			return;
		}

		// info in the response is sorted identically to the layers in the
		// request
		for (int i = 0; i < response.getLayer_Editabilities().size(); i++) {
			Type_Layer_Editability info = (Type_Layer_Editability) response.getLayer_Editabilities().get(i);
			EditabilityReason editability = GeometryRestUtil.toRestEditability(info.getEditability());
			// The loop is bounded by the response size, so reading _queries by the same index
			// assumes the response has no more entries than there were queries.
			AbstractEditingQuery query = _queries.get(i);
			FeatureLayerRest layer = (FeatureLayerRest) query.getLayer();
			// A cached layer always ends as NOT_EDITABLE_CACHE, whatever the server reported.
			// Otherwise NOT_EDITABLE_WORKSPACE becomes EDITABLE only in a debug build, and
			// NOT_EDITABLE_LICENSE becomes EDITABLE only with an unlimited license.
			if (!layer.getQueryableService().isCached()) {
				if (editability == EditabilityReason.NOT_EDITABLE_WORKSPACE && BuildInfo.isDebugBuild())
					editability = EditabilityReason.EDITABLE;
				else if (editability == EditabilityReason.NOT_EDITABLE_LICENSE && InjectorHolder.getInjector().getInstance(LicenseHolder.class).getLicense().isUnlimited())
					editability = EditabilityReason.EDITABLE;
			} else {
				// layer is cached
				editability = EditabilityReason.NOT_EDITABLE_CACHE;
			}
			// Field infos are applied even when the layer ends up not editable.
			applyFieldInfos(info, query, layer);
			layer.setEditabilityInfo(new LayerEditability(editability, layer));
			if (editability != EditabilityReason.EDITABLE) {
				logNotEditable(editability, layer, info.getWorkspace_Info());
			}
		}
	}

	/**
	 * adds nullable state and default value information to fields
	 */
	public static void applyFieldInfos(Type_Layer_Editability info, AbstractEditingQuery query, FeatureLayerRest layer) {
		// A null field list leaves every field untouched.
		if (info.getFields_Infos() != null) {
			EditableLayer editable = query.getEditingData();
			for (Field_Info f : (List<Field_Info>) (List) info.getFields_Infos()) {
				// Fields are looked up by name on the service layer and the editing data
				// separately, and a name missing on one side is skipped only there.
				FeatureServiceField field = layer.getColumn2(f.getField_Name());
				if (field != null) {
					// Overwrites the field's current value with the parsed server default.
					field.setValue(JsonFieldKeyValuesUtil.parseValue(f.getDefault_Value()));
					field.setNullable(f.isNullable());
					// Boolean.FALSE.equals makes a null editable flag count as editable, so only
					// an explicit false sets a reason.
					if (Boolean.FALSE.equals(f.isEditable()))
						field.setEditableReason(
								"soe-editability request reported the field not to be editable. reasons for this may be editability of the fields feature-class, another reason may be that the field is a joined field");
				}
				if (editable != null) {
					EditField field2 = editable.getField2(f.getField_Name());
					if (field2 != null) {
						// Writable unless explicitly false. For example, null gives true and false
						// gives false.
						field2.setWritable(!Boolean.FALSE.equals(f.isEditable()));
						if (Boolean.FALSE.equals(f.isEditable()))
							field2.setEditable(new DescribedBoolean(false,
									"soe-editability request reported the field not to be editable. reasons for this may be editability of the fields feature-class, another reason may be that the field is a joined field"));
					}
				}
			}
		}
	}

	@Override
	protected RestOperation2 isInclusive() {
		// Identifies the REST operation this request belongs to.
		return RestOperation2.CheckLayersEditability;
	}

	/**
	 * Replaces any existing editability info on each layer with a new entry carrying the given
	 * reason.
	 */
	private void markAllNotEditable(EditabilityReason editabilityState) {
		if (Objects.isVoid(_queries))
			return;
		for (AbstractEditingQuery query : _queries) {
			FeatureLayerRest layer = (FeatureLayerRest) query.getLayer();
			layer.setEditabilityInfo(new LayerEditability(editabilityState,layer));
		}
	}

	private static void logNotEditable(EditabilityReason editability, FeatureLayerRest layer, Type_Workspace_Info workspaceInfo) {
		// The message combines the reason with the workspace info. The exception is only logged
		// under LAYER_NOT_EDITABLE and never thrown, so processing continues with the next layer.
		String message = new EditabilityMessageBuilder().withEditability(editability).withWorkspace(workspaceInfo).build();
		new UncheckedException(String.format("no edit support provided for the layer '%s': %s", layer.getName(), message), null, LOG_ERROR_CODE.LAYER_NOT_EDITABLE).log();
	}
}
