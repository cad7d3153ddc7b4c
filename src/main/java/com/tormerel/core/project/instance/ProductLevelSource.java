/*
 * Contract for obtaining the product level list.
 */
package com.tormerel.core.project.instance;

import com.tormerel.core.config.appli.Product_Level_List;

public interface ProductLevelSource {
    Product_Level_List getProductLevelList();
}
