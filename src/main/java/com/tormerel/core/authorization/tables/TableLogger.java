/*
 * Collects a table of JDBC loading results and writes it through one TimedAction to both the JDBC
 * log and the user log. The constructor writes the header row, logTable and logFailure each add
 * one row per table, and close() writes the report. close() must therefore be called once, after
 * all rows are added.
 */
package com.tormerel.core.authorization.tables;

import at.co.synergis.usermgmt.itf.IGeoTable;

import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.MultiLogger;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.table.view.JdbcTableView;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;

import org.apache.commons.lang3.StringUtils;

class TableLogger {

    private static final String MARK = "X";

    private final TimedAction timer;

    TableLogger(String group) {
        // The group suffix is added only when the name is not blank, for example "JDBC tables for
        // the group editors".
        this.timer = new TimedAction("JDBC tables" + (StringUtils.isBlank(group) ? "" : " for the group " + group),
                new MultiLogger(Logs.JDBC, Logs.USER));
        // Paired with the toggle in close().
        this.timer.toggleIndentMarker();
        // Column headers; logTable fills the same six values in this order.
        this.timer.addMessage("DB", "TABLE", "UM", "DISPLAY", "QUERY", "FILTER");
    }

    public void close() {
        timer.toggleIndentMarker();
        timer.report();
    }

    public void logTable(TABLE_Config table, IGeoTable rights, JdbcTableView view) {
        String db = getDbUrl(table);
        String tableName = getTableName(table);
        String userManagement = flag(rights != null);
        // The DISPLAY column is always marked for a table that loaded.
        String display = mark();
        String query = usableFlag(view);
        String filter = filterResultText(view);
        timer.addMessage(db, tableName, userManagement, display, query, filter);
    }

    private static String getDbUrl(TABLE_Config table) {
        return table == null || table.getRef_Dbconnect() == null ? "" : ((DBCONNECT_Config) table.getRef_Dbconnect()).getUrl();
    }

    private static String getTableName(TABLE_Config table) {
        return table == null ? "" : table.getTechnical_Name();
    }

    private static String flag(boolean flag) {
        return flag ? MARK : "";
    }

    private static String mark() {
        return MARK;
    }

    private static String usableFlag(JdbcTableView view) {
        // Needs a non-null view; logTable is only called with a view that was just created.
        return view.isQueryable() ? MARK : "";
    }

    private static String filterResultText(JdbcTableView view) {
        Filter2 filter = view.userFilterFor(FilterPurpose.FILTERING_ATTRIBUTIVE_QUERY_RESULT);
        // Without a user filter for attributive query results, the FILTER value stays empty.
        return filter == null ? "" : filter.toString();
    }

    public void logFailure(TABLE_Config table, Exception e) {
        try {
            String db = getDbUrl(table);
            String tableName = getTableName(table);
            // Failure rows carry only five values: two question marks followed by the exception
            // text.
            timer.addMessage(db, tableName, "?", "?", e.toString());
        } catch (Exception eSub) {
            ThrowableUtil.wrap("Failed to log the exception thrown when creating user table ", eSub).log();
        }

        // Runs whether or not the row could be written, so the original exception is always
        // logged.
        ThrowableUtil.wrap(String.format("Failed to configure the table %s", table == null ? "" : table.toString()), e).log();
    }
}
