/*
 * Mutable, ordered list of NvParameter entries that allows duplicates. It is built either by
 * parsing a query string or by adding entries one at a time. The iterator and stream read the
 * backing list directly.
 */
package com.tormerel.core.connectivity.param;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ParameterList implements Iterable<NvParameter> {
    private List<NvParameter> parameters = new ArrayList<>();

    public static ParameterList fromQueryString(String clientSearchQuery) {
        // Null, empty or whitespace-only input yields an empty list.
        if (StringUtils.isBlank(clientSearchQuery)) {
            return new ParameterList();
        }
        ParameterList result = new ParameterList();
        String[] urlParamsSeg =   clientSearchQuery.split("\\?");
        // With a ?, only the text between the first ? and any second ? is parsed; without one, the
        // whole string is parsed.
        String[] paramss = urlParamsSeg.length > 1? urlParamsSeg[1].split("&") : urlParamsSeg[0].split("&");
        for(var paramPair: paramss) {
            // No URL decoding is done, and only the text up to a second = is kept as the value;
            // both name= and a bare name give a null value.
            String[] split = paramPair.split("=");
            // Unregistered names are dropped, and a match is stored under its registered name, so
            // the key's casing and any postfix are replaced.
            IParameterDescription<?> pd = ParameterRegistry.find(split[0], true);
            if (pd != null) {
                if (split.length == 1) {
                    result.addParameter(pd, null);
                } else {
                    result.addParameter(pd, split[1]);
                }
            }
        }
        return result;
    }

    public void addAll(ParameterList source) {
        parameters.addAll(source.parameters);
    }

    public void addParameter(IParameterDescription<?> nameRef, String value) {
        parameters.add(new NvParameter(nameRef, value));
    }

    public void addParameter(NvParameter param) {
        parameters.add(param);
    }

    public void removeParameter(NvParameter parameter) {
        // Removes only the first entry that is equal by name, value and class.
        parameters.remove(parameter);
    }

    public NvParameter get(int index) {
        return parameters.get(index);
    }

    @Override
    public Iterator<NvParameter> iterator() {
        return parameters.iterator();
    }

    public Stream<NvParameter> stream() {
        return parameters.stream();
    }

    public boolean isEmpty() {
        return parameters.isEmpty();
    }

    public boolean contains(NvParameter param) {
        return parameters.contains(param);
    }

    public int size() {
        return parameters.size();
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
