package com.tormerel.functions.impl.externalapp3;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.Call_Protocol_List;
import com.tormerel.core.util.net.url2.AbstractUrl2;
import com.tormerel.core.util.net.url2.EmailUrl;
import com.tormerel.core.util.net.url2.PhoneUrl;

import java.util.Optional;

public class ProtocolLinkBuilder {

    private Call_Protocol_List protocol;

    private String value;

    public ProtocolLinkBuilder() {

    }

    public ProtocolLinkBuilder setProtocol(Call_Protocol_List protocol) {
        this.protocol = protocol;
        return this;
    }

    public ProtocolLinkBuilder setValue(String value) {
        this.value = value;
        return this;
    }

    /**
     * Build a protocol enabled link from a value.
     *
     * @return the link ({@link AbstractUrl2}) or empty if there is no protocol or no value.
     */
    public Optional<AbstractUrl2> build() {
        // Empty for a missing protocol or void value, so callers who call get() must check first.
        if (protocol == null || Objects.isVoid(value)) {
            // this protocol should not be resolved or there is no value
            return Optional.empty();
        }
        if (protocol == Call_Protocol_List.EMAIL) {
            return buildEmail();
        } else {
            return buildPhone();
        }
    }

    private Optional<AbstractUrl2> buildPhone() {
        assert protocol == Call_Protocol_List.PHONE : "unsupported protocol " + protocol;
        return Optional.of(new PhoneUrl(value));
    }

    private Optional<AbstractUrl2> buildEmail() {
        return Optional.of(new EmailUrl(value));
    }

}
