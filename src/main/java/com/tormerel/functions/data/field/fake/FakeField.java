package com.tormerel.functions.data.field.fake;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.bool.DescribedBoolean;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.functions.impl.querying.result.BaseResultField;

import javax.xml.namespace.QName;

/**
 * Column that exists only on the result side, identified by a plain string rather than a QName;
 * getColumnLength is always 0 and getDomain always FALSE.
 */
public class FakeField implements DataColumn {

    private final String identifier;

    private final String captionKey;

    private final EGenericType type;

    public FakeField(String identifier, String captionKey, EGenericType type) {
        this.identifier = identifier;
        this.captionKey = captionKey;
        this.type = type;
    }

    @Override
    public String getName() {
        return getIdentifier();
    }

    public String getCaption() {
        if (captionKey == null) {
            // fields without a caption key show their identifier
            return getIdentifier();
        }
        // The caption is translated per call into the current user's language, so it should not be
        // cached across users.
        return LocalizedMessages.getInstance().translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(), captionKey, true);
    }

    @Override
    public boolean isSearchable() {
        return true;
    }

    @Override
    public final String getIdentifier() {
        return identifier;
    }

    @Override
    public QName getQName() {
        // Callers must use getIdentifier; any QName lookup on these columns fails here.
        throw UncheckedException.ni("no QName identifier defined here, maybe call getIdentifier() instead?");
    }

    @Override
    public final int getColumnLength() {
        return 0;
    }

    @Override
    public EGenericType getGenericType() {
        return type;
    }

    @Override
    public final boolean isNullable() {
        return true;
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    @Override
    public DescribedBoolean getDomain() {
        return DescribedBoolean.FALSE;
    }

    @Override
    public final boolean isIndexed() {
        return false;
    }

    @Override
    public boolean isCalculated() {
        return true;
    }

    @Override
    public String toString() {
        return getIdentifier();
    }

    /**
     * Identity equality, except that a result field wrapping this exact column counts as equal, so
     * fake columns match the result fields built from them. hashCode is left as Object's, so equal
     * objects must be the same instance.
     */
    @Override
    public boolean equals(Object otherObject) {
        if (otherObject instanceof BaseResultField) {
            otherObject = ((BaseResultField) otherObject).getColumn();
        }
        return otherObject == this;
    }

    /**
     * The synthetic field the query result carries its label point in (same name as {@link FakeFieldConstants#LABEL_POINT_FIELD}).
     */
    public static final FakeField RESULT_FIELD = new FakeField("SynerGIS_Labelpoint", null, EGenericType.NUMBER_FIXED);

    /**
     * The synthetic field the query result carries the envelope of the feature in, beside its label point
     * {@link #RESULT_FIELD} (same name as {@link FakeFieldConstants#ENVELOPE_FIELD}).
     */
    public static final FakeField ALTERNATE_RESULT_FIELD = new FakeField("SynerGIS_Envelope", null, EGenericType.NUMBER_FIXED);

    /** The label shown to the user; same as {@link #getCaption()}. */
    public String getDisplayName() {
        return getCaption();
    }
}
