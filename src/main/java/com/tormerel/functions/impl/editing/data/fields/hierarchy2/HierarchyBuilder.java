/*
 * Turns edit fields grouped by integer position into a Hierarchy whose rows follow ascending
 * position order and whose columns follow each position's list order. The four setters fill shared
 * state that build reads, so they must be called first. Build asks collectPositions to check every
 * configured field and gather the used positions. It then fills one row per position and links
 * each node back to the hierarchy and its row. Any invalid field aborts the whole build with an
 * empty result and a logged warning.
 */
package com.tormerel.functions.impl.editing.data.fields.hierarchy2;

import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;

import org.apache.commons.collections.MapUtils;

/**
 * Builds a field hierarchy
 * 
 * If the hierarchy seems to be invalid a null hierarchy is constructed and a
 * warning is logged to the process logger
 */
public class HierarchyBuilder<T extends ServiceMarker> {

	private TimedAction logger;

	private EditableLayer<T> editLayer;

	/**
	 * Each position key becomes a row; a key with an empty list adds no row, because
	 * collectPositions records a key only after checking one of its fields.
	 */
	private Map<Integer, List<INPUTFIELD_Config>> fieldsByPosition;

	/**
	 * Every field listed in fieldsByPosition needs an entry here, or the build is abandoned.
	 */
	private Map<INPUTFIELD_Config, EditField<T>> nodesByField;

	public HierarchyBuilder<T> setLogger(final TimedAction logger) {
		this.logger = logger;

		return this;
	}

	public HierarchyBuilder<T> setEditLayer(final EditableLayer<T> editLayer) {
		this.editLayer = editLayer;

		return this;
	}

	public HierarchyBuilder<T> setFieldsByPosition(final Map<Integer, List<INPUTFIELD_Config>> fieldsByPosition) {
		this.fieldsByPosition = fieldsByPosition;

		return this;
	}

	public HierarchyBuilder<T> setNodesByField(final Map<INPUTFIELD_Config, EditField<T>> nodesByField) {
		this.nodesByField = nodesByField;

		return this;
	}

	public Optional<Hierarchy<T>> build() {
		Hierarchy<T> hierarchy;
		List<Integer> positions;
		int rowIdx;

		// A null or empty map yields an empty result without logging anything.
		if (MapUtils.isEmpty(fieldsByPosition)) {
			return Optional.empty();
		}

		positions = collectPositions();

		if (positions.isEmpty()) {
			return Optional.empty();
		}

		hierarchy = new Hierarchy<T>(positions.size());

		// Sorting fixes row order by ascending position, e.g. keys 5, 2, 9 fill rows 0, 1, 2 as 2,
		// 5, 9.
		Collections.sort(positions);

		rowIdx = 0;
		for (final Integer pos : positions) {
			hierarchy.initRow(rowIdx, fieldsByPosition.get(pos).size());

			for (int i = 0; i < fieldsByPosition.get(pos).size(); i++) {
				// The node cannot be missing here because collectPositions already confirmed a
				// node for every listed field.
				final EditField<T> node = nodesByField.get(fieldsByPosition.get(pos).get(i));

				hierarchy.setNode(rowIdx, i, node);

				// The row index and hierarchy are stored on the node itself, so each node knows
				// which row it sits in.
				node.setHierarchyIndex(rowIdx);
				node.setHierarchy(hierarchy);
			}

			rowIdx++;
		}

		return Optional.of(hierarchy);
	}

	private List<Integer> collectPositions() {
		EditField<T> node;
		List<Integer> positions;

		positions = new ArrayList<>();

		for (final Entry<Integer, List<INPUTFIELD_Config>> fieldsAtPosition : fieldsByPosition.entrySet()) {
			for (final INPUTFIELD_Config field : fieldsAtPosition.getValue()) {
				if (hasNodeFor(field)) {
					node = nodesByField.get(field);

					// Returning an empty list makes build return an empty result and discards the
					// positions gathered so far.
					if (canNest(node, fieldsAtPosition, positions)) {
						warnHiddenField(field);

						return new ArrayList<>();
					}

					// Each key is added only once, even though this check runs for every field at
					// that position.
					if (!positions.contains(fieldsAtPosition.getKey())) {
						positions.add(fieldsAtPosition.getKey());
					}
				} else {
					warnUnresolvedField(field);

					return new ArrayList<>();
				}
			}
		}

		return positions;
	}

	private boolean hasNodeFor(final INPUTFIELD_Config field) {
		return nodesByField.containsKey(field);
	}

	private static boolean canNest(final EditField<?> node, final Entry<Integer, List<INPUTFIELD_Config>> fieldsAtPosition, final List<Integer> positions) {
		return node.isHiddenField() && isMultiField(fieldsAtPosition, positions);
	}

	private static boolean isMultiField(final Entry<Integer, List<INPUTFIELD_Config>> fieldsAtPosition, final List<Integer> positions) {
		// A hidden field passes only while it is the sole field seen so far. In the first entry
		// iterated, a single field sees an empty positions list and passes. Once any position is
		// recorded, or if its own list holds two or more fields, it counts as multi-field.
		return !positions.isEmpty() || (fieldsAtPosition.getValue().size() > 1);
	}

	private void warnHiddenField(final INPUTFIELD_Config field) {
		String warn;

		warn = "ignoring hierarchical edit configuration because a contained edit field (field: " + getFieldName(field) + ", layer: " + getLayerName() + ") is configured to be hidden";

		logger.addMessage(warn);

		// The message is logged on every call, but the info level is set and the warning attached
		// to the field only once per error code.
		if (!field.hasWarning(LOG_ERROR_CODE.EDIT_INVALID_FIELD_HIERARCHY)) {
			logger.setInfoLevel();
			field.addWarning(warn, null, LOG_ERROR_CODE.EDIT_INVALID_FIELD_HIERARCHY);
		}
	}

	private void warnUnresolvedField(final INPUTFIELD_Config field) {
		String warn;

		warn = "ignoring hierarchical edit configuration because a contained edit field (field: " + getFieldName(field) + ", layer: " + getLayerName() + ") was not successfully resolved";

		logger.addMessage(warn);

		if (!field.hasWarning(LOG_ERROR_CODE.EDIT_INVALID_FIELD_HIERARCHY)) {
			logger.setInfoLevel();
			field.addWarning(warn, null, LOG_ERROR_CODE.EDIT_INVALID_FIELD_HIERARCHY);
		}
	}

	private static String getFieldName(final INPUTFIELD_Config field) {
		return field.getInputfield();
	}

	private String getLayerName() {
		// The layer name is the string form of the edit layer's resource.
		return editLayer.getResource().toString();
	}

}
