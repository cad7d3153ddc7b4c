package com.tormerel.functions.impl.externalapp2;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Externalapp_Method;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.Externalapp_;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.util.Identifiable;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Contract for an external application that the GUI offers; the defaults describe a plain,
 * non-cacheable, visible, single-item link.
 */
public interface ExternalApp<E extends Externalapp_, C extends ConfigParameter> extends Identifiable {

	E getConfig();

	String getAccessFlagId();

	boolean isDisabled();

	ResultDisplayTarget getSource();

	BigInteger getPopupWidth();

	BigInteger getPopupHeight();

	/**
	 * @return either the configured id of an icon or a url to use for the icon.
	 */
	String getIconUrl();

	/**
	 * @return the name that should be displayed to the user.
	 */
	String getDisplayName();

	/**
	 * Returns a new empty list each call, so adding to it affects nothing; implementations that
	 * use result fields override this.
	 */
	default List<C> getResultFields() {
		return new ArrayList<>();
	}

	WindowPosition getWindowPosition();

	default boolean isCacheable() {
		return false;
	}

	default boolean isMultiple() {
		return false;
	}

	default boolean isResultBased() {
		return false;
	}

	default boolean isVisible() {
		return true;
	}

	default boolean isDownloadable() {
		return false;
	}

	default boolean isEditable() {
		return false;
	}

	default int getPriority() {
		return 0;
	}

	/**
	 * @return value to use for attribute 'target' of link's html markup
	 */
	String getTarget();

	/**
	 * @return the configured popup options
	 */
	String getPopupOptions();

	Enum_Gui5_Externalapp_Method getHttpMethod();

	default boolean isOptional() {
		return false;
	}

	/**
	 * Implementations may return null when no usable URL can be built from the given data.
	 */
	Url resolveUrl(AbstractResultColumn<?> resultColumn, Set<? extends AbstractRecordItem<?>> recordItems);

	/**
	 * A hyperlink with a url may have different url to print in a printer than to display in an iframe or a popup.
	 *
	 * @return a url to use for printing or null
	 */
	default Url resolveUrlWithPrinter(final AbstractResultColumn<?> resultColumn, final ValueSource valueSource) {
		// Null means no separate printing URL exists.
		return null;
	}

	default boolean isPrintable() {
		return false;
	}

	default boolean isUserContextRequired() {
		return false;
	}

	/**
	 * @return true if the external application's selection buttons should not show up in GUI5.
	 */
	default boolean isHidden() {
		return false;
	}

	boolean isAddClientParam();

	boolean isAddLanguageParam();

}
