/*
 * Binds the LANDING_PAGE_NEWS_TICKER_TILES container, collecting its repeated
 * LANDING_PAGE_NEWS_TICKER_TILE child elements into one list, plus a RowID attribute. The list has
 * no setter, so code fills it by adding to the list the getter returns.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "landing_PAGE_NEWS_TICKER_TILES" })
@XmlRootElement(name = "LANDING_PAGE_NEWS_TICKER_TILES")
public class LANDING_PAGE_NEWS_TICKER_TILES_Config extends BundleConfigParameter implements Serializable {
    private static final long serialVersionUID = 44442L;
    // The element name is the singular tile tag; each occurrence becomes one list entry, in
    // document order.
    @XmlElement(name = "LANDING_PAGE_NEWS_TICKER_TILE", required = true)
    protected List<LANDING_PAGE_NEWS_TICKER_TILE_Config> landing_PAGE_NEWS_TICKER_TILES = new FixedList<LANDING_PAGE_NEWS_TICKER_TILE_Config>();
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    // Hands out the stored list itself; a null field is first replaced by a new FixedList and
    // kept, so later calls return that same instance.
    public List<LANDING_PAGE_NEWS_TICKER_TILE_Config> getLANDING_PAGE_NEWS_TICKER_TILES() {
        if (landing_PAGE_NEWS_TICKER_TILES == null) {
            landing_PAGE_NEWS_TICKER_TILES = new FixedList<LANDING_PAGE_NEWS_TICKER_TILE_Config>();
        }
        return this.landing_PAGE_NEWS_TICKER_TILES;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }

}
