/*
 * Recognises and builds the creation and change date columns of query results. createAuditField
 * compares a column name with the names in the editing configuration and wraps a match as a
 * CreateDateField or ChangeDateField; for any other column it logs a warning and returns null.
 * isAuditField makes the same name check, but only after requiring an active, available group
 * project that allows the edit tool and a non-null editing configuration, and answers false
 * otherwise.
 */
package com.tormerel.functions.impl.editing.data.fields.edit;

import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.appli.EDITING_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

import java.util.Locale;

import org.apache.log4j.Level;

public class AuditFieldFactory
{
    /**
     * Private constructor: the class offers only static methods.
     */
    private AuditFieldFactory()
    {
        // no Op
    }

    /**
     * Whenever the column matches, container must be an AbstractQueryResult, because it is cast to
     * read the query configuration; projectField may be null.
     */
    public static <CONFIGPARAM extends ConfigParameter> ConfigurableColumn<CONFIGPARAM> createAuditField(AbstractResultColumn<?> container,
        DataColumn column, final RESULTFIELD_Config projectField)
    {
        if (column == null)
        {
            throw new IllegalArgumentException("Argument 'column' is missing");
        }
        EDITING_Config editingConfig = ApplicationServices.getInstance().getEditingConfig();
        assert editingConfig != null;
        // The identifier is lowercased and then compared ignoring case, so a column CREATE_DAT
        // matches a configured name create_dat.
        String columnName = column.getIdentifier().toLowerCase(Locale.ENGLISH);
        ConfigurableColumn field = null;

        // The creation date name is tested first, so if both configured names are equal the column
        // becomes a CreateDateField.
        if (editingConfig.getCreate_Dat().equalsIgnoreCase(columnName))
        {
            field = new CreateDateField(column, ((AbstractQueryResult) container).getQueryConfig(), projectField);

        }
        else if (editingConfig.getChange_Dat().equalsIgnoreCase(columnName))
        {
            field = new ChangeDateField(column, ((AbstractQueryResult) container).getQueryConfig(), projectField);
        }

        // Map visualisation is enabled only for a matched field whose project configuration exists
        // and is not a display field.
        if (field != null && projectField != null && !projectField.isDispfield())
        {
            field.enableMapVisualization();
        }

        // Checking the level first avoids formatting the message when warnings are off.
        if (field == null && Logs.FUNCTIONS_EDITING.isEnabledFor(Level.WARN))
        {
            ThrowableUtil.logWarn(Logs.FUNCTIONS_EDITING,
                String.format("Column '%s' is not configured as an audit edit field!", column.getIdentifier()), null);
        }

        return field;
    }

    public static boolean isAuditField(DataColumn column)
    {
        if (column == null)
        {
            throw new IllegalArgumentException("Argument 'column' is missing!");
        }

        // The check short-circuits, so requireGroupProject is reached only when a group project is
        // active.
        if (!GroupProjectSession.isGroupProjectActive() || GroupProjectSession.requireGroupProject().isUnavailable())
        {
            return false;
        }

        if (!GroupProjectSession.requireGroupProject().allowsFunctionality((IFunctionality) TOOL.EDIT))
        {
            return false;
        }

        EDITING_Config editingConfig = ApplicationServices.getInstance().getEditingConfig();
        // Without an editing configuration no column counts as an audit field.
        if (editingConfig == null)
        {
            return false;
        }
        String columnName = column.getIdentifier().toLowerCase(Locale.ENGLISH);
        return editingConfig.getCreate_Dat().equalsIgnoreCase(columnName)
            || editingConfig.getChange_Dat().equalsIgnoreCase(columnName);
    }
}
