package com.tormerel.core.modelandview;

import com.tormerel.comm.beans.scom.SYN_COMMON;
import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.comm.beans.wocomm_cs.Synservice_Format;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiDetector;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.modelandview.export.MapImageView;
import com.tormerel.core.modelandview.json.RestJsonView;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.HttpParam;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.gui5.QueryPair;
import com.tormerel.gui5.WebOfficeContext;

import java.util.EnumSet;
import java.util.Optional;
import java.util.function.Function;

import org.apache.commons.lang3.StringUtils;

/**
 * Factory class to create prepared {@link ModelAndView} for all distribution formats. The prepared {@link ModelAndView}
 * can also be modified afterwards.<br />
 *
 */
public final class ViewFactory {

	/**
	 * {@link GuiResolver} to detect the whole stuff from outside.
	 */
	private static final GuiResolver guiHelper = InjectorHolder.getInjector().getInstance(GuiResolver.class);

	/**
	 * hidden constructor.
	 */
	private ViewFactory() {
	}

	/**
	 * Creates a view which forwards the request to the forward path and to the fallback path if forwarding fails.
	 * <br />
	 * IMPORTANT: If both paths are equal, a failing forward is rethrown.
	 * 
	 * @param pair
	 *            to be rendered, must not be null.
	 * @param forwardRelPath
	 *            must not be blank.
	 * @param fallbackPath
	 *            must not be blank
	 * @return prepared view
	 */
	public static ModelAndViewHolder createGuiView(final QueryPair pair, final String forwardRelPath,
			final String fallbackPath) {
		// Equal forward and fallback paths turn off fallback, so a failing forward is rethrown.
		return new ModelAndViewHolder(new GuiForwardView(forwardRelPath, fallbackPath), new GuiViewModel(pair));
	}

	/**
	 * Creates a {@link ModelAndView} to render a single common element as json.
	 * 
	 * @param common
	 *            the object to return, must not be {@code null}.
	 * @return {@link ModelAndView} to be returned by the controller.
	 */
	public static ModelAndViewHolder createCommonView(final SYN_COMMON common) {
		return new ModelAndViewHolder(new CommonJsonView(), new CommonModel(common));
	}

	/**
	 * Creates a (pretty-printed) xml view which just extracts the xml string from response an put the string to
	 * response.
	 * 
	 * @param c
	 *            to be rendered as pretty-printed xml.
	 * @return {@link ModelAndView} to be returned by the controller.
	 */
	public static ModelAndViewHolder createXmlView(final SYN_CS_Client c) {
		return new ModelAndViewHolder(new XmlView(), new XmlModel(c));
	}

	/**
	 * This function creates a full mapped json resposne.
	 *
	 * @param c
	 *            Synservice_Client which includes the whole backed result.
	 * @return ModelAndView which can be returned.
	 */
	public static ModelAndViewHolder createGuiClientView(SYN_CS_Client c) {
		// set gui5 context to weboffice
		AGui5Bean.setGui5Context(new WebOfficeContext());
		// Sets the GUI5 context as a side effect before building the view; callers reach this
		// through several client paths.
		return new ModelAndViewHolder(new JsonView(), new SynClientJsonModel(c));
	}

	/**
	 * Creates an xml view which writes the given path string.
	 * 
	 * @param path
	 *            to be rendered.
	 * @return {@link ModelAndView} to be returned by the controller.
	 */
	public static ModelAndViewHolder createPathView(final String path) {
		return new ModelAndViewHolder(new XmlView(), new PathViewModel(path));
	}

	/**
	 * Creates a plain text view which writes the given string.
	 * 
	 * @param text
	 *            to be rendered.
	 * @return {@link ModelAndView} to be returned by the controller.
	 */
	public static ModelAndViewHolder createPlainTextView(final String text) {
		// PathViewModel is reused only because it renders any string unchanged.
		return new ModelAndViewHolder(new PlainTextView(), new PathViewModel(text));
	}

	/**
	 * Creates an xml view which writes the xml string of the rendered gui.
	 * 
	 * @param gui
	 *            to be rendered.
	 * @return {@link ModelAndView} to be returned by the controller.
	 */
	public static ModelAndViewHolder createConnectivityView(final RenderedGui gui) {
		return new ModelAndViewHolder(new XmlView(), new ConnectivityModel(gui));
	}

	/**
	 * Creates a tile view which writes the tile bytes of the client.
	 * 
	 * @param c
	 *            Synservice_Client which includes the tile bytes.
	 * @return {@link ModelAndView} to be returned by the controller.
	 */
	public static ModelAndViewHolder createTileView(final SYN_CS_Client c) {
		// XmlModel marshals the whole client to XML at construction, even though TileView uses
		// only the object.
		return new ModelAndViewHolder(new TileView(), new XmlModel(c));
	}

	/**
	 * Creates a view for the requested rest format.
	 * 
	 * @param servicFormat
	 *            the requested format, must not be {@code null}.
	 * @param c
	 *            Synservice_Client which includes the whole backed result.
	 * @return ModelAndView which can be returned.
	 */
	public static ModelAndViewHolder createRestView(Synservice_Format servicFormat, SYN_CS_Client c) {

		// Checked before the switch, which would otherwise throw a NullPointerException on a null
		// enum.
		if (servicFormat == null) {
			throw ThrowableUtil.wrap("Argument 'format' is missing!", null);
		}

		switch (servicFormat) {
		case IMAGE:
			// this is image which doesn't need the objects render string. just render. and on-the-fly
			return new ModelAndViewHolder(new MapImageView(), new XmlModel(c));
		case JSON:
			return new ModelAndViewHolder(new RestJsonView(), new XmlModel(c));
		case XML:
			// default
			return createXmlView(c);
		// Reached only by enum constants not listed above.
		default:
			throw ThrowableUtil.wrap("invalid rest response format (" + servicFormat + ")", null);
		}
	}

