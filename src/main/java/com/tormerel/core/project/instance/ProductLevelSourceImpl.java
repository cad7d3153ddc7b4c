/*
 * Reads the product level list from the session's required group project after marking it started;
 * unlike the other sources, a null result is returned as is.
 */
package com.tormerel.core.project.instance;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.appli.Product_Level_List;

public class ProductLevelSourceImpl implements ProductLevelSource {

    @Override
    public Product_Level_List getProductLevelList() {
        return GroupProjectSession.requireGroupProject().markStarted().getProductLevels();
    }
}
