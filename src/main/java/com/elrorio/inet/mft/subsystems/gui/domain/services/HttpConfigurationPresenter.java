/*
 * Presents one domain's HTTP service settings. load picks the configuration from the domain, else
 * from the server, else a default. It copies the logo, upload forms and languages into presenter
 * state, fills the view and the shared forms lists, then subscribes to view events. Logo, forms
 * and language edits arrive through the dialog, forms and locale callbacks and only change that
 * state; all other settings are read back from the view on save. onSave sends a newly built
 * configuration through the operation, whose completion replaces the held configuration.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.inet.mft.management.descriptors.Configuration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.HttpConfiguration;
import com.elrorio.inet.mft.management.descriptors.SelfRegistrationConfiguration;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.services.forms.UploadFormsListener;
import com.elrorio.inet.mft.subsystems.gui.domain.services.forms.UploadFormsPresenter;
import com.elrorio.inet.mft.subsystems.gui.operation.ConfigurationListener2;
import com.elrorio.inet.mft.subsystems.gui.operation.SetServiceConfigOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.Form;
import com.elrorio.util.Base64Format;
import com.elrorio.util.Checks;
import com.elrorio.util.IoUtils;
import com.elrorio.util.TaggedProperties;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.io.File;
import java.util.Collection;
import java.util.LinkedList;

public class HttpConfigurationPresenter implements HttpConfigurationListener, LogoListener, UploadFormsListener, LocaleCallback, ConfigurationListener2 {

    private final HttpConfigurationView view;
    private final DialogHelper dialogs;
    private final UploadFormsPresenter uploadFormsPresenter;
    private final LocalePresenter languagesPresenter;
    private final SetServiceConfigOperation operations;
    private ManagementService managementService;
    private AccountContext domainContext;
    private SelectionLists formsView;
    private String domainName;
    private HttpConfiguration configuration;
    /**
     * Base64 text of the logo sent on save; it is replaced only when a chosen file is read
     * successfully.
     */
    private String logo;
    private Form[] uploadForms;
    /**
     * Working list of language entries, edited through the locale dialog and sent on save.
     */
    private Collection<TaggedProperties> languages;

    public static HttpConfigurationPresenter create(Component component, ClipboardContextMenu popup, HttpConfigurationView view) {
        return new HttpConfigurationPresenter(
                view,
                new DialogHelper(component),
                UploadFormsPresenter.create(component, popup),
                LocalePresenter.create(component),
                SetServiceConfigOperation.create(component)
        );
    }

    public HttpConfigurationPresenter(
            HttpConfigurationView view,
            DialogHelper dialogs,
            UploadFormsPresenter uploadFormsPresenter,
            LocalePresenter languagesPresenter,
            SetServiceConfigOperation operations
    ) {
        Checks.requireNonNull(view);
        this.view = view;
        Checks.requireNonNull(dialogs);
        this.dialogs = dialogs;
        Checks.requireNonNull(uploadFormsPresenter);
        this.uploadFormsPresenter = uploadFormsPresenter;
        Checks.requireNonNull(languagesPresenter);
        this.languagesPresenter = languagesPresenter;
        Checks.requireNonNull(operations);
        this.operations = operations;
    }

    /**
     * domainContext must be set before loadConfiguration runs, because that method falls back to
     * its server. The domain itself is not null-checked, and its name is read first.
     */
    public void load(ManagementService managementService, AccountContext domainContext, DomainDescriptor domain, SelectionLists formsView) {
        Checks.requireNonNull(managementService);
        this.managementService = managementService;
        Checks.requireNonNull(domainContext);
        this.domainContext = domainContext;
        Checks.requireNonNull(formsView);
        this.formsView = formsView;
        this.domainName = domain.getName();
        loadConfiguration(domain);
        logo = configuration != null ?  configuration.getLogo() : "";
        uploadForms = configuration != null ?  configuration.getUploadForms() : new Form[0];
        loadLanguages();
        applyConfiguration();
        applyUploadForms();
        // The presenter subscribes last, so no view event reaches it before its state and the view
        // are filled.
        view.addListener(this);
    }

    /**
     * Handlers read the fields nulled here, so load must run again before the view raises further
     * events.
     */
    public void reset() {
        view.clear();
        managementService = null;
        domainName = null;
        formsView = null;
        configuration = null;
        domainContext = null;
        logo = null;
        uploadForms = null;
        languages = null;
    }

    /**
     * Refills only the template list and the account template; every other view field stays as it
     * is.
     */
    public void refreshRegistration() {
        applyRegistration();
    }

    public void onChooseLogo(HttpConfigurationView httpConfigurationView) {
        dialogs.chooseFile(this);
    }

    public void onEditUploadForms(HttpConfigurationView httpConfigurationView) {
        uploadFormsPresenter.load(this, formsView, uploadForms);
    }

    public void onEditLanguages(HttpConfigurationView httpConfigurationView) {
        // The dialog gets a new list with a default entry and form field fallbacks added, not the
        // stored list. Its result arrives in completed.
        languagesPresenter.initialize(this, withFormFields(languages));
    }

    public void onSave(HttpConfigurationView httpConfigurationView) {
        HttpConfiguration httpConfiguration = buildConfiguration();
        operations.start(this, managementService, domainName, httpConfiguration);
    }

    /**
     * Rebuilds languages from the held configuration and refills the view, which drops unsaved
     * language edits. The logo and upload forms in presenter state are kept, but the view's logo
     * preview returns to the configuration's logo.
     */
    public void onRefresh(HttpConfigurationView httpConfigurationView) {
        loadLanguages();
        applyConfiguration();
    }

    /**
     * On success the logo is stored as Base64 text and the raw bytes go to the view preview. If
     * reading or encoding throws, an error box is shown and the previous logo stays.
     */
    public void loadLogo(File logoFile) {
        try {
            byte[] bytes = IoUtils.readBytes(logoFile);
            logo = Base64Format.formatData(bytes);
            view.setLogoBytes(bytes);
        } catch (Exception e) {
            dialogs.showError(this);
        }
    }

    public void onLogoCancel() {
    }

    public void onLogoError() {}

    public void onUploadFormsChanged(UploadFormsPresenter presenter, Form[] forms) {
        uploadForms = forms;
    }

    public void onUploadFormsCancel(UploadFormsPresenter presenter) {
    }

    public void completed(LocalePresenter controllerListener, Collection<TaggedProperties> result) {
        languages = result;
    }

    public void cancelled(LocalePresenter controllerListener) {
    }

    /**
     * Languages are rebuilt from the returned configuration, and the presenter's own upload forms
     * are pushed back to the forms list. Other view fields are not refilled here.
     */
    public void onComplete(SetServiceConfigOperation operation, Configuration result) {
        configuration = (HttpConfiguration) result;
        loadLanguages();
        applyUploadForms();
    }

    public void onCancel(SetServiceConfigOperation operation) {
    }

    /**
     * The lookup order is domain, then the server from domainContext, then a fresh
     * HttpConfiguration, so configuration is non-null afterwards.
     */
    private void loadConfiguration(DomainDescriptor domain) {
        configuration = (HttpConfiguration) domain.findConfiguration(HttpConfiguration.class);
        if (configuration == null)
            configuration = (HttpConfiguration) domainContext.getServer().findConfiguration(HttpConfiguration.class);
        if (configuration == null)
            configuration = new HttpConfiguration();
    }

    /**
     * Each entry is a new TaggedProperties built from the configuration's entry; an empty
     * languages array gives an empty list.
     */
    private void loadLanguages() {
        languages = new LinkedList<TaggedProperties>();
        TaggedProperties[] props = configuration.getLanguages();
        for (TaggedProperties properties : props) {
            languages.add(new TaggedProperties(properties));
        }
    }

    /**
     * Returns a new list holding the same language objects, plus a new empty-tag default entry
     * when none has an empty tag. Each form field name missing from an entry is then set on that
     * entry itself, so entries shared with the presenter's languages gain these values too. The
     * filler is the text after the first dot: form.email becomes email, and a name without a dot
     * is kept whole because indexOf gives -1 and the substring starts at 0.
     */
    private Collection<TaggedProperties> withFormFields(Collection<TaggedProperties> languages) {
        Collection<TaggedProperties> result = new LinkedList<TaggedProperties>(languages);
        TaggedProperties defaults = new TaggedProperties("", "", null);
        for (TaggedProperties language : languages) {
            // If several entries have an empty tag, the last one becomes the default.
            if (language.getTag().length() == 0)
                defaults = language;
        }
        if (!result.contains(defaults))
            result.add(defaults);
        for (TaggedProperties language : result) {
            for (String field : formsView.getFormFieldNames()) {
                if (language.getProperties().getProperty(field) == null)
                    language.getProperties().setProperty(field, field.substring(field.indexOf('.') + 1));
            }
        }
        return result;
    }

    /**
     * Language entries, logo and upload forms come from presenter state. Every other setting,
     * including the self-registration flag and template, is read from the view at the moment of
     * the call.
     */
    private HttpConfiguration buildConfiguration() {
        return new HttpConfiguration(
                languages.toArray(new TaggedProperties[languages.size()]),
                logo,
                view.getRedirectionUrl(),
                view.getConnectionTimeout(),
                view.getAutoLogoutTimeout(),
                view.getDocumentViewerEnabled(),
                view.getEmailFileTransferEnabled(),
                view.getShowButtonsShortcuts(),
                view.getShowLoginInfo(),
                view.getShowSearch(),
                view.getShowTransferType(),
                view.getShowAccountLink(),
                uploadForms,
                new SelfRegistrationConfiguration(view.getRegistrationEnabled(), view.getAccountTemplate()),
                view.getAftpNatHost()
        );
    }

    private void applyConfiguration() {
        view.setTemplateNames(formsView.getTemplateNames());
        if (configuration != null) {
            view.setLogoBytes(configuration.logoBytes());
            view.setRedirectionUrl(configuration.getRedirectionUrl());
            view.setConnectionTimeout(configuration.getConnectionTimeout());
            view.setAutoLogoutTimeout(configuration.getAutoLogoutTimeout());
            SelfRegistrationConfiguration registration = configuration.getRegistrationConfiguration();
            // The account template is passed only while registration is enabled; otherwise the
            // view gets null.
            view.setAccountTemplate(registration != null && registration.isEnabled() ?  registration.getAccountTemplate() : null);
            view.setDocumentViewerEnabled(configuration.getDocumentViewerEnabled());
            view.setEmailFileTransferEnabled(configuration.getEmailFileTransferEnabled());
            view.setShowButtonsShortcuts(configuration.getShowButtonsShortcuts());
            view.setShowLoginInfo(configuration.getShowLoginInfo());
            view.setShowSearch(configuration.getShowSearch());
            view.setShowTransferType(configuration.getShowTransferType());
            view.setShowAccountLink(configuration.getShowAccountLink());
            view.setAftpNatHost(configuration.getAftpNatHost());
        }
    }

    private void applyRegistration() {
        view.setTemplateNames(formsView.getTemplateNames());
        if (configuration == null)
            return;
        SelfRegistrationConfiguration registration = configuration.getRegistrationConfiguration();
        view.setAccountTemplate(registration != null && registration.isEnabled() ?  registration.getAccountTemplate() : null);
    }

    private void applyUploadForms() {
        // Pushes the presenter's forms, not the configuration's, into the shared forms list.
        formsView.loadForms(uploadForms);
    }
}
