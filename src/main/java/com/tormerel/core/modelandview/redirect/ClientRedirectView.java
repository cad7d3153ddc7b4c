/*
 * A redirect whose view name is "redirect:" plus the target, while getTarget returns the bare
 * target.
 */
package com.tormerel.core.modelandview.redirect;

class ClientRedirectView extends RedirectView {

    private final String target;

    ClientRedirectView(String target) {
        super("redirect:" + target);
        this.target = target;
    }

    @Override
    public String getTarget() {
        return target;
    }

    @Override
    public String toString() {
        return String.format("client-side-redirect (http 302) [target: %s]", target);
    }

}
