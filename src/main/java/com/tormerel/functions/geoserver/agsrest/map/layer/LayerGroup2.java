/*
 * Groups layers for the table of contents. Sublayers are added with addSublayer, and the group
 * answers the child-layer, feature and pruning calls by walking them. getChildLayers flattens the
 * tree with the group itself first, and hasFeatures is true when any sublayer has features.
 * removeEmptyLayers drops sublayers without features and then prunes the ones that remain.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer;

import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.functions.geoserver.FeatureLayerType;
import com.tormerel.functions.geoserver.LayerItem;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.toc.TocItemState;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class LayerGroup2<T extends ServiceMarker> extends GroupLayer<T>
	implements LayerItem<T>, TocItemState {

	private List<AbstractLayer<T>> sublayers = new ArrayList<AbstractLayer<T>>();

	public LayerGroup2(LayerDescriptor<T> config) {
		super(config);
	}

	public List<AbstractLayer<T>> getSublayers() {
		return sublayers;
	}

	@Override
	public TocSubGroup<T> createView(MapDocument<T> document) {
		return new LayerGroup<>(this);
	}

	@Override
	public Layer_Type_List getType() {
		return Layer_Type_List.GROUP;
	}

	public void addSublayer(final AbstractLayer<T> sub) {
		this.sublayers.add(sub);
	}

	@Override
	public Type_Dynamic_Layer_Syn getDynamicLayer() {
		return null;
	}

	@Override
	public List<AbstractLayer<T>> getChildLayers() {
		// The group comes first, then each sublayer's own child layers in insertion order. For
		// group G with sublayers A and H, where H holds B, the result is G, then A's child layers,
		// then H and B.
		final List<AbstractLayer<T>> list = new ArrayList<AbstractLayer<T>>();
		list.add(this);
		for (AbstractLayer l : sublayers) {
			list.addAll(l.getChildLayers());
		}
		return list;
	}

	@Override
	public boolean hasFeatures() {
		// Stops at the first sublayer with features; an empty group returns false.
		for (AbstractLayer l : sublayers) {
			if (l.hasFeatures())
				return true;
		}
		return false;
	}

	@Override
	public void removeEmptyLayers() {
		// Keeps the original order. A sublayer without features is dropped without being pruned
		// further. The field is replaced with the new list, so a list taken earlier from
		// getSublayers still shows the old members.
		ArrayList<AbstractLayer<T>> newL = new ArrayList();
		for (AbstractLayer l : this.sublayers) {
			if (!l.hasFeatures())
				continue;
			l.removeEmptyLayers();
			newL.add(l);
		}
		this.sublayers = newL;
	}

	@Override
	public boolean isComposite() {
		return true;
	}

	@Override
	public boolean isFeatureEditLayer() {
		return false;
	}

	@Override
	public FeatureLayerType getLayerType() {
		return FeatureLayerType.LYR_GROUP;
	}

	@Override
	public String toString() {
		final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		tsb.appendSuper(super.toString());
		tsb.append("sublayers", this.sublayers.size());
		return tsb.toString();
	}
}
