package com.tormerel.core.authorization.pvp;

import com.tormerel.core.authorization.ConditionValueSource;

public interface AuthRole extends ConditionValueSource {

    /**
     * Getter for the role name
     *
     * @return Role name
     */
    String getName();

}
