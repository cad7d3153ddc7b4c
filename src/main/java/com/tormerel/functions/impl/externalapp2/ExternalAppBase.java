package com.tormerel.functions.impl.externalapp2;

import com.tormerel.core.data.ValueSource;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Externalapp_Method;
import com.tormerel.core.config.project.Display_Mode_Iframe;
import com.tormerel.core.config.project.Display_Mode_Popup;
import com.tormerel.core.config.project.EXTERNALAPP_HYPERLINK_Config;
import com.tormerel.core.config.project.EXTERNALAPP_PARAMETERIZED_Config;
import com.tormerel.core.config.project.Externalapp_;
import com.tormerel.core.config.project.Externalapp_Use_List;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.util.StringUtil;

import java.math.BigInteger;
import java.util.List;
import java.util.Set;

/**
 * Shared base for external applications: holds the config, where the result is shown and the two
 * URL parameter flags read once at construction.
 */
public abstract class ExternalAppBase<E extends Externalapp_, C extends ConfigParameter> implements ExternalApp<E, C> {

	private final static GuiResolver guiService = InjectorHolder.getInjector().getInstance(GuiResolver.class);

	public static final String EXTAPP_TYPE = "extapp";

	/**
	 * Each instance gets its own generated id, so two apps built from the same config still have
	 * different identifiers.
	 */
	private final String identifier = StringUtil.createUID();

	private final E externalApp;

	private final ResultDisplayTarget source;

	private final boolean addClientParam;

	private final boolean addLanguageParam;

	public ExternalAppBase(final E externalApp, final ResultDisplayTarget source) {
		this.externalApp = externalApp;
		this.source = source;
		// A null config is accepted; both parameter flags then stay false.
		if(externalApp != null){
			addClientParam = externalApp.isAdd_Client_Param();
			addLanguageParam = externalApp.isAdd_Language_Param();
		} else {
			addClientParam = false;
			addLanguageParam = false;
		}
	}

	@Override
	public String getIdentifier(){
		return identifier;
	}

	@Override
	public final E getConfig() {
		// Config is checked on every access, but only when present; callers must still handle a
		// null return.
		if (externalApp != null) {
			externalApp.check();
		}
		return externalApp;
	}

	@Override
	public String getAccessFlagId(){
		final Externalapp_ config = getConfig();
		if(config == null){
			return null;
		}
		return config.getUm_Acc_Flag_Id();
	}

	@Override
	public boolean isDisabled() {
		// A missing config counts as enabled.
		return externalApp != null && externalApp.isDisabled();
	}

	@Override
	public ResultDisplayTarget getSource() {
		return source;
	}

	@Override
	public BigInteger getPopupWidth() {
		// Unlike getConfig, the popup size and icon getters dereference the config without a null
		// check, so they need a non-null config.
		return externalApp.getPopupwidth();
	}

	@Override
	public BigInteger getPopupHeight() {
		return externalApp.getPopupheight();
	}

	@Override
	public String getIconUrl() {
		// The mobile check comes before the flexjs check, so a client reporting both gets the
		// mobile icon.
		if (guiService.isMobile()) {
			return externalApp.getExtapp_Icon_Mobile();
		}
		else if (guiService.isFlexjs()) {
			return externalApp.getExtapp_Icon_Flexjs();
		}
		else {
			return externalApp.getExtapp_Icon();
		}
	}

	/**
	 * The iframe mode wins when both are configured; null when neither is.
	 */
	public static String resolveTarget(final Display_Mode_Iframe iframe, final Display_Mode_Popup popup) {
		if (iframe != null)
			return iframe.getTarget();
		else if (popup != null)
			return popup.getTarget();
		else
			return null;
	}

	/**
	 * Options apply only to a pure popup; with an iframe present, or no mode at all, the result is
	 * "" rather than null.
	 */
	public static String resolvePopupOptions(final Display_Mode_Iframe iframe, final Display_Mode_Popup popup) {
		if (null == iframe && null != popup)
			return popup.getPopup_Options();
		else
			return "";
	}

	@Override
	public boolean isAddClientParam(){
		return addClientParam;
	}

	@Override
	public boolean isAddLanguageParam(){
		return addLanguageParam;
	}

	/**
	 * Whether the client shows buttons for the application, as configured.
	 */
	public boolean isProvideButtons() {
		return externalApp.isProvide_Buttons();
	}

	/**
	 * @return <code>true</code> unless the app is disabled
	 */
	public boolean isActive() {
		return !isDisabled();
	}

	/**
	 * The text shown for the app (tooltip); same as {@link #getDisplayName()}.
	 */
	public String getDisplayText() {
		return getDisplayName();
	}

	/**
	 * Same as {@link #getDisplayName()}.
	 */
	public String getTitle() {
		return getDisplayName();
	}

	/**
	 * Same as {@link #getHttpMethod()}.
	 */
	public Enum_Gui5_Externalapp_Method getMethod() {
		return getHttpMethod();
	}

	/**
	 * The target window of the app; same as {@link #getTarget()}.
	 */
	public String getTargetOut() {
		return getTarget();
	}

	/**
	 * Whether the user context is passed to the app; same as {@link #isUserContextRequired()}.
	 */
	public boolean isProvideUsercontext() {
		return isUserContextRequired();
	}

	/**
	 * Same as {@link #isProvideUsercontext()}.
	 */
	public boolean getProvideUsercontext() {
		return isProvideUsercontext();
	}

	/**
	 * The URL of the app for the given records; same as {@link #resolveUrl(AbstractResultColumn, Set)}.
	 */
	public Url buildUrl(final AbstractResultColumn<?> resultColumn, final Set<? extends AbstractRecordItem<?>> recordItems) {
		return resolveUrl(resultColumn, recordItems);
	}

