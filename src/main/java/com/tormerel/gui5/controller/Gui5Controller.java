/*
 * Handles a GUI request by turning every HTTP parameter into a property of a query bean and
 * checking the web session named by the synergis_session parameter. It then picks a tool type from
 * the gui_m property and runs that tool's mapper for the detected gui, which yields a
 * request/response pair. A status is attached to the pair, and it is rendered through the view
 * named by gui_v or through the tool's default view. Any exception inside the main try block is
 * rendered instead through the error view for the gui, with an error bean carrying the exception
 * message. The context setup and the query bean are built before that block, so a failure there is
 * not turned into an error view.
 */
package com.tormerel.gui5.controller;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Error;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Metainfo;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Property;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Status;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiDetector;
import com.tormerel.core.connectivity.errors.ErrorMappers;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.controller.BaseRequestController;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.modelandview.ViewFactory;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.request.RequestLogContext;
import com.tormerel.core.sessionmanagement.subsession.SessionFactory;
import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.file.FileUtil.FileLocation;
import com.tormerel.core.util.http.servlet.HttpRequestUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.QueryPair;
import com.tormerel.gui5.WebOfficeContext;
import com.tormerel.gui5.namedbeans.NamedBeanFactory;
import com.tormerel.gui5.query.QrMapper;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.log4j.Level;

public class Gui5Controller extends BaseRequestController {
	
	/**
	 * Names looked up among the query bean's properties: gui_m must name a ToolType, and gui_v may
	 * override the view path.
	 */
	private final static IParameterDescription<PARAM> mvcParameter = PARAM.gui_m;
	private final static IParameterDescription<PARAM> viewParameter = PARAM.gui_v;



	
	
	@Override
	public ModelAndViewHolder processRequest(IHttpRequestWrapper request,
			ResponseWrapper2 response) {
		
		
		// Installed first, before the query bean or any other bean of this request is created.
		AGui5Bean.setGui5Context(new WebOfficeContext());
		
		
		// Built outside the try so the error path can pair the original request bean with the
		// error bean.
		Type_Gui5_Qr requestBean = buildQr(request);
		
		
		
		try {
		

			
			
			
			SessionManager sessionManager = HttpRequestUtil.resolveWebSessionWithHeader(request, response);
			
			
			// requireSynergisSession always throws, so a manager with no sessions ends here in the
			// catch block below.
			if (!sessionManager.hasSynergisSessions()) {
				requireSynergisSession();
			}
			
			
			String sessionKeyValue = request.getParameterValue(PARAM.synergis_session);
			
			// The session key is mandatory for every request, and its absence becomes an error
			// view rather than a crash.
			if (sessionKeyValue == null) {
				throw ThrowableUtil.wrap("failed to get param \"synergis_session\" from request, please provide a valid synergis_session value with every gui request", (Throwable)null);
			}


			
			
			final SessionKey sessionKey = SessionFactory.createSessionWithId(sessionKeyValue);
			final WebSession session = sessionManager.findWebSession(sessionKey);

			// An unknown key is reported as an expired subsession, not as a missing parameter.
			if (session == null) {
				throw SubsessionException.ofExpired(sessionKey);
			}
			
			
			
			// status source without an attached request
			NullRequestSource requestSource = new NullRequestSource();


			
			// The try/finally populates the log context for the request even when binding the
			// session to the registry throws.
			try {		
				InjectorHolder.getInjector().getInstance(WebsessionRegistry.class)
					.getRegistry().bindSession(request, session.getKey());
			}
			finally {
				RequestLogContext.populateRequestContext(request);
			}

			
			
			
			
			// Throws when gui_m is absent or names no ToolType, which routes the request to the
			// error view.
			ToolType toolType = resolveMvc(requestBean);

			EGui gui = GuiDetector.resolveGui(request);
			
			
			// The mapper depends on both the tool and the gui detected from the request, so one
			// tool can answer differently per client.
			QrMapper<?, ?> rw = toolType.getHandler(gui);
			
			QueryPair result = executeRequest(toolType, requestBean, rw);
			
			
			
			// If the mapper gives no status, an empty one is used so the result always carries a
			// status object.
			Type_Gui5_Status status = ErrorMappers.ofStatus().mapStatus(requestSource)
					.orElseGet(() -> new Type_Gui5_Status());
			
			result.setStatus(status);
			
			
			
			
			
		
			
			
			String viewPath = selectView(requestBean, toolType, gui);
			
			// The chosen view must exist under the ROOT location; a path that passed selectView
			// but has no file still ends in the error view.
			if (!FileUtil.existsIn(FileLocation.ROOT, viewPath)) {
				throw ThrowableUtil.wrap("the view (viewPath: " + viewPath + ") specified does not exist", (Throwable)null);
			}

			
			logResult(requestBean, result);
			
			
			// The error view for the same gui is handed to the factory alongside the normal view.
			return ViewFactory.createGuiView(result, viewPath, errorViewPath(gui));
		}
		catch (Exception e) {

			
			return buildErrorResponse(request, requestBean, e);
		}

	}
	
	
	
