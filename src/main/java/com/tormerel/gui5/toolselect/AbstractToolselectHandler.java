package com.tormerel.gui5.toolselect;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolselect;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolselect;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.DEFAULTS_WEBGIS_Config;
import com.tormerel.functions.data.layer.user.UserLayerUtils;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.gui5.query.QrMapper;
import com.tormerel.gui5.tools.IdentifyToolHandler;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * A QR to SYN mapping handler for select tools.
 *
 * @param <Q> Root propriated QR bean's class (Get_Toolselect_*)
 * @param <R> Root propriated SYN bean's class (Toolselect_*)
 *
 * @see QrMapper
 */
public abstract class AbstractToolselectHandler<Q extends Type_Gui5_Get_Toolselect, R extends Type_Gui5_Toolselect> implements QrMapper {
	/**
	 * Returns a fresh mutable EnumSet on each call, which subclasses extend in place.
	 */
	@Override
	public Set<NamedBeanType> getNamedBeanTypes(Type_Gui5_Qr qr) {
		return EnumSet.of(NamedBeanType.LAYERS_SELECT);
	}

	/**
	 * @return A new matching request bean
	 */
	abstract Q createRequest();

	/**
	 * @return A new matching response bean
	 */
	abstract R createResponse();

	/**
	 * Whether the client should filter the layer collection; each subclass reads this from its own
	 * tool config.
	 */
	abstract boolean isFilterLayercollection();

	/**
	 * Always create QR
	 *
	 * @param tool_typ
	 * @param specific_qr
	 * @param named_beans
	 *
	 * @see QrMapper
	 */
	public Q buildRequest(ToolType tool_typ, Type_Gui5_Qr specific_qr, List<Type_Gui5_Named_Bean> named_beans) {
		// The incoming QR and named beans are ignored; the request is always a new, empty bean of
		// the subclass type.
		return createRequest();
	}

	/**
	 *
	 * @param tool_typ given
	 * @param req given
	 * @param named_beans given
	 * @return ready
	 *
	 * @see QrMapper
	 */
	public R buildResponse(ToolType tool_typ, Q req, List<Type_Gui5_Named_Bean> named_beans) {
		R syn = createResponse();

		// Marks the group project started as a side effect before reading the defaults config.
		boolean _isAll_Layers_Preselect = GroupProjectSession.requireGroupProject().markStarted().getConfig(DEFAULTS_WEBGIS_Config.class).isUse_All_Layers();
		boolean show_Multilayer_Entry = UserLayerUtils.hasActiveLayer(EAuthorizableAction.SELECT_SPATIAL);
		// The multiple spatial layers check from the named beans runs only when no active user
		// layer allows spatial selection.
		if (!show_Multilayer_Entry) show_Multilayer_Entry = IdentifyToolHandler.hasMultipleSpatialLayers(named_beans, show_Multilayer_Entry);
		syn.setIs_All_Layers_Preselectable(_isAll_Layers_Preselect);
		syn.setIs_Show_Multilayer_Entry(show_Multilayer_Entry);
		syn.setIs_Filter_Layercollection(isFilterLayercollection());

		// Named beans are appended last and unchanged.
		syn.getNamed_Beans().addAll(named_beans);
		return syn;
	}

	@Override
	public Type_Gui5_Qr toResponse(ToolType tool_typ, Type_Gui5_Qr req, List named_beans) {
		// Unchecked cast; a wrong QR subtype fails later at first typed use, not here.
		return buildResponse(tool_typ, (Q) req, named_beans);
	}

	@Override
	public Type_Gui5_Qr toRequest(ToolType tool_typ, Type_Gui5_Qr specific_qr, List named_beans) {
		return buildRequest(tool_typ, specific_qr, named_beans);
	}

	/** QrMapper's name for {@link #getNamedBeanTypes(Type_Gui5_Qr)}. */
	@Override
	public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr qr) {
		return getNamedBeanTypes(qr);
	}

	/** QrMapper's name for {@link #toRequest(ToolType, Type_Gui5_Qr, List)}. */
	@Override
	public Type_Gui5_Qr convertQr(ToolType tool_typ, Type_Gui5_Qr specific_qr, List named_beans) {
		return toRequest(tool_typ, specific_qr, named_beans);
	}

	/** QrMapper's name for {@link #toResponse(ToolType, Type_Gui5_Qr, List)}. */
	@Override
	public Type_Gui5_Qr createQr(ToolType tool_typ, Type_Gui5_Qr req, List named_beans) {
		return toResponse(tool_typ, req, named_beans);
	}
}
