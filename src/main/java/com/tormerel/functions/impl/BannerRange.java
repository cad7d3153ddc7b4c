/*
 * Immutable value that pairs a URL, parsed once from the given path, with a numeric start and end
 * and a banner type list; getText renders that URL back to its full text on each call.
 */
package com.tormerel.functions.impl;

import com.tormerel.core.config.project.Customer_Banner_Type_List;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;

import java.math.BigInteger;

public class BannerRange {

    private final Url range;
    /**
     * Start and end are stored as given; nothing here checks that start is at most end or that
     * either value is non-null.
     */
    private final BigInteger start;
    private final BigInteger end;
    private final Customer_Banner_Type_List bannerTypes;

    public BannerRange(String path, final BigInteger start, final BigInteger end, Customer_Banner_Type_List bannerTypes) {
        range = UrlFactory.INSTANCE.createUrl(path);
        this.start = start;
        this.end = end;
        this.bannerTypes = bannerTypes;
    }

    public String getText() {
        return range.getFullUrl();
    }

    /**
     * Starting value of the range
     */
    public BigInteger getStart() {
        return start;
    }

    /**
     * End value of the range
     */
    public BigInteger getEnd() {
        return end;
    }

    public Customer_Banner_Type_List getBannerTypes() {
        return bannerTypes;
    }

}