	/**
	 * Re-detects the gui from the request because the failure may have happened before the gui was
	 * resolved; the error view is passed as both view and error view.
	 */
	private static ModelAndViewHolder buildErrorResponse(IHttpRequestWrapper request, Type_Gui5_Qr requestBean, Exception e) {
		QueryPair result = errorResult(requestBean, e);
		
		logError(e);
		logResult(requestBean, result);
		
		String viewName = errorViewPath(GuiDetector.resolveGui(request));
		
		
		return ViewFactory.createGuiView(result, viewName, viewName);
	}
	
	
	private static void logError(Exception e) {
		if (Logs.GUI.isEnabledFor(Level.WARN)) {
			String message = errorMessage(e);
			ThrowableUtil.logWarn(
				Logs.GUI,
				String.format("FAILED :: to process GUI5 request: %s", message),
				e
			);
		}
	}
	
	/**
	 * Only feeds the log: UncheckedException contributes its admin message, while the
	 * client-facing bean gets getMessage from errorResult.
	 */
	private static String errorMessage(Exception e) {
		if (e instanceof UncheckedException) {
			return ((UncheckedException) e).getAdminMessage();
		}
		else {
			return e.toString();
		}
	}
	
	private static String errorViewPath(EGui gui) {
		return ToolType.ERROR.getViewPath(gui);
	}
	
	
	/**
	 * The response bean holds only the error; its message is null when the exception has none.
	 */
	private static QueryPair errorResult(Type_Gui5_Qr requestBean, Exception e) {
		Type_Gui5_Qr errorBean = new Type_Gui5_Qr();
		Type_Gui5_Error error = new Type_Gui5_Error();
		
		error.setMessage(e.getMessage());
		errorBean.setError(error);
		
		return new QueryPair(requestBean, errorBean);
	}
	
	
	

	/**
	 * Never returns normally; the wrapped exception is thrown to the caller.
	 */
	private static void requireSynergisSession() {
		throw ThrowableUtil.wrap("no synergis-sessions in http-session. this can be caused by an expired http-session or invalid (direct) gui access, gui access must be made within a valid session context", (Throwable)null);
	}
	
	
	
	/**
	 * @return the viewPath, or an empty Optional if path is invalid
	 */
	public static Optional<String> resolveViewPath(String viewPath) {
		
		// A path that resolves outside ROOT, or into WEB_INF, yields an empty Optional, so gui_v
		// cannot point at protected or external files.
		File file = FileLocation.ROOT.resolve(viewPath);
		
		
		if (FileLocation.ROOT.isUnder(file) && !FileLocation.WEB_INF.isUnder(file)) {
			return Optional.of(viewPath);
		}
		else {
			return Optional.empty();
		}
	}
	
	

	

	
	
