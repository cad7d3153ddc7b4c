/*
 * Builds the XML body of one WFS transaction for a single feature type from up to three edit
 * batches: inserts, edits and deletes. The constructor takes the feature type from the insert
 * batch's user layer, else the edit batch's, else the delete batch's. It also decides once whether
 * geometries must be reprojected. execute() appends a wfs:Insert element with one feature element
 * per insert session, then hands updates and deletes to the subclass hooks writeEntries and
 * writeEntryAt. getXmlString serializes the writer's document, so it holds only what execute has
 * appended by then.
 */
package com.tormerel.functions.geoserver.wfs.xml;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.map.edit.ApplyEditsRequest;
import com.tormerel.functions.geoserver.ogc.EpsgSpatialReference;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;
import com.tormerel.functions.geoserver.wfs.request.WfsElementFactory;
import com.tormerel.functions.geoserver.wfs.schema.GeometryProperty;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;

/**
 * Builds the body of a single wfs transaction request, which contains the insert, update and delete entries
 * of one feature type.
 * <br/>For each {@link EditSession} of the insert source, a single {@link Element} is written as a 'child' of a 'wfs:Insert'.
 */
public abstract class TransactionBuilder implements WfsPayload {

	public static final String INSERT_ELEMENT_NAME = "wfs:Insert"; //$NON-NLS-1$
	/**
	 * Used with VALUE_ELEMENT in buildGeometry to wrap a marshalled geometry in a wfs Value
	 * element before it is parsed back.
	 */
	private static final String WFS_NAMESPACE = "http://www.opengis.net/wfs"; //$NON-NLS-1$
	private static final String VALUE_ELEMENT = "Value"; //$NON-NLS-1$

	protected final DocumentWriter documentWriter;
	protected final WfsElementFactory geometryBuilder;

	private final WfsFeatureType<WFSConfigElement, WFSConfigElement> requestConfig;
	private final BaseEditBatch<AbstractEditingQuery> insertSource;
	protected final BaseEditBatch<AbstractEditingQuery> editSource;
	protected final BaseEditBatch<AbstractEditingQuery> deleteSource;
	/**
	 * Computed once in the constructor and applied to every insert and edit geometry this builder
	 * writes.
	 */
	private final boolean needsTransform;

	public TransactionBuilder(
			DocumentWriter documentWriter, WfsElementFactory geometryBuilder, BaseEditBatch<AbstractEditingQuery> insertSource,
			BaseEditBatch<AbstractEditingQuery> deleteSource, BaseEditBatch<AbstractEditingQuery> editSource) {

		this.documentWriter = documentWriter;
		this.geometryBuilder = geometryBuilder;
		// Must run before the needsTransform assignment, which reads the spatial reference from
		// requestConfig.
		this.requestConfig = resolveWfsContainer(insertSource, deleteSource, editSource);
		this.insertSource = insertSource;
		this.deleteSource = deleteSource;
		this.editSource = editSource;

		// True when the feature type's spatial reference is not compatible with the reference of
		// the current session's map service group.
		this.needsTransform = needsCoordinateTransform(requestConfig.getSpatialReferenceConfig(), MapServiceGroup.fromCurrentSession());
	}

