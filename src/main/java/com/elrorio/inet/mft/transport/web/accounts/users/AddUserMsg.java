/*
 * Reads the add-user form from the request and routes itself to validators and handlers. Most
 * getters go through BaseUserMsg's helpers: blank text reads as null, checkboxes read as flags,
 * and numbers read as longs that are zero when blank. The password and the repeated groups
 * parameter are read from the request directly. Quotas and per-session limits come in pairs of an
 * enabled flag and a value.
 */
package com.elrorio.inet.mft.transport.web.accounts.users;

import com.elrorio.inet.mft.transport.web.common.RequestContext;
import com.elrorio.inet.mft.transport.web.common.ResponseContext;
import com.elrorio.inet.mft.transport.web.common.ResponseResult;
import com.elrorio.util.Listener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AddUserMsg extends BaseUserMsg<Validator<AddUserMsg>> {

    public AddUserMsg(RequestContext requestContext, ResponseContext responseContext) {
        super(requestContext, responseContext);
    }

    @Override
    public String getName() {
        return "addUser";
    }

    @Override
    public String getParametersString() {
        // An absent login prints as login=null.
        return "login=" + getLogin();
    }

    @Override
    protected void validate(Validator<AddUserMsg> validator, ResponseResult result) {
        // The validator is typed to AddUserMsg, so it receives this message with all of its
        // getters.
        validator.validate(this, result);
    }

    /**
     * The listener must implement this class's Handler, or the cast throws ClassCastException.
     */
    @Override
    protected void accept(Listener l) {
        ((Handler) l).handle(this);
    }

    public boolean isTemplateUpdate() {
        return flag("templateUpdate");
    }

    public String getTemplateId() {
        return parameter("templateId");
    }

    public String getRootPath() {
        return parameter("rootPath");
    }

    public String getUsername() {
        return parameter("username");
    }

    public String getLogin() {
        return parameter("login");
    }

    public String getPassword() {
        // Read untrimmed and not through parameter(), so spaces are kept and a missing password is
        // an empty string rather than null.
        return requestContext.getParameter("password", "");
    }

    public String getEmail() {
        return parameter("email");
    }

    public String getCompany() {
        return parameter("company");
    }

    public String getPhoneCode() {
        return parameter("phoneCode");
    }

    public String getPhoneNumber() {
        return parameter("phoneNumber");
    }

    public String getPhoneExtension() {
        return parameter("phoneExtension");
    }

    public String getLoginRedirection() {
        return parameter("loginRedirection");
    }

    // the date in the pattern of the users' pages, null when none or unreadable
    public Date getExpirationDate() {
        String date = parameter("expirationDate");
        try {
            // The parser is lenient by default and ignores text after the date, so out-of-range
            // fields roll over instead of failing.
            return date != null ? new SimpleDateFormat("yyyy-MM-dd").parse(date) : null;
        } catch (ParseException e) {
            return null;
        }
    }

    public String[] getGroups() {
        String[] groups = getRequest().getParameterValues("groups");
        // A missing groups parameter gives an empty array, so callers can loop without a null
        // check.
        return groups != null ? groups : new String[0];
    }

    public boolean isEnabled() {
        return flag("enabled");
    }

    public boolean isSecured() {
        return flag("secured");
    }

    public boolean isAllowedPasswordChange() {
        return flag("allowedPasswordChange");
    }

    public boolean isEnabledEmailFileTransfer() {
        return flag("enabledEmailFileTransfer");
    }

    public boolean isUsePhoneAuthentication() {
        return flag("usePhoneAuthentication");
    }

    public boolean isUploadsQuotaEnabled() {
        return flag("uploadsQuotaEnabled");
    }

    public long getMaxUploadsBytes() {
        // Non-numeric text makes number() throw NumberFormatException.
        return number("maxUploadsBytes");
    }

    public long getUploadsResetPeriod() {
        return number("uploadsResetPeriod");
    }

    public boolean isDownloadsQuotaEnabled() {
        return flag("downloadsQuotaEnabled");
    }

    public long getMaxDownloadsBytes() {
        return number("maxDownloadsBytes");
    }

    public long getDownloadsResetPeriod() {
        return number("downloadsResetPeriod");
    }

    public boolean isTransfersQuotaEnabled() {
        return flag("transfersQuotaEnabled");
    }

    public long getMaxTransfersBytes() {
        return number("maxTransfersBytes");
    }

    public long getTransfersResetPeriod() {
        return number("transfersResetPeriod");
    }

    public boolean isMaxUploadsPerSessionEnabled() {
        return flag("maxUploadsPerSessionEnabled");
    }

    public Integer getMaxUploadsPerSession() {
        // The long is cast to int, which keeps only its low 32 bits, and then boxed; blank gives
        // 0, never null.
        return (int) number("maxUploadsPerSession");
    }

    public boolean isMaxDownloadsPerSessionEnabled() {
        return flag("maxDownloadsPerSessionEnabled");
    }

    public Integer getMaxDownloadsPerSession() {
        return (int) number("maxDownloadsPerSession");
    }

    public interface Handler extends Listener {

        void handle(AddUserMsg msg);
    }
}
