/*
 * Moves an account's or a template's general settings between the model objects and the text
 * fields and check boxes of an AccountInfoView. Four entry points prepare the view, and each
 * starts with clear. initialize copies a template for a new account, open leaves the view blank
 * with Enabled ticked, edit shows a template with its name locked, and load shows an existing
 * account with its login locked. The getters read the fields back trimmed, turning blanks into
 * null or empty arrays. submit checks the login against existingAccounts when that list is set,
 * then hands the presenter to the listener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users.info;

import com.elrorio.inet.mft.AccountInfo;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.inet.vfs.Company;
import com.elrorio.inet.vfs.Phone;
import com.elrorio.util.Checks;

import java.awt.Component;
import java.util.Collection;
import java.util.Date;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

/**
 * Fills the general settings of an account or a template and checks them when they are submitted.
 */
public class AccountInfoPresenter {

    /**
     * May be null; used only as the parent of the message boxes in submit.
     */
    private final Component parent;
    private final AccountInfoView view;
    private AccountInfoListener listener;
    /**
     * When non-null, submit requires a non-blank login that is not already in this list. Only
     * initialize sets it, and edit sets it to null.
     */
    private Collection<AccountInfo> existingAccounts;
    /**
     * No field in the view backs this value: it is carried over from the template or account,
     * returned unchanged by the getters, and set to null by clear.
     */
    private Date expirationDate;

    public static AccountInfoPresenter create(Component parent, AccountInfoView view) {
        return new AccountInfoPresenter(parent, view);
    }

    public AccountInfoPresenter(Component parent, AccountInfoView view) {
        this.parent = parent;
        Checks.notNull(view);
        this.view = view;
    }

    public void initialize(AccountInfoListener listener, ManagementService service, AccountContext context, String domainName,
                           SelectionLists lists, AccountTemplate template, Collection<AccountInfo> existingAccounts) {
        this.listener = listener;
        this.existingAccounts = existingAccounts;
        clear();
        view.username.setText(template.getUsername());
        fill(template.getEmailAddress(), template.getCompany(), template.getPhone(), template.getOwner(), template.getGroups(),
            template.getBindedKeys(), template.isEnabled(), template.isSecured(), template.isUsePhoneAuthentication(),
            template.isEmailFileTransferAllowed(), template.getPasswordChangingAllowed(), template.isIgnorePasswordAgingRules());
        expirationDate = template.getExpirationDate();
    }

    public void open(AccountInfoListener listener, AccountContext context, SelectionLists lists, Collection<AccountTemplate> templates) {
        // Leaves existingAccounts as the last initialize set it, so submit's login checks depend
        // on that earlier call; Enabled is the only box ticked.
        this.listener = listener;
        clear();
        view.enabled.setSelected(true);
    }

    public void edit(AccountInfoListener listener, AccountTemplate template) {
        // Passing null existingAccounts turns off submit's login checks; the name is locked after
        // initialize because the clear inside it makes the field editable again.
        initialize(listener, null, null, null, null, template, null);
        view.templateName.setText(template.getName());
        view.templateName.setEditable(false);
    }

    public void load(AccountInfoListener listener, AccountContext context, SelectionLists lists, Account account) {
        this.listener = listener;
        clear();
        view.login.setText(account.getLogin());
        // The login is locked after clear made it editable; existingAccounts is not changed here.
        view.login.setEditable(false);
        view.username.setText(account.getUsername());
        fill(account.getEmailAddress(), account.getCompany(), account.getPhone(), account.getOwner(), account.getGroups(),
            account.getBindedKeys(), account.isEnabled(), account.isSecured(), account.isUsePhoneAuthentication(),
            account.isEmailFileTransferAllowed(), account.getPasswordChangingAllowed(), account.isIgnorePasswordAgingRules());
        expirationDate = account.getExpirationDate();
    }

    /**
     * Example: with an existing login "Alice" and " alice " typed, the trimmed "alice" matches
     * ignoring case, a message says the account exists and the listener is not called. A blank
     * login is refused in the same way, but only when existingAccounts is set.
     */
    public void submit() {
        String login = getLogin();
        if (existingAccounts != null) {
            if (login.length() == 0) {
                JOptionPane.showMessageDialog(parent, "Enter the login");
                return;
            }
            for (AccountInfo info : existingAccounts) {
                if (info.getLogin().equalsIgnoreCase(login)) {
                    JOptionPane.showMessageDialog(parent, "The account " + login + " exists");
                    return;
                }
            }
        }
        listener.onSubmit(this);
    }