	/**
	 * Creates a wrapped or gui view.
	 * 
	 * @param request
	 *            as uplifted request from cc.
	 * @param response
	 *            should be already filled with inset client.
	 * @param requestWrapper
	 *            identifiying the gui and type of information required.
	 * @return correct view.
	 */
	public static ModelAndViewHolder createMultipartView(final SYN_CS_Client request, SYN_CS_Client response,
			final IHttpRequestWrapper requestWrapper) {
		// A request counts as multipart only when its first REQS entry exists and carries
		// REQUEST_MULTIPART; a null request or empty list falls through to the client view.
		boolean isMultipart = request != null && !request.getREQS().isEmpty() && request.getREQS().get(0) != null
				&& request.getREQS().get(0).getREQUEST_MULTIPART() != null;
		if (isMultipart) {
			return createWrappedView(response, requestWrapper);
		} else {
			return createClientView(response, requestWrapper);
		}
	}

	/** Same as {@link #createMultipartView(SYN_CS_Client, SYN_CS_Client, IHttpRequestWrapper)}. */
	public static ModelAndViewHolder createWrappedView(final SYN_CS_Client request, SYN_CS_Client response,
			final IHttpRequestWrapper requestWrapper) {
		return createMultipartView(request, response, requestWrapper);
	}

	public static ModelAndViewHolder createWrappedView(SYN_CS_Client c, IHttpRequestWrapper requestWrapper) {

		// gui5?
		if (guiHelper.isAnyGui(EGui.coresyn, EGui.corejs, EGui.flexjs)) {
			return ViewFactory.createClientView(c, requestWrapper);
		} else {

			// however best suited mobile view?
			EJsp jsp = EJsp.XML_WRAP;
			// Mobile takes precedence over synadmin when both apply.
			if (guiHelper.isMobile()) {
				jsp = EJsp.XML_WRAP_MOBILE;
			} else if (GuiDetector.isSynadminRequest(requestWrapper)) {
				jsp = EJsp.XML_WRAP_SYNADMIN;
			}
			// create wrapped view
			return new ModelAndViewHolder(new JspView(jsp), new XmlModel(c));
		}
	}

	/**
	 * Creates best suited view - usually json (iff coresyn) or xml. (synadmin)
	 * 
	 * @param client
	 *            to be rendered
	 * @param requestWrapper
	 *            identifiying the gui and type of information required.
	 * @return view based model-and-view
	 */
	public static ModelAndViewHolder createClientView(SYN_CS_Client client, final IHttpRequestWrapper requestWrapper) {
		// Synadmin always receives XML, even when a client parameter names a GUI5 client.
		if (GuiDetector.isSynadminRequest(requestWrapper)) {
			return ViewFactory.createXmlView(client);
		}

		// An explicit client parameter that matches a known EGui takes precedence over
		// header-based detection; an unknown value falls through to the header checks.
		Optional<Function<SYN_CS_Client, ModelAndViewHolder>> viewFactory = getClientParam(requestWrapper)
				.flatMap(ViewFactory::findGuiByIdentifier) // find the gui if + identifiable
				.map(ViewFactory::selectGuiAdapter); // select best match
		if (viewFactory.isPresent()) {
			return viewFactory.get().apply(client);
		}

		// header
		if (GuiDetector.isCoreRequest(requestWrapper) || GuiDetector.isCoreJsRequest(requestWrapper)
				|| GuiDetector.isFlexRequest(requestWrapper)) {
			return ViewFactory.createGuiClientView(client);
		} else {
			return ViewFactory.createXmlView(client);
		}
	}

	/**
	 * Selects an adapter based on the supplied {@link EGui}.
	 *
	 * Unknown or unsupported GUIs will be handled as if xml or jsp
	 * are requested.
	 */
	private static Function<SYN_CS_Client, ModelAndViewHolder> selectGuiAdapter(final EGui gui) {
		// Must stay in step with the GUI set in createWrappedView and the header checks in
		// createClientView.
		if (EnumSet.of(EGui.coresyn, EGui.corejs, EGui.flexjs).contains(gui)) {
			return ViewFactory::createGuiClientView;
		} else {
			return ViewFactory::createXmlView;
		}
	}

	/**
	 * Returns an {@link Optional} of the parsed {@link EGui}.
	 *
	 * To parse the the method checkes the identifier against
	 * the identifier of each {@link EGui}.
	 *
	 * Note: If there is none present, an empty {@link Optional} is returned.
	 */
	private static Optional<EGui> findGuiByIdentifier(String identifier) {
		// findAny: when several identifiers match, the choice among them is not fixed.
		return EnumSet.allOf(EGui.class).stream().filter(gui -> matchesGui(identifier, gui)).findAny();
	}

	/**
	 * Supplies the raw value of the client parameter, if present.
	 */
	private static Optional<String> getClientParam(final IHttpRequestWrapper requestWrapper) {
		// Empty when the parameter is absent; the raw value is not decoded.
		return Optional.ofNullable(requestWrapper.getParameter(PARAM.client)).map(HttpParam::getRawValue);
	}

	/**
	 * Tests if the identifier equals the identifier of the gui, ignoring case.
	 */
	private static boolean matchesGui(final String identifier, final EGui element) {
		// A null identifier matches no gui.
		return StringUtils.equalsAnyIgnoreCase(identifier, element.getIdentifier());
	}
}
