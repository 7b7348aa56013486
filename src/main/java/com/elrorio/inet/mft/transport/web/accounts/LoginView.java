/*
 * Writes the sign-in page as HTML straight into the response and takes every setting from the
 * LoginViewHelper in the model. These settings are the form's target, the domain list, an optional
 * captcha prompt, an optional user interface choice, and optional lost password and registration
 * links. Text that comes from the helper goes through escape() before it is written.
 */
package com.elrorio.inet.mft.transport.web.accounts;

import com.elrorio.inet.mft.transport.web.UserInterface;
import com.elrorio.inet.mft.transport.web.servlet.View;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The web client's sign-in page: the form that posts the domain, login and password, as the sign-in settings show it.
 */
public class LoginView extends View {

    @Override
    public void render(HttpServletRequest request, HttpServletResponse response) {
        // The model must hold a LoginViewHelper under this key; without one the calls below throw
        // NullPointerException.
        LoginViewHelper helper = (LoginViewHelper) model.get("loginViewHelper");
        String action = helper.getLoginServicePath();
        response.setContentType("text/html;charset=UTF-8");
        try {
            PrintWriter out = response.getWriter();
            out.print("<html><head><title>Sign in</title></head><body><form method=\"post\" action=\""
                + escape(action != null ? action : request.getRequestURI()) + "\">");
            out.print("<p>Domain: <select name=\"domain\">");
            for (String domain : helper.getDomainNames()) {
                out.print("<option>" + escape(domain) + "</option>");
            }
            out.print("</select></p><p>Login: <input name=\"login\"></p>");
            out.print("<p>Password: <input type=\"password\" name=\"password\"></p>");
            if (helper.isCaptchaRequired()) {
                out.print("<p>" + escape(helper.getCaptchaChallenge()) + " <input name=\"captcha\"></p>");
            }
            if (helper.isShowUserInterface()) {
                out.print("<p>Interface: <select name=\"ui\">");
                for (UserInterface ui : UserInterface.values()) {
                    // The option whose value equals the helper's default is preselected; with no
                    // match the browser shows the first option.
                    out.print("<option" + (ui.value.equals(helper.getDefaultUserInterface()) ? " selected" : "") + ">"
                        + ui.value + "</option>");
                }
                out.print("</select></p>");
            }
            out.print("<p><input type=\"submit\" value=\"Sign in\"></p></form>");
            if (helper.isShowLostPassword()) {
                out.print("<p><a href=\"lostpassword\">Lost password</a></p>");
            }
            if (helper.isShowSelfRegistrationLink()) {
                out.print("<p><a href=\"register\">Register</a></p>");
            }
            out.print("</body></html>");
            out.flush();
        } catch (IOException e) {
            // render declares no checked exceptions, so a failure of the writer is rethrown
            // unchecked.
            throw new UncheckedIOException(e);
        }
    }

    private static String escape(String text) {
        // Ampersands are replaced first so the entities added by the later replacements are not
        // escaped again; null prints as nothing.
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
