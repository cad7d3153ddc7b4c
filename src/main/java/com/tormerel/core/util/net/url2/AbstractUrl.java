/*
 * Holds the shared state of URL objects: a path in a StringBuilder, an ordered list of name/value
 * parameters and an optional fragment, which buildString joins into one string. Subclasses supply
 * getFullUrl, as DefaultUrl does by calling buildString with its first separator, and the
 * normalized form, hashing, equality and the synserver check all work on that string. The path
 * must be complete before any parameter is added, because appendPath refuses to run once the list
 * is non-empty. Parameters come from parseQuery or from the put, add and set methods, and the
 * find, retain and remove methods match names exactly or, when asked, after English lower-casing.
 */
package com.tormerel.core.util.net.url2;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.controller.RequestControllerType;
import com.tormerel.core.controller.ServletContextHelper;
import com.tormerel.core.security.credentials.PasswordMasker;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.core.util.net.url.UrlUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class AbstractUrl implements com.tormerel.core.util.net.url.UrlWorker {
    /**
     * Splits on either '?' or '&', so "a=1&b=2" yields the parts "a=1" and "b=2".
     */
    private static final Pattern querySplitPattern = Pattern.compile("(\\?|\\&)");
    public static final String HTTP_PREFIX = "http://";


    /**
     * Path only, without parameters or fragment; buildString copies it, and subclasses may replace
     * the whole builder.
     */
    protected StringBuilder pathBuilder = new StringBuilder();
    protected String baseUrl;
    /**
     * Only Boolean.TRUE lets isSynServerUrl inspect the URL; null counts as false.
     */
    protected Boolean synServer;
    /**
     * Order is kept and is the order buildString writes; parseQuery adds without checking, so a
     * name may occur more than once.
     */
    protected List<NvParameter> parameters;
    protected CharsetType encoding = CharsetType.UTF_8;
    protected String fragment;


    private Authentication authentication;

    /**
     * Package-private, so only classes in this package can extend it; the list starts empty rather
     * than null.
     */
    AbstractUrl() {
        parameters = new ArrayList<NvParameter>();
    }


    @Override
    public final String getNormalizedUrl() {
        try {
            String url = getFullUrl();
            // A full URL that is only the scheme prefix gives an empty string and is not parsed.
            if (HTTP_PREFIX.equals(url)) {
                return "";
            } else {
                return new URI(url).normalize().toString();
            }
        } catch (final URISyntaxException e) {
            // The parse failure is rethrown unchecked with the INVALID_URL client error code.
            throw ThrowableUtil.wrapWithCode("Failed to get the URI from " + getFullUrl(), e, CLIENT_ERROR_CODE.INVALID_URL);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public String getFragment() {
        return fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean getSynServer() {
        return synServer;
    }

    /** Logs the error; a fatal one is thrown. */
    @Override
    public void reportError(final String errorMessage, final boolean fatal) {
        // The exception is built in both cases; a fatal one leaves the method by being thrown, a
        // non-fatal one is only logged.
        final com.tormerel.core.util.UncheckedException error = com.tormerel.core.util.ThrowableUtil.create(errorMessage);
        if (fatal) {
            throw error;
        }
        error.log();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSynServerUrl() {
        if (BooleanUtils.isTrue(synServer)) {
            final String stringUrl = getFullUrl();

            final String synSvcs = RequestControllerType.synserver.toString();
            final int synSvcsPos = stringUrl.indexOf(synSvcs);

            // not a synserver URL
            if (synSvcsPos < 0) {
                return false;
            }

            // check the path in front of the synserver part
            if (synSvcsPos > 1) {
                // For a marker past index 1, find the last '/' before the two characters that
                // precede it, and hand everything from that slash to the end to the servlet
                // context check.
                final int slashAfterSvcs = stringUrl.substring(0, synSvcsPos - 2).lastIndexOf('/');

                final String parent = stringUrl.substring(slashAfterSvcs);
                return ServletContextHelper.isSameContext(parent);
            } else {
                // A marker at index 0 or 1 has no parent path to check and is accepted.
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean hasParameters() {
        return CollectionUtils.isNotEmpty(parameters);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addParameter(String name, String value) {
        putParameter(new NvParameter(name, value));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLastParameterValue(String lastParamValue) {
        if (CollectionUtils.isNotEmpty(parameters)) {
            // The replacement is a new parameter with the same name and the given value, added at
            // the end of the list; an empty list throws because there is no last parameter.
            NvParameter last = parameters.get(parameters.size() - 1);
            parameters.remove(last);
            parameters.add(new NvParameter(last.getName(), lastParamValue));
        } else {
            throw ThrowableUtil.wrap("setting the last param in the url even though the url is not parametrized", null);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void putParameter(NvParameter parameter) {
        // Removing first means an entry equal by NvParameter.equals is replaced and moved to the
        // end; List.remove drops only the first equal entry.
        parameters.remove(parameter);
        parameters.add(parameter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<NvParameter> getParameters() {
        return parameters;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<NvParameter> findParameters(String name, boolean caseSensitiv) {
        final List<NvParameter> result = new ArrayList<NvParameter>();

        for (NvParameter currParam : this.parameters) {
            // An exact match skips the case-insensitive check, so it is not added twice.
            if (currParam.getName().equals(name)) {
                result.add(currParam);
                continue;
            }

            // Both names are lower-cased with Locale.ENGLISH, so the result does not depend on the
            // default locale.
            if (!caseSensitiv && (currParam.getName().toLowerCase(Locale.ENGLISH).equals(name.toLowerCase(Locale.ENGLISH)))) {
                result.add(currParam);
            }
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getParameterValue(String name, boolean caseSensitiv) {
        for (NvParameter currParam : this.parameters) {
            // Returns the first match in list order by either test, so with caseSensitiv false an
            // earlier "ID" wins over a later "id"; null when nothing matches.
            if (currParam.getName().equals(name)) {
                return currParam.getValue();
            }

            if (!caseSensitiv && (currParam.getName().toLowerCase(Locale.ENGLISH).equals(name.toLowerCase(Locale.ENGLISH)))) {
                return currParam.getValue();
            }
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clearParameters() {
        this.parameters.clear();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void retainParameters(Collection<String> paramNames, boolean caseSensitive) {
        // Removing through the iterator keeps the loop valid while the list shrinks.
        final Iterator<NvParameter> execParamIterator = parameters.iterator();

        while (execParamIterator.hasNext()) {
            boolean isAMatch = false;
            final NvParameter currNvParam = execParamIterator.next();
            final String currParamName = currNvParam.getName();

            for (String currParamToRetain : paramNames) {
                // Void entries in paramNames match nothing; an empty paramNames removes every
                // parameter.
                if (Objects.isVoid(currParamToRetain)) {
                    continue;
                }

                if (currParamToRetain.equals(currParamName) || (!caseSensitive && currParamToRetain.toLowerCase(Locale.ENGLISH).equals(currParamName.toLowerCase(Locale.ENGLISH)))) {
                    isAMatch = true;
                    break;
                }
            }

            if (!isAMatch) {
                execParamIterator.remove();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeParameters(String name, boolean caseSensitiv) {
        // Matches are collected first and removed afterwards, since removing inside the for-each
        // loop would throw ConcurrentModificationException.
        Set<NvParameter> paramsToRemove = new HashSet<NvParameter>();

        for (NvParameter currParam : this.parameters) {
            if (currParam.getName().equals(name)) {
                paramsToRemove.add(currParam);
                continue;
            }

            if (!caseSensitiv && (currParam.getName().toLowerCase(Locale.ENGLISH).equals(name.toLowerCase(Locale.ENGLISH)))) {
                paramsToRemove.add(currParam);
            }
        }

        for (NvParameter currentToRemove : paramsToRemove) {
            this.parameters.remove(currentToRemove);
        }
    }

    @Override
    public final void sortParameters() {
        // Uses NvParameter's natural ordering, which also sets the order buildString writes.
        Collections.sort(parameters);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NvParameter findParameterByValue(Pattern pattern) {
        for (NvParameter currentParam : this.parameters) {
            // matches() requires the whole value to fit the pattern; the first hit in list order
            // is returned, or null.
            if (pattern.matcher(currentParam.getValue()).matches()) {
                return currentParam;
            }
        }

        return null;
    }

    /**
     * parses the passed query string into the underlining {@link #parameters}
     *
     * @param query the URL query string to parse
     */
    protected final void parseQuery(String query) {
        if (StringUtils.isEmpty(query)) {
            return;
        }

        // parse the query into its parts
        String[] parts = querySplitPattern.split(query);
        for (String currentPart : parts) {
            // count trailing = in the value
            int trailingEqual = 0;
            // Trailing '=' are cut off and counted because String.split drops trailing empty
            // strings; "a==" becomes "a" with trailingEqual 2.
            while (currentPart.endsWith("=")) {
                trailingEqual++;
                currentPart = currentPart.substring(0, currentPart.length() - 1);
            }

            // split up the value
            String[] tmpArray = currentPart.split("=");
            // add the missing empty strings to compensate
            // for URLs which end with "="
            tmpArray = padArray(tmpArray, trailingEqual);
            // put the full compensation to the end of the list
            for (int i = 0; i < trailingEqual; i++) {
                // Continuing "a==": split gives ["a"], padding gives ["a", null, null], and this
                // loop turns both nulls into "", so the value becomes "=".
                tmpArray[tmpArray.length - (i + 1)] = "";
            }

            // One element is a name without value, two are name and value, more mean the value
            // held '=': "a=b=c" gives name a and value "b=c".
            if (tmpArray.length == 1) {
                // valueless GET parameter
                parameters.add(new NvParameter(tmpArray[0], ""));
            } else if (tmpArray.length == 2) {
                // news a standard value GET parameter
                parameters.add(new NvParameter(tmpArray[0], tmpArray[1]));
            } else if (tmpArray.length > 2) {
                // the value contains one or more = signs => put them back
                final StringBuilder valueBuffer = joinValueParts(tmpArray);

                parameters.add(new NvParameter(tmpArray[0], valueBuffer.toString()));
            } else {
                if (Logs.UTIL.isTraceEnabled()) {
                    Logs.UTIL.trace("Parsing of URL Query String '" + query + "' - Invalid number of parameters: " + currentPart);
                }
            }
        }
    }

    /**
     * joins all value parts after the name with "="
     */
    private static StringBuilder joinValueParts(String[] tmpArray) {
        final StringBuilder valueBuffer = new StringBuilder();
        // Index 0 is the name, so ["a","b","c"] joins to "b=c".
        valueBuffer.append(tmpArray[1]);
        for (int j = 2; j < tmpArray.length; j++) {
            valueBuffer.append("=");
            valueBuffer.append(tmpArray[j]);
        }
        return valueBuffer;
    }

    /**
     * @param array
     *        the array to pad
     * @param numPaddingEntries
     *        the number of entries which should be appended to the array
     * @return return an array with additional empty entries at the end
     */
    private static String[] padArray(String[] array, int numPaddingEntries) {
        // Zero or less returns the same array; otherwise the added slots stay null until the
        // caller fills them.
        if (numPaddingEntries <= 0) {
            return array;
        }

        final String[] originalArray = array.clone();
        array = new String[array.length + numPaddingEntries];

        System.arraycopy(originalArray, 0, array, 0, originalArray.length);

        return array;
    }

    /**
     * Naive building of a string
     *
     * @param separator the first separator
     */
    String buildString(final String separator) {
        // Copying the path keeps pathBuilder unchanged, so repeated calls give the same result.
        final StringBuilder fullUrlBuffer = new StringBuilder(pathBuilder);

        // The given separator goes only before the first parameter, and later ones get '&': path
        // "host/x", separator "?", parameters a=1 and b=2 give "host/x?a=1&b=2". Names are written
        // as they are; only flagged values are encoded.
        String currSeparator = separator;
        for (NvParameter currParam : parameters) {
            fullUrlBuffer.append(currSeparator);

            fullUrlBuffer.append(currParam.getName());
            fullUrlBuffer.append("=");

            if (currParam.shouldEncodingBeAppliedOnTheValue()) {
                fullUrlBuffer.append(UrlUtil.encodeText(currParam.getValue(), encoding));
            } else {
                fullUrlBuffer.append(currParam.getValue());
            }
            currSeparator = "&";
        }

        // The fragment goes last, after '#', encoded with spaces kept.
        if (StringUtils.isNotEmpty(fragment)) {
            fullUrlBuffer.append("#").append(UrlUtil.encodeTextKeepSpaces(fragment, encoding));
        }

        return fullUrlBuffer.toString();
    }

    /**
     * Adds a new path fragment to the {@link #pathBuilder}
     *
     * @param textToAppend the new path fragment
     * @param separatorToAdd the separator to add, only if the {@link #pathBuilder} does not finishes with
     * <code>separatorToAdd</code> and addSeparator is <code>true</code>
     * @param addSeparator has the separator to be added or not
     *
     * fails if the current url is already parametrized
     */
    void appendPath(final String textToAppend, final String separatorToAdd, final boolean addSeparator) {
        // you need first to add all, than to set the parameters
        if (CollectionUtils.isNotEmpty(parameters)) {
            // Every path part must come before any parameter, because buildString writes the
            // parameters after the path.
            throw ThrowableUtil.wrap("appending path to url even though the url is already parametrized", null);
        }

        if (addSeparator) {
            StringBuilder actualUrl = pathBuilder;

            final int count = actualUrl.length();
            final int countToAdd = separatorToAdd.length();
            // The separator is added when the path is shorter than it or does not end with it: an
            // empty path gets "/", while "a/" plus "/" stays "a/".
            if ((count < countToAdd) || (!separatorToAdd.equals(actualUrl.substring(count - countToAdd, count)))) {
                actualUrl.append(separatorToAdd);
            }
        }

        // a simple append of any text
        pathBuilder.append(UrlUtil.trimUrlPath(textToAppend));
    }

    @Override
    public void setAuthentication(final Authentication authenticationToSet) {
        this.authentication = authenticationToSet;
    }

    @Override
    public Authentication getAuthentication() {
        return this.authentication;
    }

    @Override
    public final int hashCode() {
        // Lower-casing with Locale.ENGLISH matches the case-insensitive equals; both results
        // change whenever the path, parameters or fragment change.
        return getFullUrl().toLowerCase(Locale.ENGLISH).hashCode();
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            // The classes must be identical, so two different subclasses with the same string are
            // never equal.
            if (getClass() != obj.getClass()) {
                return false;
            }
            final AbstractUrl objAsUrl = (AbstractUrl) obj;

            return getFullUrl().equalsIgnoreCase(objAsUrl.getFullUrl());
        }
        return false;
    }

    //IGNORE START - generated toString
    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        // The URL goes through PasswordMasker before it is printed.
        builder.append("url", PasswordMasker.maskPassword(getFullUrl()));
        builder.append("authentication", authentication);
        return builder.toString();
    }
    //IGNORE END
}
