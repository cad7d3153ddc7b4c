/*
 * Describes one field of a full-text-search subindex: its name, concrete type, searchable and
 * external-call flags, a sort order and an optional lookup source. The static fromConfigs resolves
 * search-field configs, result-field configs or data columns against the container's layer through
 * addField, so each entry carries the layer's field name and type. Fields that cannot be resolved
 * put a warning on their config and, on request, become typeless placeholder entries. Equality and
 * hashing use only the name, while compareTo orders by sort order, and the type predicates
 * classify the concrete type.
 */
package com.tormerel.functions.impl.fts.admin;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.geoserver.ColumnTypeProvider;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.impl.fts.FtsUtils;
import com.tormerel.functions.impl.lookup.LookupSource;
import com.tormerel.functions.impl.querying.user.QueryContainer;

import java.util.ArrayList;
import java.util.List;

public class FtsSubindexField implements ColumnTypeProvider, Comparable
{

    /**
     * Used whenever no valid order is given; since 99 is above the valid range, such fields sort
     * after every configured one, and toString prints it as blank.
     */
    public static final int DEFAULT_SORT_ORDER = 99;

    private String name;
    private EConcreteType concreteType;
    private boolean searchable;
    private boolean externalCall;
    private int sortOrder;
    private LookupSource lookup;

    /**
     * The sort order arrives as text: null or void gives 99, "3" gives 3, "7" gives 99, and "abc"
     * gives 99 after the parse error is passed to ErrorUtil.
     */
    public FtsSubindexField(String name, String sortorder, EConcreteType geometricType, boolean searchable, boolean externalCall, LookupSource lookup)
    {
        this.name = name;
        this.concreteType = geometricType;
        this.searchable = searchable;
        this.externalCall = externalCall;
        this.lookup = lookup;
        int order = DEFAULT_SORT_ORDER;
        if (!Objects.isVoid(sortorder)) {
            try {
                order = Integer.parseInt(sortorder);
                // only sort orders from 1 to 5 are valid
                if (order < 1 || order > 5) {
                    order = DEFAULT_SORT_ORDER;
                }
            }
            catch (NumberFormatException e) {
                // Construction goes on after the error; order still holds the default because
                // parseInt threw before assigning it.
                ErrorUtil.handleThrowable(e);
            }
        }
        this.sortOrder = order;
    }

    public int getSortOrder()
    {
        return sortOrder;
    }

    public String getName()
    {
        return name;
    }

    public boolean isSearchable()
    {
        return searchable;
    }

    public boolean isExternalCall()
    {
        return externalCall;
    }

    @Override
    public EConcreteType getFieldType()
    {
        return concreteType;
    }

    public boolean hasName()
    {
        // False for names that FakeFieldConstants reports as fake.
        return !FakeFieldConstants.isFakeFieldName(name);
    }

    public LookupSource getLookup()
    {
        return lookup;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // the name alone, as equals compares names only
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        FtsSubindexField other = (FtsSubindexField) obj;
        if (name == null) {
            if (other.name != null)
                return false;
        }
        else if (!name.equals(other.name))
            return false;
        return true;
    }

    /**
     * Entries with the same name always give 0, whatever their orders; otherwise orders are
     * compared numerically, e.g. 2 against 99 gives -1, and different names with equal orders also
     * give 0.
     */
    public int compareBySortOrder(FtsSubindexField other)
    {
        if (equals(other)) {
            return 0;
        }
        if (this.sortOrder < other.sortOrder) {
            return -1;
        }
        else if (this.sortOrder > other.sortOrder) {
            return 1;
        }
        return 0;
    }

    @Override
    public String toString()
    {
        String orderStr = "";
        if (sortOrder != DEFAULT_SORT_ORDER) {
            orderStr = String.valueOf(sortOrder);
        }
        return "FtsSubindexField [name=" + name + ", sortorder=" + orderStr + ", lookup=" + lookup + "]";
    }


    /**
     * A null list gives an empty result; each element is turned into a field name, a sort-order
     * string, an optional config for warnings and an external-call flag, then handed to addField
     * in input order.
     */
    public static List<FtsSubindexField> fromConfigs(List<?> configs, QueryContainer container, boolean addNotExisting)
    {
        ArrayList<FtsSubindexField> result = new ArrayList<>();
        if (configs != null) {
            for (Object config : configs) {
                String fieldname;
                // Only result-field configs override this default; search fields and columns keep
                // order 99.
                String sortorder = String.valueOf(DEFAULT_SORT_ORDER);
                ProjectConfigParameter cfg = null;
                boolean externalCallOnly = false;
                if (config instanceof SEARCHFIELD_Config) {
                    SEARCHFIELD_Config searchfield = (SEARCHFIELD_Config) config;
                    fieldname = searchfield.getSelfield();
                    cfg = searchfield;
                    externalCallOnly = searchfield.isExternalcall_Only();
                }
                else if (config instanceof RESULTFIELD_Config) {
                    RESULTFIELD_Config resultfield = (RESULTFIELD_Config) config;
                    fieldname = resultfield.getSelfield();
                    sortorder = resultfield.getSortorder();
                    cfg = resultfield;
                }
                else if (config instanceof DataColumn) {
                    // Columns have no config, so a missing column produces no warning.
                    fieldname = ((DataColumn) config).getName();
                }
                else {
                    // Any other element type stops the whole conversion with an unchecked
                    // exception naming its class.
                    throw UncheckedException.ni("unexpected type " + config.getClass().getName() + ". Only 'SEARCHFIELD_Config', 'RESULTFIELD_Config' or 'Column' is supported.");
                }
                addField(result, container, addNotExisting, fieldname, sortorder, cfg, externalCallOnly);
            }
        }
        return result;
    }

