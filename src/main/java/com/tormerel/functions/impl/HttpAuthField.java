package com.tormerel.functions.impl;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.bool.DescribedBoolean;

import javax.xml.namespace.QName;

/**
 * Dummy field with the identifier <code>HTTP_AUTH</code>, used for HTTP authentication search parameters.
 */
public class HttpAuthField implements DataColumn {

    /**
     * Used both as the identifier and as the name, so the two never differ.
     */
    private static final String IDENTIFIER = "HTTP_AUTH";

    public HttpAuthField() {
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
        // This column has no QName, so any caller that reads one fails with an unchecked exception
        // and must use getIdentifier instead.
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
        // Reported as searchable so the field can take part in search parameters, although it has
        // no underlying data.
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
        // Reported as calculated, because no stored data backs the values.
        return true;
    }

}
