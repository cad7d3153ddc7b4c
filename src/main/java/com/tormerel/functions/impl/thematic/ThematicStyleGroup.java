/*
 * Gathers the thematic styles offered for one map layer: a list of static entries, plus at most
 * one default and one custom entry held apart from that list. Each construction path first copies
 * the given entries as STATIC children of this group. It then picks the default from a layer
 * renderer, from dynamic layer definitions, or from a layer node. resolveDefault runs last,
 * falling back to the first static entry with an empty expression and marking the default's type.
 * Entries chosen as default or custom are removed from the static list, so getAllStyles or
 * findStyle is needed to see every entry.
 */
package com.tormerel.functions.impl.thematic;

import com.tormerel.comm.beans.esri.Type_Drawing_Info;
import com.tormerel.comm.beans.ssc.Enum_Thematic_Style_Id;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.core.config.project.ANALYSIS_STYLE_Config;
import com.tormerel.core.util.Identifiable;
import com.tormerel.functions.controller.ThematicStyleController;
import com.tormerel.functions.geoserver.LayerRenderer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceLayerSource;
import com.tormerel.functions.geoserver.agsrest.map.description.DynamicLayerDefinition;
import com.tormerel.functions.geoserver.agsrest.map.layer.DynamicLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.toc.user.UserTocLayerNode;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ThematicStyleGroup<T extends ServiceMarker> implements Identifiable {

	/**
	 * The layer's map service; it is passed to the legend fetch when a default is built from a
	 * definition, and copyForNode carries it over.
	 */
	private final MapService<T> source;

	private UserTocLayerNode<T> layerNode;

	/**
	 * Static entries only; default and custom entries leave this list once selected, and the list
	 * is a fresh copy owned by this group.
	 */
	private final List<ThematicStyleEntry<T>> styles;

	private ThematicStyleEntry<T> defaultStyle;

	/**
	 * Stays null unless a CUSTOM definition matches an existing entry or setCustomStyle is called.
	 */
	private ThematicStyleEntry<T> customStyle = null;

	/**
	 * A new UID is generated per instance, so a group made by copyForNode gets its own identifier.
	 */
	private final String mappingId;

	private ThematicStyleGroup(final MapService<T> source, final List<ThematicStyleEntry<T>> styles) {
		this.source = source;
		this.mappingId = StringUtil.createUID();
		// Entries are copied before any default or custom selection, so later removals never touch
		// the caller's list.
		this.styles = wrapStyles(styles);
	}

	private ThematicStyleGroup(final MapService<T> source, final MapLayer<T> layer, final List<ThematicStyleEntry<T>> styles) {
		this(source, styles);
		setDefaultFromRenderer(layer);
	}

	private ThematicStyleGroup(final MapService<T> source, final UserTocLayerNode<T> node, final List<ThematicStyleEntry<T>> styles) {
		this(source, styles);
		this.layerNode = node;
		// No default exists yet at this point, so a definition found on the node or created from
		// the project renderer becomes the default.
		attachNode(node);
	}

	/**
	 * Defines what styles are available for a certain layer.
	 *
	 * @param source
	 *            the map service of the layer.
	 * @param controllers
	 *            the dynamic layer definitions from which the default and custom styles are taken.
	 * @param styles
	 *            static styles that had been configured in a visual template.
	 */
	public ThematicStyleGroup(final MapService<T> source, final List<Type_Dynamic_Layer_Syn> controllers, final List<ThematicStyleEntry<T>> styles) {
		this(source, styles);
		// define default / custom styles from the supported dynamic layer styles:
		selectDefaultSyn(controllers);
		// Custom selection runs after default selection and searches only entries still in the
		// static list.
		selectCustomSyn(controllers);
	}

	/**
	 * Create a default style based on the renderer of the given layer.
	 *
	 * @param layer
	 *            the map layer whose renderer is used.
	 */
	protected void setDefaultFromRenderer(final MapLayer<T> layer) {
		final ANALYSIS_STYLE_Config analysisStyle = new ANALYSIS_STYLE_Config();
		// The renderer-based default always gets analysis style id "0".
		analysisStyle.setId_Analysis_Style("0");
		// The cast expects the layer's renderer to be a ServiceLayerSource; any other renderer
		// type throws ClassCastException here.
		this.defaultStyle = new ThematicStyleEntry<>(analysisStyle, (ServiceLayerSource) layer.getRenderer());
		resolveDefault();
	}

	private void selectDefaultSyn(final List<Type_Dynamic_Layer_Syn> controllers) {
		// A definition counts as default when its style id is the native style id or its syn type
		// is DEFAULT. The first match in list order wins: with [CUSTOM, DEFAULT, native], the
		// DEFAULT one is chosen.
		final Predicate<Type_Dynamic_Layer_Syn> synFilter = cn -> (Enum_Thematic_Style_Id.NATIVE___STYLE.value().equals(cn.getStyle_Id()))
				|| ThematicStyleType.DEFAULT.toString().equals(cn.getSyn_Type());
		final Type_Dynamic_Layer_Syn defaultSyn = controllers.stream().filter(synFilter).findFirst().orElse(null);
		if (defaultSyn != null) {
			setDefaultSyn(defaultSyn);
		}
		// Runs even when nothing matched, so the group can still fall back to a static entry with
		// an empty expression.
		resolveDefault();
	}

	private void selectCustomSyn(final List<Type_Dynamic_Layer_Syn> controllers) {
		final Predicate<Type_Dynamic_Layer_Syn> synFilter = cn -> ThematicStyleType.CUSTOM.toString().equals(cn.getSyn_Type());
		final Type_Dynamic_Layer_Syn customSyn = controllers.stream().filter(synFilter).findFirst().orElse(null);
		if (customSyn != null) {
			setCustomSyn(customSyn);
		}
		resolveDefault();
	}

	public void attachNode(final UserTocLayerNode<T> node) {
		// The node's own definition takes precedence; the project renderer is used only to create
		// one when the node has none.
		Type_Dynamic_Layer_Syn dyn = node.getDynamicLayer();
		final LayerRenderer layerRenderer = node.getProject().getRenderingConfig().getLayerRenderer();
		// if node has no dynamic layer definition attached, create one from this layer renderer:
		if (dyn == null && layerRenderer != null) {
			// create a dynamic layer description from the dynamic layer definition:
			final DynamicLayerDefinition<?> dynLayer = new DynamicLayerDefinition<>(node.getIdentifier(), null, node.getProject().getRenderingConfig().getLayerRenderer());
			dyn = dynLayer.toDefinition();
			// update the node dynamic layer
			node.setDynamicLayer(dyn);
		}
		// Never replaces a default that is already selected.
		if (this.defaultStyle == null && dyn != null) {
			setDefaultSyn(dyn);
		}
		resolveDefault();
	}

	protected void setDefaultSyn(final Type_Dynamic_Layer_Syn defaultSyn) {
		// Matches by equals on the definition, so an existing static entry for the same definition
		// is promoted instead of a new one being built.
		final Optional<ThematicStyleEntry<T>> ds = this.styles.stream().filter(s -> s.getDynamicLayerSyn().equals(defaultSyn)).findFirst();
		if (ds.isPresent()) {
			this.defaultStyle = ds.get();
			// Removed so the entry is not listed both as static and as default.
			this.styles.remove(this.defaultStyle);
		} else {
			final ANALYSIS_STYLE_Config analysisStyle = new ANALYSIS_STYLE_Config();
			// No matching entry: builds a new default with a generated style name and a legend
			// fetched from the source for this definition.
			analysisStyle.setId_Analysis_Style(ThematicStyleController.newDefaultStyleName());
			final DynamicLayer layer = new DynamicLayer<>(defaultSyn, new ThematicStyleController<T>().fetchLegend(this.source, defaultSyn));
			this.defaultStyle = new ThematicStyleEntry<>(analysisStyle, layer, defaultSyn);
		}
	}

	protected void setCustomSyn(final Type_Dynamic_Layer_Syn customSyn) {
		final Optional<ThematicStyleEntry<T>> cs = this.styles.stream().filter(s -> s.getDynamicLayerSyn().equals(customSyn)).findFirst();
		// Unlike setDefaultSyn, nothing is created when no entry matches, so customStyle keeps its
		// previous value.
		if (cs.isPresent()) {
			this.customStyle = cs.get();
			this.customStyle.setStyleType(ThematicStyleType.CUSTOM);
			this.styles.remove(this.customStyle);
		}
	}

	protected void resolveDefault() {
		// if no default style is set yet, take it from the available styles:
		if (this.defaultStyle == null) {
			if (this.styles.isEmpty()) {
				this.defaultStyle = null;
			} else {
				// define default as the first style with an empty expression:
				this.defaultStyle = this.styles.stream().filter(style -> style.getRenderer().getDisplayOptions().getExpression().isEmpty()).findFirst().orElse(null);
				// If every static entry has a non-empty expression, the default stays null and the
				// list is unchanged. For example, expressions ["a>1", "", ""] pick the second
				// entry.
				if (this.defaultStyle != null) {
					this.styles.remove(this.defaultStyle);
				}
			}
		}
		if (this.defaultStyle != null) {
			// a default taken from this group's styles (their copies) has its parent already; the
			// parent is set once
			if (this.defaultStyle.getParent() == null) {
				this.defaultStyle.setParent(this);
			}
			// The type is reset to DEFAULT on every call, overriding the STATIC type given by
			// wrapStyles.
			this.defaultStyle.setStyleType(ThematicStyleType.DEFAULT);
		}
	}

	private List<ThematicStyleEntry<T>> wrapStyles(final List<ThematicStyleEntry<T>> styles) {
		// Each entry is copied with this group as parent and type STATIC, whatever type it had
		// before.
		return styles.stream().map(s -> new ThematicStyleEntry<T>(s, this, ThematicStyleType.STATIC)).collect(Collectors.toList());
	}

	/**
	 * The layer node the styles are applied to; same as {@link #getLayerNode()}.
	 */
	public UserTocLayerNode<T> getDynamicLayerSyn() {
		return getLayerNode();
	}

	public MapService<T> getSource() {
		return this.source;
	}

	public UserTocLayerNode<T> getLayerNode() {
		return this.layerNode;
	}

	public void setLayerNode(final UserTocLayerNode<T> layerNode) {
		this.layerNode = layerNode;
	}

	public ThematicStyleEntry<T> getCustomStyle() {
		return this.customStyle;
	}

	public void setCustomStyle(final ThematicStyleEntry<T> customStyle) {
		// Unlike setDefaultStyle, this reparents the entry and marks it CUSTOM; the entry is not
		// removed from the static list if it is there.
		this.customStyle = customStyle;
		if (this.customStyle != null) {
			this.customStyle.setParent(this);
			this.customStyle.setStyleType(ThematicStyleType.CUSTOM);
		}
	}

	public static <T extends ServiceMarker> ThematicStyleGroup<T> fromRendererAndStyles(final MapService<T> source, final MapLayer<T> mapLayer,
			final List<ThematicStyleEntry<T>> styles) {
		return new ThematicStyleGroup<>(source, mapLayer, styles);
	}

	@SuppressWarnings("unused")
	private static <T extends ServiceMarker> ThematicStyleEntry<T> extractDefault(final List<ThematicStyleEntry<T>> styles) {
		ThematicStyleEntry<T> result = null;
		for (final ThematicStyleEntry<T> mapping : styles) {
			final String styleId = mapping.getAnalysisStyle().getId_Analysis_Style().toString();
			// An entry is taken as default when its id is the native or random style id or its
			// type is DEFAULT; with several matches, the last one wins.
			if (Enum_Thematic_Style_Id.NATIVE___STYLE.value().equals(styleId) || Enum_Thematic_Style_Id.RANDOM___STYLE.value().equals(styleId)
					|| mapping.getStyleType() == ThematicStyleType.DEFAULT) {
				result = mapping;
				styles.remove(mapping);
			}
			// Custom-type entries and ids with the dynamicstyle_ prefix are only removed, never
			// returned.
			if (styleId.startsWith("dynamicstyle_") || mapping.getStyleType() == ThematicStyleType.CUSTOM) {
				styles.remove(mapping);
			}
		}
		return result;
	}

	protected static <T extends ServiceMarker> List<ThematicStyleEntry<T>> excluding(final List<ThematicStyleEntry<T>> styles,
			final ThematicStyleEntry<T> exclusive) {
		// Filters by identity, not equals, so an equal but distinct entry is kept.
		return styles.stream().filter(s -> s != exclusive).collect(Collectors.toList());
	}

	public static <T extends ServiceMarker> ThematicStyleGroup<T> fromRenderer(final MapService<T> source, final MapLayer<T> mapLayer) {
		// With an empty static list, the default comes only from the renderer.
		return new ThematicStyleGroup<>(source, mapLayer, new ArrayList<>());
	}

	public static <T extends ServiceMarker> ThematicStyleGroup<T> fromNode(final MapService<T> source, final UserTocLayerNode<T> node) {
		// With an empty static list, the default comes from the node's dynamic layer definition or
		// the project renderer, if either exists.
		return new ThematicStyleGroup<>(source, node, new ArrayList<>());
	}

	/**
	 * The group of the given node built from a layer's thematic result; same as
	 * {@link #copyForNode(ThematicStyleGroup, UserTocLayerNode)}.
	 */
	public static <T extends ServiceMarker> ThematicStyleGroup<T> fromNode(final ThematicStyleGroup<T> base, final UserTocLayerNode<T> node) {
		return copyForNode(base, node);
	}

	public static <T extends ServiceMarker> ThematicStyleGroup<T> copyForNode(final ThematicStyleGroup<T> origin, final UserTocLayerNode<T> node) {
		// Only the origin's static entries are passed and copied again under the new group; its
		// default and custom entries are not carried over, so the default is re-derived from the
		// node.
		return new ThematicStyleGroup<>(origin.source, node, origin.styles);
	}

	@Override
	public String getIdentifier() {
		return this.mappingId;
	}

	public List<ThematicStyleEntry<T>> getStyles() {
		return this.styles;
	}

	/**
	 * Retrieve a collection of all styles, including (but not exclusive) default style and custom style.
	 *
	 * @return a new collection of all styles (static + default + custom).
	 */
	public List<ThematicStyleEntry<T>> getAllStyles() {
		// Static entries come first, then the default, then the custom entry; this order decides
		// which entry findStyle returns when identifiers repeat.
		final List<ThematicStyleEntry<T>> result = new ArrayList<>(this.styles);
		if (this.defaultStyle != null) {
			result.add(this.defaultStyle);
		}
		if (this.customStyle != null) {
			result.add(this.customStyle);
		}
		return result;
	}

	public boolean hasStyles() {
		return CollectionUtils.isNotEmpty(this.styles) || this.defaultStyle != null || this.customStyle != null;
	}

	public ThematicStyleEntry<T> findStyle(final String identifier) {
		for (final ThematicStyleEntry<T> mapping : getAllStyles()) {
			// Linear search over a fresh combined list; returns null when no identifier matches.
			if (mapping.getIdentifier().equals(identifier)) {
				return mapping;
			}
		}
		return null;
	}

	public ThematicStyleEntry<T> getDefaultStyle() {
		return this.defaultStyle;
	}

	public void setDefaultStyle(final ThematicStyleEntry<T> defaultStyle) {
		// Stores the entry as is, without setting parent or type or removing it from the static
		// list, unlike resolveDefault.
		this.defaultStyle = defaultStyle;
	}

	public Type_Drawing_Info getDrawingInfo() {
		ThematicStyleEntry<T> entry = this.defaultStyle;
		// Without a default, the first static entry supplies the drawing info, which requires at
		// least one static entry.
		if (this.defaultStyle == null) {
			entry = this.styles.get(0);
		}
		return entry.getRenderer().getDrawingInfo();
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append("userTocLayerNode", getLayerNode() != null ? getLayerNode().getLabel() : "---");
		builder.append("mappingId", this.mappingId);
		// Shows only the static list, or "empty" when the group has no entries at all; default and
		// custom entries are never printed.
		builder.append("thematicStyles", hasStyles() ? this.styles : "empty");
		return builder.toString();
	}
}
