/*
 * Enumerates every named bean the GUI can request and binds each one to the generator class that
 * the factory instantiates for it. The constant names double as bean ids. The factory stamps
 * name() on each built bean, BeanIdsBean lists the names lower-cased, and findByName maps a
 * requested name back to a constant regardless of case. A new constant is therefore exposed as a
 * new id, provided its class implements NamedBeanGenerator and has a no-argument constructor.
 */
package com.tormerel.gui5.namedbeans;

import com.tormerel.gui5.external.ExternalAppProvider;
import com.tormerel.gui5.external.layers.EditLayersProvider;
import com.tormerel.gui5.namedbeans.external.tables.EditLayersBuilderProvider;
import com.tormerel.gui5.extract.ExtractTemplatesProvider;
import com.tormerel.gui5.print2.EsriPrintTemplatesProvider;
import com.tormerel.gui5.print2.PrintTemplatesProvider;
import com.tormerel.gui5.namedbeans.nettrace.NettraceDefinitionProvider;
import com.tormerel.gui5.network.NetworkDefinitionsProvider;
import com.tormerel.gui5.spatialsearch.AllLayerProvider;
import com.tormerel.gui5.spatialsearch.ConnectedLayerProvider;
import com.tormerel.gui5.spatialsearch.DefaultLayerProvider;
import com.tormerel.gui5.spatialsearch.DisconnectedLayerProvider;
import com.tormerel.gui5.spatialsearch.LabelQueryProvider;
import com.tormerel.gui5.spatialsearch.MaptipLayerProvider;
import com.tormerel.gui5.spatialsearch.UserMaptipLayerProvider;
import com.tormerel.gui5.style.MultifeatureLabelStyleProvider;
import com.tormerel.gui5.style.ToolLabelStyleProvider;
import com.tormerel.gui5.style.ToolMarkupStyleProvider;

public enum NamedBeanType {
	NAMED_BEAN_IDS(BeanIdsBean.class),
	LAYERS_MAPTIP(MaptipLayerProvider.class),
	LAYERS_MAPTIP_FILTERED(UserMaptipLayerProvider.class),
	LAYERS_SELECT(DefaultLayerProvider.class),
	LAYERS_IDENTIFY(AllLayerProvider.class),
	LAYERS_EDIT(EditLayersProvider.class),
	TABLES_ARCGIS_FEATURESERVICE_EDIT(EditLayersBuilderProvider.class),
	LAYERS_FREELABEL(ConnectedLayerProvider.class),
	LAYERS_MULTIFEATURELABEL(DisconnectedLayerProvider.class),
	LAYERS_K5LABEL(LabelQueryProvider.class),
	PROFILES_SNAP(SnapProfilesBean.class),
	TEMPLATES_PRINT(PrintTemplatesProvider.class),
	TEMPLATES_ESRI_PRINT(EsriPrintTemplatesProvider.class),
	TEMPLATES_EXTRACT(ExtractTemplatesProvider.class),
	QUICKTOOLS(QuicktoolsBean.class),
	RANGE_SLIDERS(RangeSlidersBean.class),
	MARKUP_STYLES(ToolMarkupStyleProvider.class),
	FREELABEL_STYLES(ToolLabelStyleProvider.class),
	MULTIFEATURELABEL_STYLES(MultifeatureLabelStyleProvider.class),
	PREDEFINED_AGS_SERVICES(PredefinedAgsServicesBean.class),
	PREDEFINED_WMS_SERVICES(PredefinedWmsServicesBean.class),
	GEONIS_NETWORK_DEFINITIONS(NetworkDefinitionsProvider.class),
	NETTRACE_ANALYSES(NettraceDefinitionProvider.class),
	/**
	 * EXTERNAL_APP and EXTERNAL_APP_EDIT share one generator class, but the factory caches a
	 * separate instance for each constant.
	 */
	EXTERNAL_APP(ExternalAppProvider.class),
	EXTERNAL_APP_EDIT(ExternalAppProvider.class),
	;

	/**
	 * A raw generator class, so the factory has to cast each instance it creates.
	 */
	private final Class<? extends NamedBeanGenerator> beanClass;

	private NamedBeanType(Class<? extends NamedBeanGenerator> beanClass) {
		this.beanClass = beanClass;
	}

	public Class<? extends NamedBeanGenerator> getBeanClass() {
		return beanClass;
	}

	/**
	 * Linear scan over the constants, so "quicktools" and "QuickTools" both return QUICKTOOLS. An
	 * unknown or null name throws IllegalArgumentException carrying that name.
	 */
	public static NamedBeanType findByName(final String name) {
		for (final NamedBeanType type : values()) {
			if (type.name().equalsIgnoreCase(name)) {
				return type;
			}
		}
		throw new IllegalArgumentException(name);
	}
}
