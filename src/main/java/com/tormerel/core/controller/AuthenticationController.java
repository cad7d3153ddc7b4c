/*
 * Handles /logout and /login. Logout builds a target from the logout JSP path plus the incoming
 * query string, prefixed with the redirect: view marker, and returns it as a server-side redirect.
 * Login only returns a fixed plain-text body.
 */
package com.tormerel.core.controller;

import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.modelandview.redirect.RedirectViews;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class AuthenticationController {

    @RequestMapping("/logout")
    public ModelAndView logout(HttpServletRequest request) {
        return RedirectViews.serverRedirect(buildLogoutUrl(HttpRequestWrapper.fromRequest(request))).toModelAndView();
    }

    private static String buildLogoutUrl(final IHttpRequestWrapper request) {
        String startStr = "redirect:";

        // Example: query string a=1 gives redirect:<logout path>?a=1. The query string is appended
        // exactly as it arrived.
        String url = startStr + EJsp.LOGOUT.getPath().concat("?").concat(request.getQueryString());

        return url;
    }

    @RequestMapping(value = "/login", produces = MediaType.TEXT_PLAIN_VALUE)
    @ResponseBody
    public String login() {
        return "Login...";
    }
}
