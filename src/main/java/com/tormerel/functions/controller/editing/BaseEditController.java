package com.tormerel.functions.controller.editing;

import com.tormerel.comm.beans.wocomm_cs.EDIT_CREATE_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.data.fields.hierarchy2.HierarchyType;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the edit controllers: resolves the edit layer a request is about and hands the request to
 * the step the concrete controller implements.
 * <p>
 * A request runs through {@link #execute}, {@link #edit} and {@link #copyFeatures}, in this order, each
 * passing it on to the next one unless a controller overrides it to do the work.
 *
 * @param <Q> the kind of edit request
 * @param <R> the kind of response the controller builds
 */
public abstract class BaseEditController<Q extends Edit_Request, R> extends AbstractRequestHandler<Q> {

	private final EditorLookup editorLookup;

	protected BaseEditController(final EditorLookup editorLookup) {
		super();
		this.editorLookup = editorLookup;
	}

	public EditorLookup getEditorLookup() {
		return editorLookup;
	}

	@Override
	public void process(final Q request, final RES_Client response) {
		execute(request, response);
	}

	public void execute(final Q request, final RES_Client response) {
		edit(request, response);
	}

	public void edit(final Q request, final RES_Client response) {
		copyFeatures(request, response);
	}

	/**
	 * The last step: reached only if the controller implements none of the steps.
	 *
	 * @throws UncheckedException always
	 */
	public void copyFeatures(final Q request, final RES_Client response) {
		throw UncheckedException.ns("edit request " + (request == null ? null : request.getClass().getSimpleName())
				+ " not handled by " + getClass().getSimpleName());
	}

	/**
	 * @return the id of the edit layer the request is about: the layer of its selection (of a create of
	 *         several features: the layer of the first feature's selection)
	 * @throws UncheckedException if the request names no layer
	 */
	protected StringIdentifier resolveLayer(final Q request) {
		if (request instanceof EDIT_CREATE_FEATURES_Client && ((Edit_Request) request).getSELECTION() == null
				&& !((EDIT_CREATE_FEATURES_Client) request).getEDIT_CREATE_FEATURES().isEmpty()) {
			return resolveLayer((Q) ((EDIT_CREATE_FEATURES_Client) request).getEDIT_CREATE_FEATURES().get(0));
		}
		if (request instanceof Edit_Request && ((Edit_Request) request).getSELECTION() != null
				&& ((Edit_Request) request).getSELECTION().getLayerid() != null) {
			return Identifiers.ofString(((Edit_Request) request).getSELECTION().getLayerid());
		}
		throw new UncheckedException("the edit request names no edit layer", null, CLIENT_ERROR_CODE.EDIT_LAYER_NOT_FOUND);
	}

	/**
	 * @return the edit layer the request is about
	 * @throws UncheckedException if the user has no such edit layer
	 */
	public EditableLayer<?> getLayer(final Q request) {
		final StringIdentifier layerId = resolveLayer(request);
		final EditableLayer<?> layer = editorLookup.get(layerId);
		if (layer == null) {
			throw new UncheckedException("edit layer not found: " + layerId, null, CLIENT_ERROR_CODE.EDIT_LAYER_NOT_FOUND, layerId);
		}
		return layer;
	}

	/**
	 * @return the edit layer the request is about, see {@link #getLayer}
	 */
	public EditableLayer<?> getEditData(final Q request) {
		return getLayer(request);
	}

	/**
	 * @return a new modifiable list holding just the given edit session, as the values of an edit batch
	 */
	public static List<EditSession<?>> toList(final EditSession<?> entry) {
		final List<EditSession<?>> list = new ArrayList<>(1);
		list.add(entry);
		return list;
	}

	/**
	 * Same as {@link #toList(EditSession)}.
	 */
	public static List<EditSession<?>> toEditList(final EditSession<?> entry) {
		return toList(entry);
	}

	/**
	 * Same as {@link #toList(EditSession)}.
	 */
	public static List<EditSession<?>> fromEditAction(final EditSession<?> entry) {
		return toList(entry);
	}

	/**
	 * The edit layers of the user, by layer id; same as {@link #getEditorLookup()}.
	 */
	public EditorLookup getDataSource() {
		return getEditorLookup();
	}

	/**
	 * @return the identifiers of the fields related to the given edit field in the given way (its ancestors, siblings
	 * or descendants in the layer's field hierarchy), comma-separated; empty if there are none
	 */
	public static <T extends ServiceMarker> String joinFieldIdentifiers(final EditableLayer<T> layer,
			final EditField<T> field, final HierarchyType type) {
		final List<EditField<T>> related = layer.getRelatedFields(field, type);
		final StringBuilder joined = new StringBuilder();
		if (related != null) {
			for (final EditField<T> relative : related) {
				if (joined.length() > 0) {
					joined.append(',');
				}
				joined.append(relative.getIdentifier());
			}
		}
		return joined.toString();
	}
}
