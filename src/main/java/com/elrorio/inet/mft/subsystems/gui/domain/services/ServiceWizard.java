/*
 * Runs a dialog for adding a service to a domain. create builds the dialog, registers six
 * per-protocol models with it and wraps each model in a presenter. start stores the caller's
 * context, starts the presenters with it and then shows the dialog. When a presenter reports a
 * chosen descriptor, onServiceSelected checks the domain's existing descriptors for a duplicate
 * HTTP, WebDAV or AS2 service and then hands the descriptor to AddServiceTask. Success or cancel
 * hides the dialog and is passed on to the ServiceEventHandler given to start. A validation error
 * or a failed add leaves the dialog open.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.inet.mft.AS2ServiceDescriptor;
import com.elrorio.inet.mft.AftpServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.FtpServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.HttpServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.SftpServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.WebDavServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.domain.services.aftp.AftpServiceView;
import com.elrorio.inet.mft.subsystems.gui.domain.services.aftp.AftpServicePresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.services.as2.As2ServiceModel;
import com.elrorio.inet.mft.subsystems.gui.domain.services.as2.As2ServicePresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.services.ftp.FtpServiceModel;
import com.elrorio.inet.mft.subsystems.gui.domain.services.ftp.FtpServicePresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.services.http.HttpServiceModel;
import com.elrorio.inet.mft.subsystems.gui.domain.services.http.HttpServicePresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.services.sftp.SftpServiceModel;
import com.elrorio.inet.mft.subsystems.gui.domain.services.sftp.SftpServicePresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.services.webdav.WebDavServiceModel;
import com.elrorio.inet.mft.subsystems.gui.domain.services.webdav.WebDavServicePresenter;
import com.elrorio.inet.mft.subsystems.gui.operation.AddServiceTask;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;

public class ServiceWizard
   implements WizardContract,
              com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceProvider,
              com.elrorio.inet.mft.subsystems.gui.operation.ServiceDescriptorListener {
   /**
    * Owns the dialog: the wizard shows and hides it, and hands itself to it through attach.
    */
   private final DialogHelper dialogHelper;
   private final ErrorReporter errorReporter;
   /**
    * Performs the add; addService receives this wizard as its listener.
    */
   private final AddServiceTask operationRunner;
   /**
    * The per-protocol presenters, which runOperations starts in array order.
    */
   private final com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceListener[] operations;
   /**
    * These fields stay null until start stores them, so every callback below relies on start
    * having run first.
    */
   private ServiceEventHandler listener;
   private ManagementService managementService;
   private com.elrorio.inet.mft.subsystems.gui.AccountContext uiContext;
   private String domainName;
   /**
    * The services already in the domain, which the duplicate checks scan by exact class.
    */
   private List<ServiceDescriptor> descriptors;


   /**
    * Each model is registered with the dialog before its presenter is built, and all presenters
    * share that dialog. They are passed in FTP, SFTP, AFTP, HTTP, WebDAV, AS2 order, which is the
    * order runOperations starts them in.
    */
   public static ServiceWizard create(Component parent,
                                      ClipboardContextMenu clipboardContextMenu) {
      final DialogHelper dialogHelper = new DialogHelper(parent);
      JDialog dialog = dialogHelper.getDialog();
      FtpServiceModel ftpModel = new FtpServiceModel();
      SftpServiceModel sftpModel = new SftpServiceModel();
      AftpServiceView aftpModel = new AftpServiceView();
      HttpServiceModel httpModel = new HttpServiceModel();
      WebDavServiceModel webDavModel = new WebDavServiceModel();
      As2ServiceModel as2Model = new As2ServiceModel();
      dialogHelper.register(ftpModel);
      dialogHelper.register(sftpModel);
      dialogHelper.register(aftpModel);
      dialogHelper.register(httpModel);
      dialogHelper.register(webDavModel);
      dialogHelper.register(as2Model);
      FtpServicePresenter ftpPresenter = FtpServicePresenter.create(dialog, ftpModel);
      SftpServicePresenter sftpPresenter = SftpServicePresenter.create(dialog, sftpModel);
      AftpServicePresenter aftpPresenter = AftpServicePresenter.create(dialog, aftpModel);
      HttpServicePresenter httpPresenter = HttpServicePresenter.create(dialog, httpModel);
      WebDavServicePresenter webDavPresenter = WebDavServicePresenter.create(dialog, webDavModel);
      As2ServicePresenter as2Presenter = As2ServicePresenter.create(dialog, as2Model);
      return new ServiceWizard(dialogHelper,
                               new ErrorReporter(dialog),
                               AddServiceTask.create(dialog),
                               ftpPresenter,
                               sftpPresenter,
                               aftpPresenter,
                               httpPresenter,
                               webDavPresenter,
                               as2Presenter);
   }


   /**
    * Checks each collaborator with Checks.checkNotNull before storing it. The varargs array is
    * kept by reference.
    */
   public ServiceWizard(DialogHelper dialogHelper,
                        ErrorReporter errorReporter,
                        AddServiceTask operationRunner,
                        com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceListener... authenticationServiceListeners) {
      Checks.checkNotNull(dialogHelper);
      this.dialogHelper = dialogHelper;
      Checks.checkNotNull(errorReporter);
      this.errorReporter = errorReporter;
      Checks.checkNotNull(operationRunner);
      this.operationRunner = operationRunner;
      Checks.checkNotNull(authenticationServiceListeners);
      operations = authenticationServiceListeners;
   }


   /**
    * selectionLists is the only argument that is not checked, and it is only passed on to the
    * presenters. The fields are set first because runOperations hands managementService, uiContext
    * and domainName to each presenter, and the dialog is shown only after the presenters have been
    * started.
    */
   public void start(ServiceEventHandler listener,
                     ManagementService managementService,
                     com.elrorio.inet.mft.subsystems.gui.AccountContext uiContext,
                     String domainName,
                     com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists selectionLists,
                     List<ServiceDescriptor> descriptors) {
      Checks.checkNotNull(listener);
      this.listener = listener;
      Checks.checkNotNull(managementService);
      this.managementService = managementService;
      Checks.checkNotNull(uiContext);
      this.uiContext = uiContext;
      Checks.checkNotNull((Object) domainName);
      this.domainName = domainName;
      Checks.checkNotNull(descriptors);
      this.descriptors = descriptors;
      runOperations(selectionLists);
      dialogHelper.show();
      dialogHelper.attach(this);
   }


   @Override
   public void cancel(DialogHelper helper) {
      dialogHelper.hide();
      listener.onCancel(this);
   }


   @Override
   public void onServiceSelected(com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceListener presenter,
                      ServiceDescriptor model) {
      try {
         validate(model);
         operationRunner.addService(this,
                                    managementService,
                                    domainName,
                                    model);
      } catch (HttpNotSupportedException e) {
         errorReporter.reportHttpNotSupported();
      } catch (ConfigurationException e) {
         errorReporter.reportWebDavNotSupported();
      } catch (As2NotSupportedException e) {
         errorReporter.reportAs2NotSupported();
      }
   }


   @Override
   public void onListenerRegistered(com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceListener presenter) {
   }


   public void load(ManagementService managementService, com.elrorio.inet.mft.subsystems.gui.AccountContext context,
                    com.elrorio.inet.mft.management.descriptors.DomainDescriptor descriptor,
                    com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists selectionLists) {
   }


   public void unload() {
   }


   public void refresh() {
   }


   /**
    * Called with the descriptor the task added; the dialog is hidden before the listener hears of
    * it.
    */
   @Override
   public void onSuccess(AddServiceTask task,
                         ServiceDescriptor descriptor) {
      dialogHelper.hide();
      listener.onSuccess(this, descriptor);
   }


   @Override
   public void onFailure(AddServiceTask task) {
   }


   /**
    * Starts each presenter with this wizard, the stored context and a null final argument, whereas
    * start itself received the domain's descriptor list.
    */
   private void runOperations(com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists selectionLists) {
      boolean b = LocaleContext.abortFlag;
      com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceListener[] operations2 = operations;
      int length = operations2.length;
      for (int i = 0; i < length; ++i) {
         operations2[i].start(this,
                              managementService,
                              uiContext,
                              domainName,
                              selectionLists,
                              null);
         if (b) {
            return;
         }
      }
   }


   // Only one HTTP, WebDAV or AS2 service may exist per domain
   private void validate(ServiceDescriptor model)
      throws HttpNotSupportedException,
             ConfigurationException,
             As2NotSupportedException {
      // FTP, SFTP and AFTP descriptors pass without any check. For the other types, each
      // instanceof test picks the matching scan. For example, an HttpServiceDescriptor runs
      // ensureNoHttp and, with LocaleContext.abortFlag clear, returns without testing the later
      // types.
      boolean b = LocaleContext.abortFlag;
      if (model instanceof FtpServiceDescriptor || model instanceof SftpServiceDescriptor || model instanceof AftpServiceDescriptor) {
         return;
      }

      if (model instanceof HttpServiceDescriptor) {
         ensureNoHttp();
         if (!b) {
            return;
         }
      }

      if (model instanceof WebDavServiceDescriptor) {
         ensureNoWebDav();
         if (!b) {
            return;
         }
      }

      if (model instanceof AS2ServiceDescriptor) {
         ensureNoAs2();
      }
   }


   private void ensureNoHttp() throws HttpNotSupportedException {
      boolean b = LocaleContext.abortFlag;
      Iterator sd = descriptors.iterator();
      while (sd.hasNext()) {
         // Matches by exact class equality, so an existing descriptor of a subclass does not
         // count, while validate admits subclasses through instanceof. If descriptors holds one
         // HttpServiceDescriptor, adding another throws here and onServiceSelected shows the HTTP
         // error.
         if (HttpServiceDescriptor.class.equals(((ServiceDescriptor) sd.next()).getClass())) {
            throw new HttpNotSupportedException(null);
         }

         if (b) {
            return;
         }
      }
   }


   private void ensureNoWebDav() throws ConfigurationException {
      boolean b = LocaleContext.abortFlag;
      Iterator sd = descriptors.iterator();
      while (sd.hasNext()) {
         // The same exact-class scan for WebDAV, signalled as ConfigurationException.
         if (WebDavServiceDescriptor.class.equals(((ServiceDescriptor) sd.next()).getClass())) {
            throw new ConfigurationException(null);
         }

         if (b) {
            return;
         }
      }
   }


   private void ensureNoAs2() throws As2NotSupportedException {
      boolean b = LocaleContext.abortFlag;
      Iterator sd = descriptors.iterator();
      while (sd.hasNext()) {
         // The same exact-class scan for AS2.
         if (AS2ServiceDescriptor.class.equals(((ServiceDescriptor) sd.next()).getClass())) {
            throw new As2NotSupportedException(null);
         }

         if (b) {
            return;
         }
      }
   }
}
