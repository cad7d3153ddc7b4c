/*
 * A redirect that uses the target unchanged as its view name, labelled a server-side include in
 * its string form.
 */
package com.tormerel.core.modelandview.redirect;

class ServerRedirectView extends RedirectView {

    private final String target;

    ServerRedirectView(String target) {
        super(target);
        this.target = target;
    }

    @Override
    public String getTarget() {
        return target;
    }

    @Override
    public String toString() {
        return String.format("server-side-redirect (include) [target: %s]", target);
    }

}
