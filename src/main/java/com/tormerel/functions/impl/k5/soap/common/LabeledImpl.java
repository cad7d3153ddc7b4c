package com.tormerel.functions.impl.k5.soap.common;

import java.util.function.Supplier;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * The credentials of the K5 service: the code is the user name, the name the password and the
 * text the client (mandant) id.
 */
public class LabeledImpl implements Labeled {
    private String code;
    private String name;
    private String text;

    public static Labeled create(Supplier<LabeledImpl> factory, String userName, String password, String clientId) {
        final LabeledImpl result = factory.get();
        result.code = userName;
        result.name = password;
        result.text = clientId;
        return result;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        // The password is left out.
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("user", code);
        builder.append("client", text);
        return builder.toString();
    }
}
