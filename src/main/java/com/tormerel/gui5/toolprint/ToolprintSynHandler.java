/*
 * Maps the print tool's query beans in two steps. convertQr turns a generic QR into a print
 * request that carries only the print page id and the feature id. createQr turns that request into
 * the print SYN the client needs. The SYN is filled from the current group project's map context
 * and TOOL_PRINT config, the shared projection and output-format lists, and, for a found feature,
 * its index polyline. The named beans passed in are appended unchanged.
 */
package com.tormerel.gui5.toolprint;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Choice;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolprint_Syn;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Projection;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolprint_Syn;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.print.PrintTemplateProvider;
import com.tormerel.core.config.project.TOOL_PRINT_Config;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.connectivity.items.ProjectionEntry;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.catalog.ProjectionLists;
import com.tormerel.gui5.print.PrintIndexSupport;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.gui5.query.QrMapper;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 *
 * @see QrMapper
 */
public class ToolprintSynHandler implements QrMapper {
	public static final String TEMPLATE_PRESELECT_ID = "id_template_preselect";

	@Override
	public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr qr) {
		// Print templates and snap profiles are the linked named bean types whatever QR is given,
		// and a new EnumSet is built on each call.
		return EnumSet.of(NamedBeanType.TEMPLATES_PRINT, NamedBeanType.PROFILES_SNAP);
	}

	/**
	 * @see QrMapper
	 */
	public Type_Gui5_Get_Toolprint_Syn buildPrintRequest(ToolType tool_typ, Type_Gui5_Qr specific_qr, List<Type_Gui5_Named_Bean> named_beans) {
		Type_Gui5_Get_Toolprint_Syn req = new Type_Gui5_Get_Toolprint_Syn();

		// Both values are read by property name from the generic QR; the tool type and named beans
		// are not used here.
		req.setPrintpage_Id(specific_qr.getPropertyValueByName("printpage_id"));
		req.setFeatureid(specific_qr.getPropertyValueByName("featureid"));

		return req;
	}

	/**
	 * @see QrMapper
	 */
	public Type_Gui5_Toolprint_Syn buildPrintSyn(ToolType tool_typ, Type_Gui5_Get_Toolprint_Syn specific_qr, List<Type_Gui5_Named_Bean> named_beans) {
		Type_Gui5_Toolprint_Syn syn = new Type_Gui5_Toolprint_Syn();
		// The project is fetched once and reused below for the resolver and for the TOOL_PRINT
		// config.
		final Project PROJECT_INSTANCE = GroupProjectSession.requireGroupProject().markStarted();

		final ProjectionResolver RESOLVER = PROJECT_INSTANCE.getMapContext().getResolver();
		PrintTemplateProvider.init();
		syn.setDefaultProjectionId(RESOLVER.getPrintReferenceId());

		// Every projection in the shared list becomes a SYN projection: value and label are turned
		// into text, and the clipboard XY and geographic flags are kept.
		for (final ProjectionEntry PROJ : ProjectionLists.getAllProjections()) {
			final Type_Gui5_Projection p = new Type_Gui5_Projection();
			p.setValue(String.valueOf(PROJ.getValue()));
			p.setLabel(String.valueOf(PROJ.getLabel()));
			p.setIs_Clipboard_Xy(PROJ.isClipboardXy());
			p.setIs_Geographic(PROJ.isGeographic());

			syn.getProjections().add(p);
		}

		// formats
		for (ConnectionOption format : PrintIndexSupport.getOutputFormats()) {
			Type_Gui5_Choice c = new Type_Gui5_Choice();
			c.setLabel(format.getLabel());
			c.setValue(String.valueOf(format.getValue()));

			syn.getFormats().add(c);
		}
		// The default is sent as the name of the enum constant that getDefaultOutputFormat
		// returns.
		syn.setDefaultFormat(PrintIndexSupport.getDefaultOutputFormat().name());

		// Rotation enabled
		final TOOL_PRINT_Config CONFIG = PROJECT_INSTANCE.getConfig(TOOL_PRINT_Config.class);
		// Each branch sets the flag, so the SYN always carries an explicit TRUE or FALSE rather
		// than an unset value; the same holds for the print resolution flag below.
		if (CONFIG.isDo_Enable_Rotated()) syn.setIs_Rotation_Enabled(Boolean.TRUE);
		else syn.setIs_Rotation_Enabled(Boolean.FALSE);

		if (CONFIG.isShow_Print_Resolution()) syn.setIs_Show_Print_Resolution(Boolean.TRUE);
		else syn.setIs_Show_Print_Resolution(Boolean.FALSE);

		// preselect feature
		if (!Objects.isVoid(specific_qr.getFeatureid())) {
			final IPointCollPolyline index_feature = PrintIndexSupport.findIndexPolyline(specific_qr.getFeatureid());
			if (index_feature != null) {
				syn.setIndex_Geometry(index_feature.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
			}
		}

		syn.getNamed_Beans().addAll(named_beans);

		return syn;
	}

	@Override
	public Type_Gui5_Qr createQr(ToolType tool_typ, Type_Gui5_Qr specific_qr, List named_beans) {
		// The cast throws ClassCastException unless the QR is a Type_Gui5_Get_Toolprint_Syn, such
		// as the one convertQr builds.
		return buildPrintSyn(tool_typ, (Type_Gui5_Get_Toolprint_Syn) specific_qr, named_beans);
	}

	@Override
	public Type_Gui5_Qr convertQr(ToolType tool_typ, Type_Gui5_Qr specific_qr, List named_beans) {
		return buildPrintRequest(tool_typ, specific_qr, named_beans);
	}
}
