package com.tormerel.functions.impl.output;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.connectivity.items.templates.EsriPrintElement;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.data.BundleProvider;
import com.tormerel.functions.geoserver.export.PrintElement;
import com.tormerel.functions.geoserver.export.PrintSection;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.IResolution;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Specifies abstraction over plot and print templates.
 * <p>
 * Print elements can be found in the template using the
 * {@link #findElement(String)} method, which matches the text of the listed
 * items.
 *
 * @param <F> the print element type of the listed items.
 * @param <T> the plot or style print template type that matches the required
 *            <code>findElement(String)</code> return interface.
 */
public abstract class OutputTemplate<F extends PrintElement, T extends PrintSection<F>>
		implements BundleProvider, PrintSection<F> {

	/**
	 * Intermediate wrapper implementation that encapsulates the actual template.
	 */
	private final T delegate;

	public OutputTemplate(T delegate) {
		this.delegate = delegate;
	}

	@Override
	public F findElement(String key) {
		// Exact, case-sensitive text match; the first listed item wins and null means no match.
		Optional<? extends F> item = listItems().stream().filter(field -> field.getText().equals(key)).findFirst();
		return item.isPresent() ? item.get() : null;
	}

	@Override
	public String getText() {
		// The default value of the bundle is preferred; a missing bundle or an empty value falls
		// back to the caption of the wrapped template.
		String fieldValue = null;
		RESOURCE_BUNDLE bundle = getBundle();
		if (bundle != null) {
			fieldValue = ResourceLookup.getDefaultValue(bundle);
		}
		if (StringUtils.isEmpty(fieldValue)) {
			fieldValue = getCaption();
		}
		return fieldValue;
	}

	/**
	 * The elements of the template; same as {@link #listItems()}.
	 */
	@Override
	public List<? extends F> getElements() {
		return listItems();
	}

	/**
	 * The name shown for the template; same as {@link #getText()}.
	 */
	public String getDisplayName() {
		return getText();
	}

	@Override
	public String getCaption() {
		return delegate.getCaption();
	}

	@Override
	public ICoordinate<Integer> getCorner(IResolution r) {
		return delegate.getCorner(r);
	}

	@Override
	public String getIdentifier() {
		return delegate.getIdentifier();
	}

	/**
	 * Alias for {@link #getIdentifier()}.
	 *
	 * @return the key, e.g. the id.
	 */
	public String getKey() {
		return getIdentifier();
	}

	/**
	 * The items searched by findElement, in the order that decides which duplicate wins.
	 */
	abstract public List<? extends F> listItems();

	/**
	 * Provides the wrapped template.
	 *
	 * @return the instance of the template / print configuration plot.
	 */
	protected final T getDelegate() {
		return delegate;
	}

	// defaults for the methods below, implementations may override them

	public boolean isTransparent() {
		return false;
	}

	public String getSubtitle() {
		return null;
	}

	public boolean isReadOnly() {
		return false;
	}

	public EsriPrintElement getConnection() {
		return null;
	}

	public EsriPrintElement openConnection(String authKey, String userName) {
		return null;
	}

	public String getName() {
		return null;
	}

	public String getFormat() {
		return null;
	}

}