    /**
     * Appends at most one entry to fields; fake names are skipped without any warning, and hidden
     * layer fields are dropped silently unless addNotExisting is set.
     */
    private static void addField(ArrayList<FtsSubindexField> fields, QueryContainer container, boolean addNotExisting, String fieldname, String sortorder, ProjectConfigParameter cfg, boolean externalCallOnly)
    {
        boolean exception = false;
        Exception ex = null;
        try {
            if (!FakeFieldConstants.isFakeFieldName(fieldname)) {
                // A null field and any exception thrown here or in lookupFor are both treated as a
                // missing field.
                LayerField field = container.getResource().getLayerField(fieldname);
                if (field == null) {
                    exception = true;
                }
                else if (addNotExisting || !field.isHidden()) {
                    // Uses the layer field's own name and type rather than the configured name,
                    // and marks the entry searchable.
                    fields.add(new FtsSubindexField(field.getName(), sortorder, field.getFieldType(), true, externalCallOnly, lookupFor(container, fieldname)));
                }
            }
        }
        catch (Exception e) {
            exception = true;
            ex = e;
        }
        if (exception) {
            String text = "The configured field (" + fieldname + ") does not exist in the layer (" + FtsUtils.getServiceKey(container) + "). "
                    + "It will therefore be neglected for the full-text search.";
            // The check keeps a config from collecting the same full-text warning twice when it is
            // processed again.
            if (cfg != null && !cfg.hasWarning(LOG_ERROR_CODE.FTS_WARNING)) {
                cfg.addWarning(text, ex, LOG_ERROR_CODE.FTS_WARNING);
            }
            if (addNotExisting) {
                // Placeholder for a missing field: configured name, default order, null type, not
                // searchable and without lookup; the type predicates must not be called on it, as
                // a switch on a null enum throws NullPointerException.
                fields.add(new FtsSubindexField(fieldname, String.valueOf(DEFAULT_SORT_ORDER), null, false, false, null));
            }
        }
    }

    /**
     * Returns the column's value converter only when it is a LookupSource, otherwise null.
     */
    private static LookupSource lookupFor(QueryContainer container, String fieldname)
    {
        ValueConverter valueConverter = ValueConverter.converterOf(container.getColumn(fieldname));
        if (valueConverter instanceof LookupSource) {
            return (LookupSource) valueConverter;
        }
        return null;
    }

    /**
     * Date and identifier types give false, numeric and string types give true, and any other type
     * constant throws an unchecked exception naming the field and type.
     */
    public boolean isTextType()
    {
        switch (this.concreteType) {
        case DATE:
        case OID:
        case GUID:
        case GLOBALID:
            return false;
        case SMALL_INTEGER:
        case INTEGER:
        case SINGLE:
        case DOUBLE:
        case STRING:
            return true;
        default:
            throw unexpectedType(this.getName(), this.concreteType);
        }
    }

    /**
     * Same table as isTextType; each predicate keeps its own copy, so changing one leaves the
     * others unchanged.
     */
    public boolean isSortableType()
    {
        switch (this.concreteType) {
        case DATE:
        case OID:
        case GUID:
        case GLOBALID:
            return false;
        case SMALL_INTEGER:
        case INTEGER:
        case SINGLE:
        case DOUBLE:
        case STRING:
            return true;
        default:
            throw unexpectedType(this.getName(), this.concreteType);
        }
    }

    /**
     * Same classification as isTextType, kept separately for facet use.
     */
    public boolean isFacetableType()
    {
        switch (this.concreteType) {
        case DATE:
        case OID:
        case GUID:
        case GLOBALID:
            return false;
        case SMALL_INTEGER:
        case INTEGER:
        case SINGLE:
        case DOUBLE:
        case STRING:
            return true;
        default:
            throw unexpectedType(this.getName(), this.concreteType);
        }
    }

    /**
     * Same classification as isTextType, kept separately for query use.
     */
    public boolean isQueryableType()
    {
        switch (this.concreteType) {
        case DATE:
        case OID:
        case GUID:
        case GLOBALID:
            return false;
        case SMALL_INTEGER:
        case INTEGER:
        case SINGLE:
        case DOUBLE:
        case STRING:
            return true;
        default:
            throw unexpectedType(this.getName(), this.concreteType);
        }
    }

    /**
     * Only builds the exception; the predicates throw it themselves so that every switch path ends
     * in a return or a throw.
     */
    private static UncheckedException unexpectedType(String name, EConcreteType type)
    {
        String msg = "unexpected type for concreteType: field '" + name + "', concreteType '" + type + "'";
        return UncheckedException.ns(msg);
    }

    @Override
    public int compareTo(Object o)
    {
        // Comparable is raw here, so an argument of another type fails with ClassCastException.
        FtsSubindexField tmp = (FtsSubindexField) o;
        return compareBySortOrder(tmp);
    }


	/**
	 * Same as {@link #getFieldType()}.
	 */
	public EConcreteType getConcreteType()
	{
		return getFieldType();
	}

    /**
     * Same as {@link #getName()}.
     */
    public String getFieldName()
    {
        return getName();
    }

    /**
     * The name of the layer column of this field; same as {@link #getName()}.
     */
    public String getColumnName()
    {
        return getName();
    }
}
