/*
 * Edits a domain's WebDAV settings. load finds the configuration, copies its languages into a
 * working list, keeps its logo as Base64 text, fills the view and then attaches to it. The view's
 * callbacks can open a file chooser for a new logo, open the language editor on the working list,
 * or save. Saving builds a WebDavConfiguration from the working list, the logo text and the view's
 * fields, and hands it to SetServiceConfigOperation. A completed save replaces the stored
 * configuration and rebuilds the languages from it. clear drops all state, so load must run again
 * before any further callback.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.inet.mft.management.descriptors.Configuration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.WebDavConfiguration;
import com.elrorio.inet.mft.subsystems.gui.operation.SetServiceConfigOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Base64Format;
import com.elrorio.util.Checks;
import com.elrorio.util.IoUtils;
import com.elrorio.util.TaggedProperties;

import java.awt.Component;
import java.io.File;
import java.util.Collection;
import java.util.LinkedList;

public class WebDavConfigurationEditor
   implements WebDavEditorListener,
              FileChooserCallback,
              LocaleCallback,
              com.elrorio.inet.mft.subsystems.gui.operation.ConfigurationListener2 {
   private final WebDavConfigurationView view;
   private final FileDialogHelper fileChooser;
   private final LocalePresenter languageEditor;
   private final SetServiceConfigOperation configEditor;
   /**
    * managementService through languages are set by load and set back to null by clear.
    */
   private ManagementService managementService;
   private com.elrorio.inet.mft.subsystems.gui.AccountContext context;
   private String domainName;
   private WebDavConfiguration configuration;
   /**
    * The logo as Base64 text, in the form sent on save. After a new file is chosen it can differ
    * from the stored configuration's logo.
    */
   private String logoData;
   /**
    * Working copy of the languages, edited through the language editor and written out by onSave.
    */
   private Collection<TaggedProperties> languages;


   /**
    * Builds the file chooser, the language editor and the config operation against the same parent
    * component.
    */
   public static WebDavConfigurationEditor create(Component parent,
                                                  WebDavConfigurationView view) {
      return new WebDavConfigurationEditor(view,
                                           new FileDialogHelper(parent),
                                           LocalePresenter.create(parent),
                                           SetServiceConfigOperation.create(parent));
   }


   public WebDavConfigurationEditor(WebDavConfigurationView view,
                                    FileDialogHelper fileChooser,
                                    LocalePresenter languageEditor,
                                    SetServiceConfigOperation configEditor) {
      Checks.checkNotNull(view);
      this.view = view;
      Checks.checkNotNull(fileChooser);
      this.fileChooser = fileChooser;
      Checks.checkNotNull(languageEditor);
      this.languageEditor = languageEditor;
      Checks.checkNotNull(configEditor);
      this.configEditor = configEditor;
   }


   /**
    * The order matters. context must be set before loadConfiguration, which reads the server's
    * configuration through it, and the logo and languages must be ready before the view is filled
    * and attached. domainDescriptor is not checked and is used at once.
    */
   public void load(ManagementService managementService,
                    com.elrorio.inet.mft.subsystems.gui.AccountContext context,
                    DomainDescriptor domainDescriptor) {
      Checks.checkNotNull(managementService);
      this.managementService = managementService;
      Checks.checkNotNull(context);
      this.context = context;
      domainName = domainDescriptor.getName();
      loadConfiguration(domainDescriptor);
      logoData = configuration != null ? configuration.getLogo() : "";
      rebuildLanguages();
      applyConfiguration();
      view.attach(this);
   }


   public void clear() {
      view.clear();
      managementService = null;
      context = null;
      domainName = null;
      configuration = null;
      logoData = null;
      languages = null;
   }


   @Override
   public void onOpen(WebDavConfigurationView view) {
      fileChooser.chooseFile(this);
   }


   @Override
   public void onEditLanguages(WebDavConfigurationView view) {
      languageEditor.initialize(this, languages);
   }


   /**
    * The saved configuration takes the view's field values at the moment of the call, along with
    * the working languages and the logo text.
    */
   @Override
   public void onSave(WebDavConfigurationView view) {
      WebDavConfiguration webDavConfiguration = buildConfiguration();
      configEditor.start(this,
                           managementService,
                           domainName,
                           webDavConfiguration);
   }


   /**
    * Discards unsaved logo and language changes by reloading both from the stored configuration
    * and refilling the view.
    */
   @Override
   public void onRefresh(WebDavConfigurationView view) {
      logoData = configuration.getLogo();
      rebuildLanguages();
      applyConfiguration();
   }


   @Override
   public void onFileSelected(File logo) {
      try {
         byte[] bytes = IoUtils.readBytes(logo);
         logoData = Base64Format.formatData(bytes);
         view.setLogo(bytes);
      } catch (Exception e) {
         fileChooser.showError(this);
      }
   }


   @Override
   public void onCancelled() {
   }


   @Override
   public void onError() {
   }


   /**
    * Replaces the working list with the editor's result; cancelled leaves the list unchanged.
    */
   @Override
   public void completed(LocalePresenter controller,
                               Collection<TaggedProperties> loaded) {
      languages = loaded;
   }


   @Override
   public void cancelled(LocalePresenter controller) {
   }


   /**
    * Keeps the configuration returned by the operation and rebuilds the working languages from it.
    * The view and logoData are left as they are.
    */
   @Override
   public void onComplete(SetServiceConfigOperation operation,
                          Configuration updated) {
      configuration = (WebDavConfiguration) updated;
      rebuildLanguages();
   }


   @Override
   public void onCancel(SetServiceConfigOperation operation) {
   }


   // Domain configuration first, then the global default, else a new one
   private void loadConfiguration(DomainDescriptor domainDescriptor) {
      // After these steps, configuration is never null.
      configuration = (WebDavConfiguration) domainDescriptor.findConfiguration(WebDavConfiguration.class);
      if (configuration == null) {
         configuration = (WebDavConfiguration) context.getServer().findConfiguration(WebDavConfiguration.class);
      }
      if (configuration == null) {
         configuration = new WebDavConfiguration();
      }
   }


   /**
    * Each entry is wrapped in a new TaggedProperties built from it, so the working list holds its
    * own objects rather than those in the configuration's array. The list keeps the array's order.
    */
   private void rebuildLanguages() {
      boolean b = LocaleContext.abortFlag;
      languages = new LinkedList<TaggedProperties>();
      TaggedProperties[] languages1 = configuration.getLanguages();
      int length = languages1.length;

      for (int i = 0; i < length; ++i) {
         TaggedProperties language = languages1[i];
         languages.add(new TaggedProperties(language));
         if (b) {
            return;
         }
      }
   }


   private WebDavConfiguration buildConfiguration() {
      // The arguments follow the WebDavConfiguration constructor's order: languages, logo,
      // redirection URL, applet, document viewer, login info, account link.
      return new WebDavConfiguration(languages.toArray(new TaggedProperties[languages.size()]),
                                     logoData,
                                     view.getRedirectionUrl(),
                                     view.getAppletAllowed(),
                                     view.getDocumentViewerEnabled(),
                                     view.getShowLoginInfo(),
                                     view.getShowAccountLink());
   }


   private void applyConfiguration() {
      // Copies each stored setting into the view. The logo goes in as bytes from logoBytes rather
      // than as the Base64 text.
      if (configuration != null) {
         view.setLogo(configuration.logoBytes());
         view.setRedirectionUrl(configuration.getRedirectionUrl());
         view.setAppletAllowed(configuration.getAppletAllowed());
         view.setDocumentViewerEnabled(configuration.getDocumentViewerEnabled());
         view.setShowLoginInfo(configuration.getShowLoginInfo());
         view.setShowAccountLink(configuration.getShowAccountLink());
      }
   }
}
