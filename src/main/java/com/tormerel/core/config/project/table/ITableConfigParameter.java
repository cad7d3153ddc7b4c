/*
 * A common view over the project configuration types that describe queryable data sources. It lets
 * callers read the id, name, query section and display settings without knowing the concrete
 * configuration class.
 */
package com.tormerel.core.config.project.table;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.Table_Name_Config;

public interface ITableConfigParameter {

    <C extends ProjectConfigParameter> C getConfig();

    Object getTableId();

    Table_Name_Config getTableName();

    QUERY_Config getQuery();

    boolean canQuery();

    /**
     * Boxed so that implementations can return null when their source has no such setting.
     */
    Boolean isShowNullValues();

    String getTechnicalName();
}
