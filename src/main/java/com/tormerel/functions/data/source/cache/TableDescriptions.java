/*
 * Builds a one-line text description of a table for messages. The text starts with the table name
 * and the connection URL, then adds the user when it is not void, and adds archiving details when
 * the table configuration has an archiving section. Only the StringBuilder holds state, so every
 * call is independent.
 */
package com.tormerel.functions.data.source.cache;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.core.config.project.TABLE_Config;

import org.apache.commons.lang3.StringUtils;

public class TableDescriptions {
    private static final String ARCHIVE_COLUMN_LABEL = " - gdbColName ";
    private static final String ARCHIVED_LABEL = " - isArchived ";
    private static final String USER_LABEL = " - user ";
    private static final String URL_LABEL = " - URL ";

    private TableDescriptions(){
    }

    public static String describe(final  DBCONNECT_Config config, final String tableName, final TABLE_Config tableConfig){
        StringBuilder tableCreationMsg  = new StringBuilder(tableName).append(URL_LABEL).
                append(config.getUrl());
        if (!Objects.isVoid(config.getUsrname())) {
            tableCreationMsg.append(USER_LABEL).append(config.getUsrname());
        }
        // Both the archiving section and the configuration may be absent, and then nothing is
        // appended. The gdb to-date column name is appended only when it is not blank.
        if(tableConfig != null && tableConfig.getESRI_ARCHIVING() != null) {
            tableCreationMsg.append(ARCHIVED_LABEL).append(tableConfig.getESRI_ARCHIVING().isIs_Archived());
            if(StringUtils.isNotBlank(tableConfig.getESRI_ARCHIVING().getName_Of_The_Gdb_To_Date())) {
                tableCreationMsg.append(ARCHIVE_COLUMN_LABEL).append(tableConfig.getESRI_ARCHIVING().getName_Of_The_Gdb_To_Date());
            }
        }
        return tableCreationMsg.toString();
    }
}