	@Override
	public void execute() {
		final String namespace = requestConfig.getTypeName().getNamespaceURI();
		final QName typeName = requestConfig.getTypeName();

		//perform insertions of new features into the document.
		if (insertSource != null && !insertSource.getEditValues().isEmpty()) {
			Element insertElement = buildInsert(namespace, typeName, insertSource.getEditValues(), requestConfig.getShapeField(), requestConfig.getSpatialReferenceConfig());
			documentWriter.getDocument().getDocumentElement().appendChild(insertElement);
		}

		//perform modifications to the existing feature attributes and geometry
		if (editSource != null && editSource.getSource() != null
				&& editSource.getSource().getEditRules() != null
				&& !editSource.getSource().getEditRules().isEmpty()) {
			writeEntries(typeName);
		}

		//write the deletions of existing features into the document
		if (deleteSource != null && !deleteSource.getEditValues().isEmpty()) {
			// The loop below runs over the count of edit values; the rule count is only passed to
			// checkCounts together with it.
			int deletionRules = deleteSource.getSource().getEditRules().size();
			int objectMapRules = deleteSource.getEditValues().size();
			ApplyEditsRequest.checkCounts(objectMapRules, deletionRules);

			for (int index = 0; index < objectMapRules; index++) {
				// Called once per delete value, with positions 0 to objectMapRules - 1 in order.
				writeEntryAt(namespace, typeName, index);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * **/
	@Override
	public String getXmlString() throws TransformerException {
		return documentWriter.toXmlString();
	}

	/**
	 * Subclass hooks: writeEntryAt writes one delete entry per position, and writeEntries writes
	 * all update entries for the edit batch.
	 */
	protected abstract void writeEntryAt(String namespace, QName typeName, int position);
	protected abstract void writeEntries(QName typeName);

	private Element buildInsert(String namespace, QName typeName, List<EditSession<?>> editSessions,
			GeometryProperty shapeField, EpsgSpatialReference spatialReference) {

		// Feature elements keep the order of the insert sessions.
		List<Element> insertEntries = buildFeatureElements(namespace, typeName, editSessions, shapeField, spatialReference);
		Element root = documentWriter.createElement(INSERT_ELEMENT_NAME);
		for (Element entry : insertEntries) {
			root.appendChild(entry);
		}
		return root;
	}

	private List<Element> buildFeatureElements(String namespace, QName typeName, List<EditSession<?>> editSessions,
			GeometryProperty shapeField, EpsgSpatialReference spatialReference) {

		final List<Element> elements = new ArrayList<>(editSessions.size());

		for (EditSession<?> editSession : editSessions) {
			// When reprojection is needed, spatialReference is the target of the transform.
			IPointColl pointCollection = toPointColl(editSession, needsTransform, spatialReference);

			Element shapeElement = null;

			// Without a geometry or a shape field, the feature is written with its property
			// elements only.
			if ((pointCollection != null) && (shapeField != null)) {

				JAXBElement jaxbElement =
						geometryBuilder.createFeatureCollection(shapeField, pointCollection, spatialReference.getSrString());

				// The geometry is marshalled under the shape field's namespace and local name, so
				// it appears as that property of the feature.
				shapeElement = documentWriter.marshalOgcElement(jaxbElement, shapeField.getNamespace(), shapeField.getElementName().getLocalPart());
			}

			// The feature element takes the type's local name in its namespace, and the geometry
			// child is appended before the properties.
			Element fieldElement = documentWriter.createElementNs(namespace, typeName.getLocalPart());

			if (shapeElement != null) {
				fieldElement.appendChild(shapeElement);
			}

			for (Element propertyElement : documentWriter.createPropertyElements(namespace, editSession)) {
				fieldElement.appendChild(propertyElement);
			}

			elements.add(fieldElement);
		}

		return elements;
	}

	/**
	 * Helper for subclasses that build update content; geomValue is null when there is no shape
	 * field or no geometry.
	 */
	protected WFSConfigElement buildProperty(String namespace, QName typeName, String geomAttrName, EditSession<?> editSession) {
		WFSConfigElement geomValue = buildGeometry(editSession, requestConfig.getShapeField());
		return geometryBuilder.createFeatureType(namespace, typeName, geomAttrName, editSession, geomValue);
	}

	private WFSConfigElement buildGeometry(EditSession<?> editSession, GeometryProperty property) {
		if ((property == null) || (editSession.getGeometry() == null)) {
			return null;
		}

		IPointColl pointCollection = toPointColl(editSession, needsTransform, requestConfig.getSpatialReferenceConfig());

		JAXBElement element =
				this.geometryBuilder.createFeatureCollection(property, pointCollection, requestConfig.getSpatialReferenceConfig().getSrString());

		// The geometry is marshalled as a wfs Value element and parsed back through
		// geometryBuilder to obtain a WFSConfigElement; a null result from marshalling yields
		// null.
		Element value = documentWriter.marshalOgcElement(element, WFS_NAMESPACE, VALUE_ELEMENT);

		return (value != null) ? this.geometryBuilder.parseElement(property, value) : null;
	}

	/**
	 * Looks up the session's map service group on every call when transforming and returns the
	 * value of the transform result; otherwise it returns the session geometry unchanged.
	 */
	private static IPointColl toPointColl(EditSession<?> editSession, boolean needsTransform, EpsgSpatialReference spatialReference) {
		//reproject the geometry into the given spatial reference
		if (needsTransform) {
			MapServiceGroup<?> group = MapServiceGroup.fromCurrentSession();

			return group.getLayerQueries().transform(editSession.getGeometry(), spatialReference).getValue();
		}

		return editSession.getGeometry();
	}

	private static WfsFeatureType<WFSConfigElement, WFSConfigElement> resolveWfsContainer(
			BaseEditBatch<AbstractEditingQuery> create, BaseEditBatch<AbstractEditingQuery> delete, BaseEditBatch<AbstractEditingQuery> edit) {

		EditableLayer base = null;
		// Order of precedence is insert, then edit, then delete; the delete batch is used whenever
		// neither of the others has a user layer.
		if ((create != null) && (create.getUserLayer() != null)) {
			base = create.getUserLayer();
		} else if ((edit != null) && (edit.getUserLayer() != null)) {
			base = edit.getUserLayer();
		} else {
			base = delete.getUserLayer();
		}

		// The generic cast is unchecked; any other resource type ends construction with an
		// UncheckedException.
		if (base.getResource() instanceof WfsFeatureType) {
			return (WfsFeatureType<WFSConfigElement, WFSConfigElement>) base.getResource();
		}

		throw new UncheckedException("WFS transaction called for wrong DataContainer", null, null); //$NON-NLS-1$
	}

	private static boolean needsCoordinateTransform(EpsgSpatialReference wmtsEpsgSpatialReference, MapServiceGroup<?> group) {
		return !SpatialReferenceRegistry.isCompatible(wmtsEpsgSpatialReference, group.getSpatialReference());
	}

}
