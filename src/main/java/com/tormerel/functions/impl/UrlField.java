package com.tormerel.functions.impl;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.bool.DescribedBoolean;

import javax.xml.namespace.QName;

/**
 * Dummy field with the identifier <code>URL</code>, used for URL search parameters.
 */
public class UrlField implements DataColumn {

    /**
     * Serves as both the identifier and the name, so lookups by either give the same text.
     */
    private static final String IDENTIFIER = "URL";

    public UrlField() {
        // Nothing to do
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EGenericType getGenericType() {
        return EGenericType.STRING;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getIdentifier() {
        return IDENTIFIER;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public QName getQName() {
        // There is no QName for this column, so calling this always throws an unchecked exception;
        // callers should use getIdentifier.
        throw UncheckedException.ni("no QName identifier defined here, maybe call getIdentifier() instead?");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getColumnLength() {
        // Do nothing as we are a dummy field
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return IDENTIFIER;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isIndexed() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DescribedBoolean getDomain() {
        return DescribedBoolean.FALSE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSearchable() {
        // Marked searchable so the field can be used as a search parameter even though no real
        // data backs it.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isNullable() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isReadOnly() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isCalculated() {
        // Marked calculated because its values are not read from stored data.
        return true;
    }

}