    public void cancel() {
        // cancel and reset both report onInfoReset; neither clears the fields.
        listener.onInfoReset(this);
    }

    public void reset() {
        listener.onInfoReset(this);
    }

    public void clear() {
        // Empties every text field, including template name and password, and makes login and
        // template name editable again.
        for (JTextComponent field : new JTextComponent[]{view.templateName, view.login, view.username, view.password, view.email,
            view.company, view.phone, view.owner, view.groups, view.bindedKeys}) {
            field.setText("");
        }
        view.login.setEditable(true);
        view.templateName.setEditable(true);
        for (JCheckBox box : new JCheckBox[]{view.enabled, view.secured, view.phoneAuthentication, view.emailTransfer,
            view.passwordChanging, view.ignoreAging}) {
            box.setSelected(false);
        }
        expirationDate = null;
    }

    public String getTemplateName() {
        return view.templateName.getText().trim();
    }

    public String getLogin() {
        return view.login.getText().trim();
    }

    public String getAccountName() {
        return view.username.getText().trim();
    }

    public String getUsername() {
        return getAccountName();
    }

    public String getPassword() {
        // Copies the password field's characters into a new String; a blank field gives an empty
        // string, not null.
        return new String(view.password.getPassword());
    }

    public Date getAccountOptions() {
        // Returns the same expiration date as getExpirationDate.
        return expirationDate;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public String getEmailAddress() {
        return view.email.getText().trim();
    }

    public String getEmail() {
        return getEmailAddress();
    }

    public Company getCompany() {
        String name = view.company.getText().trim();
        // A blank company field yields null rather than a Company with an empty name.
        return name.length() == 0 ? null : new Company(name);
    }

    public Phone getPhone() {
        String number = view.phone.getText().trim();
        // Only the number comes from the field, and the Phone is built with empty strings for its
        // other two arguments; a blank field yields null.
        return number.length() == 0 ? null : new Phone("", number, "");
    }

    public String getOwner() {
        String owner = view.owner.getText().trim();
        // Blank yields null, unlike getEmailAddress, which returns an empty string.
        return owner.length() == 0 ? null : owner;
    }

    public String[] getGroups() {
        return split(view.groups.getText());
    }

    public String[] getBindedKeys() {
        return split(view.bindedKeys.getText());
    }

    public boolean isEnabled() {
        return view.enabled.isSelected();
    }

    public boolean isAccountEnabled() {
        return isEnabled();
    }

    public boolean isSecured() {
        return view.secured.isSelected();
    }

    public boolean isUsePhoneAuthentication() {
        return view.phoneAuthentication.isSelected();
    }

    public boolean isEmailFileTransferAllowed() {
        return view.emailTransfer.isSelected();
    }

    public boolean isPasswordChangingAllowed() {
        return view.passwordChanging.isSelected();
    }

    public boolean isIgnorePasswordAgingRules() {
        return view.ignoreAging.isSelected();
    }

    /**
     * Company and phone show only their name and number. Groups and keys are joined with commas,
     * groups in the set's iteration order. setText treats a null email or owner as empty text.
     */
    private void fill(String email, Company company, Phone phone, String owner, Set<String> groups, String[] keys, boolean enabled,
                      boolean secured, boolean phoneAuthentication, boolean emailTransfer, boolean passwordChanging, boolean ignoreAging) {
        view.email.setText(email);
        view.company.setText(company == null ? "" : company.getName());
        view.phone.setText(phone == null ? "" : phone.getNumber());
        view.owner.setText(owner);
        view.groups.setText(groups == null ? "" : String.join(",", groups));
        view.bindedKeys.setText(keys == null ? "" : String.join(",", keys));
        view.enabled.setSelected(enabled);
        view.secured.setSelected(secured);
        view.phoneAuthentication.setSelected(phoneAuthentication);
        view.emailTransfer.setSelected(emailTransfer);
        view.passwordChanging.setSelected(passwordChanging);
        view.ignoreAging.setSelected(ignoreAging);
    }

    private static String[] split(String text) {
        // Example: " a , b,,c, " trims to "a , b,,c," and splits into a, b, an empty entry and c;
        // String.split drops the trailing empty entry. Blank text gives an empty array, not one
        // empty string.
        return text.trim().length() == 0 ? new String[0] : text.trim().split("\\s*,\\s*");
    }
}
