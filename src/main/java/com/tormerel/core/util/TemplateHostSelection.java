/*
 * Picks one host from a set of URL templates, along with the subdomains seen for it. fromTemplates
 * splits each template's base URL at its first dot into a subdomain label and a host, and groups
 * templates by host. It then keeps the host with the most subdomains, together with the first
 * template seen for that host.
 */
package com.tormerel.core.util;

import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.url2.HttpUrl;
import com.tormerel.core.util.net.url2.UrlFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.opengis.wmts.v_1_0_0.URLTemplateType;

import org.apache.commons.lang3.tuple.Pair;

public class TemplateHostSelection {

    private final List<String> subdomains;
    private final URLTemplateType template;

    /**
     * A null pair, which occurs when no template was given, yields an empty subdomain list and a
     * null template.
     */
    private TemplateHostSelection(String host, Pair<URLTemplateType, List<String>> pair) {
        if (pair == null) {
            subdomains = Collections.emptyList();
            template = null;

        } else {
            // The list is copied, so later changes to the grouping map's list do not reach this
            // object.
            subdomains = new ArrayList<>((Collection<String>) pair.getRight());
            template = pair.getLeft();
        }
    }

    public String getTemplate() {
        if (template == null)
            return null;

        return template.getTemplate();
    }

    public List<String> getSubdomains() {
        return subdomains;
    }

    public static TemplateHostSelection fromTemplates(Set<URLTemplateType> templates,
                                                      TimedAction timer) {

        Map<String, Pair<URLTemplateType, List<String>>> subdomains = new HashMap<>();

        for (URLTemplateType template : templates) {
            String baseUrl = ((HttpUrl) UrlFactory.INSTANCE.createUrl(template.getTemplate()))
                    .getBaseUrl();

            String host = null;
            String subdomain = null;

            // For a base URL "a.maps.test" the subdomain is "a" and the host "maps.test"; with no
            // dot the whole base URL is the host and no subdomain is recorded.
            int subdomainEnd = baseUrl.indexOf(".");

            if (subdomainEnd >= 0) {
                subdomain = baseUrl.substring(0, subdomainEnd);
                host = baseUrl.substring(subdomainEnd + 1);

            } else {
                host = baseUrl;
            }

            // Only the first template seen for a host is kept; later ones just add subdomains, and
            // repeated labels are added again.
            if (!subdomains.containsKey(host)) {
                subdomains.put(host, Pair.of(template, new ArrayList<>()));
            }

            if (subdomain != null) {
                subdomains.get(host).getRight().add(subdomain);
            }

            timer.addIndentedMessage(String.format("CAPABILITY PARSE :: layer template host added: %s", baseUrl));
        }

        // Starting below zero lets a host with no subdomains still be chosen; ties go to whichever
        // host HashMap iteration reaches first, since only a strictly larger count replaces it.
        int bestLength = -1;
        String bestSelection = null;

        for (String key : subdomains.keySet()) {
            final int count = subdomains.get(key).getRight().size();
            if (count > bestLength) {
                bestSelection = key;
                bestLength = count;
            }
        }

        // An empty template set leaves bestSelection null, and the map lookup then returns null.
        return new TemplateHostSelection(bestSelection, subdomains.get(bestSelection));
    }

}