	/**
	 * A gui_v override is honoured only when the tool is visible for this gui; an invalid path
	 * silently falls back to the tool's default view.
	 */
	public static String selectView(Type_Gui5_Qr requestBean, ToolType toolType, EGui gui) {
		
		String viewPath = requestBean.getPropertyValueByName(viewParameter.getName(), false);
		
		// Absent or void gui_v keeps the tool default; a present value is used only for tools
		// visible for this gui, otherwise it is logged and ignored.
		if (!Objects.isVoid(viewPath)) {
			if (toolType.isVisible(gui))
				return resolveViewPath(viewPath).orElseGet(() -> toolType.getViewPath(gui));
			else {
				if (Logs.CLIENT.isEnabledFor(Level.WARN)) {
					ThrowableUtil.logWarn(
						Logs.CLIENT, 
						"ignoring \"" + viewParameter.getName() + "\" parameter (value: " + viewPath + ") since the MVC specified through \"" + mvcParameter.getName() + "\" (gui5MVC: " + toolType + ") does not allow overriding it's default view", 
						null
					);
				}
			}
		}
		
		return toolType.getViewPath(gui);
	}
	
	

	
	/**
	 * Both a missing gui_m and an unmatched name are wrapped and thrown; the underlying lookup
	 * error is kept as the cause.
	 */
	private static ToolType resolveMvc(Type_Gui5_Qr requestBean) {
		
		String mvcPrameterValue = requestBean.getPropertyValueByName(mvcParameter.getName(), false);
		
		if (!Objects.isVoid(mvcPrameterValue)) {
			try {
				return ToolType.fromName(mvcPrameterValue);
			}
			catch (Exception e) {
				throw ThrowableUtil.wrap("failed to match param \"" + mvcParameter.getName() + "\" (value: " + mvcPrameterValue + ") to a valid EGui5MvcMap constant value", e);
			}
		}
				
		else {
			throw ThrowableUtil.wrap("failed to get param \"" + mvcParameter.getName() + "\" from request, please provide a valid constant value as defined in EGui5MvcMap", (Throwable)null);
		}
	}
	
	
	private static Type_Gui5_Qr buildQr(IHttpRequestWrapper request) {
		
		Type_Gui5_Qr requestBean = new Type_Gui5_Qr();
		
		Map<String, String[]> parameterMap = requestParameters(request); 
		

		
		// A parameter with several values becomes several properties with the same name, in the
		// order the servlet reports them.
		for (Map.Entry<String, String[]> entry : parameterMap.entrySet()) {
			
			final String paramName = entry.getKey();
			final String[] values = entry.getValue();

			
			for (final String value : values) {
				requestBean.getProperties().add(createProperty(paramName, value));
			}
		}
		
		return requestBean;
	}
	
	/**
	 * A null wrapper or servlet request yields no properties, which later makes resolveMvc fail
	 * for lack of gui_m.
	 */
	private static Map<String, String[]> requestParameters(IHttpRequestWrapper httpRequest) {
		if (httpRequest != null && httpRequest.getServletRequest() != null) {
			return httpRequest.getServletRequest().getParameterMap();
		}
		else {
			return Collections.emptyMap();
		}
	}
	
	
	private static Type_Gui5_Property createProperty(String name, String value) {
		
		Type_Gui5_Property property = new Type_Gui5_Property();
		
		property.setName(name);
		property.setValue(value);
		
		return property;
	}
	
	/**
	 * Only the product level of the current group project is copied into the meta info.
	 */
	private static Type_Gui5_Metainfo createMetainfo(GroupProject gp) {
		
		Type_Gui5_Metainfo metainfo = new Type_Gui5_Metainfo();
		
		metainfo.setProduct_Level(gp.getProductInfo().getProductLevel().value());

		return metainfo;
	}
	
	
	
	/**
	 * The mapper's linked targets decide which named beans are built; the same beans go to
	 * convertQr and then to createQr. A null response gets no meta info, and any exception is
	 * wrapped with a common message.
	 */
	private static <Q extends Type_Gui5_Qr, R extends Type_Gui5_Qr> QueryPair executeRequest(ToolType toolType, Type_Gui5_Qr requestBean, QrMapper<Q, R> rw) {
		try {
			GroupProject gp = GroupProjectSession.getCurrentGroupProject();
			List<Type_Gui5_Named_Bean> contextBeans = NamedBeanFactory.getBeans(gp, rw.getLinkedTargets(requestBean), requestBean);
			
			Q qBean = rw.convertQr(toolType, requestBean, contextBeans);
			
			R rBean = rw.createQr(toolType, qBean, contextBeans);
			
			if (rBean != null)
				rBean.setMeta_Info(createMetainfo(gp));
			
			return new QueryPair(qBean, rBean);
		}
		catch (Exception e) {
			throw ThrowableUtil.wrap("failed to process GUI5 request", e);
		}
	}

	
	
	
	private static void logResult(Type_Gui5_Qr requestBean, QueryPair result) {
		// The log message is built only when debug logging is on, so its description costs nothing
		// otherwise.
		if (Logs.CLIENT.isDebugEnabled()) {
			RequestLogMessage logMessage = new RequestLogMessage(requestBean, result);
			Logs.CLIENT.debug(logMessage.describe());
		}
	}
	
	

}
