/*
 * Holds the outcome of one tool check: a validity flag that any added reason clears, a separate
 * configured flag, and the list of reasons that getReasonText joins into one sentence.
 */
package com.tormerel.core.authorization.toolchecks;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represents the result for a {@link ToolCheck}.
 */
public class CheckResult {

    /**
     * Shared result for checks that could not finish, already invalid and carrying this single
     * reason.
     */
    public static final CheckResult INTERNAL_ERROR = new CheckResult("check failed to complete due to internal error");

    private boolean valid;
    private boolean configured;
    private List<String> reasons;

    public CheckResult() {
        this(true);
    }

    private CheckResult(String reason) {
        this(false);
        addReason(reason);
    }

    /**
     * Every result starts configured with an empty reason list; only the private reason
     * constructor starts invalid.
     */
    private CheckResult(boolean valid) {
        this.valid = valid;
        this.configured = true;
        this.reasons = new ArrayList<>();
    }

    /**
     * Adding a reason always makes the result invalid, and nothing sets it back to valid.
     */
    public void addReason(String reason) {
        valid = false;
        reasons.add(reason);
    }

    /**
     * Leaves validity alone, so a result can be unconfigured yet still valid when no reason was
     * added.
     */
    public void markUnconfigured() {
        configured = false;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Whether the licence check that made this result passed; same as {@link #isValid()}.
     */
    public boolean checkLicense() {
        return isValid();
    }

    public boolean isConfigured() {
        return configured;
    }

    /**
     * @return a human-readable string describing reasons for {@link #isValid() false} validity
     */
    public String getReasonText() {
        if (reasons == null) {
            return "";
        } else {
            return joinReasons(reasons);
        }
    }

    /**
     * Puts " and " between reasons, so ["no views", "no layers"] gives "no views and no layers";
     * an empty list gives an empty string.
     */
    private static String joinReasons(List<String> reasons) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (String reason : reasons) {
            if (first) {
                first = false;
            } else {
                builder.append(" and ");
            }
            builder.append(reason);
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("valid", valid);
        builder.append("configured", configured);
        builder.append("reasons", reasons);
        return builder.toString();
    }
}