	/**
	 * Same as {@link #buildUrl(AbstractResultColumn, Set)}.
	 */
	public Url createUrl(final AbstractResultColumn<?> resultColumn, final Set<? extends AbstractRecordItem<?>> recordItems) {
		return buildUrl(resultColumn, recordItems);
	}

	/**
	 * Whether the app is shown under its own name as result header (hyperlink and parameterized apps).
	 */
	public boolean isResultHeader() {
		final Externalapp_ config = getConfig();
		if (config instanceof EXTERNALAPP_HYPERLINK_Config) {
			return ((EXTERNALAPP_HYPERLINK_Config) config).isUse_Result_Header();
		}
		if (config instanceof EXTERNALAPP_PARAMETERIZED_Config) {
			return ((EXTERNALAPP_PARAMETERIZED_Config) config).isUse_Result_Header();
		}
		return false;
	}

	/**
	 * The configured column size of the app, null when the app has none.
	 */
	public Integer getColumnSize() {
		final Externalapp_ config = getConfig();
		if (config instanceof EXTERNALAPP_HYPERLINK_Config) {
			return (int) ((EXTERNALAPP_HYPERLINK_Config) config).getColumnsize();
		}
		if (config instanceof EXTERNALAPP_PARAMETERIZED_Config) {
			return (int) ((EXTERNALAPP_PARAMETERIZED_Config) config).getColumnsize();
		}
		return null;
	}

	/**
	 * Whether the app is called automatically for a multiple hit (parameterized apps).
	 */
	public boolean isAutohit() {
		final Externalapp_ config = getConfig();
		return config instanceof EXTERNALAPP_PARAMETERIZED_Config
				&& ((EXTERNALAPP_PARAMETERIZED_Config) config).isMultihit_Autocall();
	}

	/**
	 * Whether the app is given the coordinates of the records (parameterized apps).
	 */
	public boolean usesCoordinates() {
		final Externalapp_ config = getConfig();
		return config instanceof EXTERNALAPP_PARAMETERIZED_Config
				&& ((EXTERNALAPP_PARAMETERIZED_Config) config).isProvide_Coordinates();
	}

	/**
	 * The result fields the app reads its parameters from; same as {@link #getResultFields()}.
	 */
	public List<C> getUsedFields() {
		return getResultFields();
	}

	/**
	 * The window the app is shown in; same as {@link #getWindowPosition()}.
	 */
	public WindowPosition getDisplayMode() {
		return getWindowPosition();
	}

	/**
	 * Whether the coordinates of the record are added to the URL; same as {@link #usesCoordinates()}.
	 */
	public boolean isAddOriginCoordinates() {
		return usesCoordinates();
	}

	/**
	 * Same as {@link #isAddOriginCoordinates()}.
	 */
	public boolean isLinkedTarget() {
		return isAddOriginCoordinates();
	}

	/**
	 * Whether the app is called once per feature (single hit use of parameterized apps).
	 */
	public boolean isPerFeature() {
		final Externalapp_Use_List use = getUse();
		return use == Externalapp_Use_List.SINGLE___HIT || use == Externalapp_Use_List.SINGLE___AND___MULTIPLE___HIT;
	}

	/**
	 * Whether the app is called once for all features of a layer (multiple hit use of
	 * parameterized apps).
	 */
	public boolean isPerLayer() {
		final Externalapp_Use_List use = getUse();
		return use == Externalapp_Use_List.MULTIPLE___HIT || use == Externalapp_Use_List.SINGLE___AND___MULTIPLE___HIT;
	}

	private Externalapp_Use_List getUse() {
		final Externalapp_ config = getConfig();
		return config instanceof EXTERNALAPP_PARAMETERIZED_Config
				? ((EXTERNALAPP_PARAMETERIZED_Config) config).getExternalapp_Use() : null;
	}

	/**
	 * Whether the app is listed as an entry of its own; an app reading exactly one result field
	 * is attached to the column of that field instead.
	 */
	public boolean isStandalone() {
		return getResultFields().size() != 1;
	}

	/**
	 * Whether a link is shown with the column label (the menu item name) instead of the value;
	 * this is the case for apps shown as result header, see {@link #isResultHeader()}.
	 */
	public boolean useMenuItemName() {
		return isResultHeader();
	}

	/**
	 * Same as {@link #useMenuItemName()}: the link text is the display name of the field.
	 */
	public boolean isUseDisplayName() {
		return useMenuItemName();
	}

	/**
	 * Whether the value is still shown when no URL could be built: yes when the link text would
	 * have been the value itself, no when it would have been the display name
	 * ({@link #isUseDisplayName()}).
	 */
	public boolean isShowValueWithoutLink() {
		return !isUseDisplayName();
	}

	/**
	 * Whether the app makes its result identifiable: apps that are called per feature (all
	 * hyperlink apps, and parameterized apps used for single hits).
	 */
	public boolean isIdentifiable() {
		return getConfig() instanceof EXTERNALAPP_HYPERLINK_Config || isPerFeature();
	}

	/**
	 * The hyperlinks fallback flag of the client bean, as text: "true" when the app's buttons are
	 * hidden in the GUI (see {@link #isHidden()}), as the GUI5 result header does.
	 */
	public String getHyperlinksFallback() {
		return String.valueOf(isHidden());
	}

	/**
	 * The URL of the app for one record given as its values (e.g. a related record), see
	 * {@link #resolveUrlWithPrinter(AbstractResultColumn, ValueSource)}; null when the app
	 * builds no URL from a single value record.
	 */
	public Url resolveUrl(final AbstractResultColumn<?> resultColumn, final ValueSource record) {
		return resolveUrlWithPrinter(resultColumn, record);
	}
}
