/*
 * Collects the settings for one reverse proxy resource from a view, validates them and passes the
 * finished descriptor to a resource listener. resourcesChanged must run first: it stores the
 * listener and the existing resources, fills and shows the view, and registers this presenter for
 * its events. Browse events open the dialog, which returns the chosen key file or path through
 * setKeyFile or setPath. test and add both validate name, host and path in that order, then build
 * a descriptor from the view's fields. Any validation failure shows one dialog message instead of
 * calling the listener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

import com.elrorio.inet.mft.AftpReverseProxyDescriptor;
import com.elrorio.inet.mft.FileKeyProvider;
import com.elrorio.inet.mft.RemoteDirectory;
import com.elrorio.inet.mft.resources.RemoteResourceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ResourceDialogListener;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ResourceSelectionListener;
import com.elrorio.util.Checks;
import com.elrorio.util.resources.ResourceDescriptor;

import java.awt.Component;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class AftpReverseProxyPresenter implements ResourceSelectionListener, DialogEventListener, PresenterCallbacks {
   /**
    * Computed once and passed to the view by every resourcesChanged call, together with keyUsage.
    */
   private static final AftpReverseProxyDescriptor.SecurityMode[] securityModes = AftpReverseProxyDescriptor.SecurityMode.values();
   /**
    * Assigned in the static initializer from the descriptor's KEY_USAGE map.
    */
   private static final Map<AftpReverseProxyDescriptor.SecurityMode, Boolean> keyUsage;
   private final AftpReverseProxyView view;
   private final AftpReverseProxyDialog dialog;
   /**
    * Set by resourcesChanged and reset to null by clearSelection, so test and add depend on a
    * prior resourcesChanged call.
    */
   private ResourceDialogListener listener;
   /**
    * The existing resources that validateName checks a new name against.
    */
   private Collection<ResourceDescriptor> resources;

   public static AftpReverseProxyPresenter create(Component parent, AftpReverseProxyView view) {
      return new AftpReverseProxyPresenter(view, new AftpReverseProxyDialog(parent));
   }

   public AftpReverseProxyPresenter(AftpReverseProxyView view, AftpReverseProxyDialog dialog) {
      Checks.checkNotNull(view);
      this.view = view;
      Checks.checkNotNull(dialog);
      this.dialog = dialog;
   }

   /**
    * The view's listener is set last, after the view has its security modes and is displayed.
    */
   public void resourcesChanged(ResourceDialogListener listener, Collection<ResourceDescriptor> resources) {
      Checks.checkNotNull(listener);
      this.listener = listener;
      Checks.checkNotNull(resources);
      this.resources = resources;
      this.view.setSecurityModes(securityModes, keyUsage);
      this.view.display();
      this.view.setListener(this);
   }

   public void clearSelection() {
      this.listener = null;
      this.resources = null;
   }

   /**
    * The dialog returns the chosen file through setKeyFile, which writes it into the view.
    */
   public void onKeyFileBrowse(AftpReverseProxyView view) {
      this.dialog.selectKeyFile(this);
   }

   public void onCancel() {
   }

   public void onDirectoryBrowse(AftpReverseProxyView view) {
      this.dialog.selectPath(this);
   }

   public void onShow() {
   }

   public void onHide() {
   }

   public void onApply() {
   }

   /**
    * Builds the same descriptor as add but sets the remote directory to NULL_DIRECTORY before
    * passing it to resourceTested. When validation fails, the listener is not called.
    */
   public void test() {
      try {
         this.validate();
         RemoteResourceDescriptor resourceDescriptor = this.buildDescriptor();
         resourceDescriptor.setRemoteDirectory(RemoteDirectory.NULL_DIRECTORY);
         this.listener.resourceTested(this, resourceDescriptor);
      } catch (MissingNameException exception) {
         this.dialog.showMissingName(this);
      } catch (DuplicateNameException exception) {
         // The rejected name is read from the view again so the message can show it.
         this.dialog.showDuplicateName(this, this.view.getName());
      } catch (MissingHostException exception) {
         this.dialog.showMissingHost(this);
      } catch (InvalidPathException exception) {
         this.dialog.showInvalidPath(this);
      }

   }

   public void add() {
      try {
         this.validate();
         RemoteResourceDescriptor resourceDescriptor = this.buildDescriptor();
         this.listener.resourceAdded(this, resourceDescriptor);
      } catch (MissingNameException exception) {
         this.dialog.showMissingName(this);
      } catch (DuplicateNameException exception) {
         this.dialog.showDuplicateName(this, this.view.getName());
      } catch (MissingHostException exception) {
         this.dialog.showMissingHost(this);
      } catch (InvalidPathException exception) {
         this.dialog.showInvalidPath(this);
      }

   }

   public void setKeyFile(String keyFile) {
      this.view.setKeyFileText(keyFile);
   }

   public void setPath(String path) {
      this.view.setPathText(path);
   }

   /**
    * Checks run name, host, path and stop at the first failure, so if both name and host are empty
    * only the missing name is reported.
    */
   private void validate() throws MissingHostException, DuplicateNameException, MissingNameException, InvalidPathException {
      this.validateName();
      this.validateHost();
      this.validatePath();
   }

   private void validateName() throws MissingNameException, DuplicateNameException {
      int flag = AftpReverseProxyPanel.NAME_CHECK_FLAG;
      String viewName = this.view.getName();
      if (viewName.length() == 0) {
         throw new MissingNameException((ValidationContext)null);
      } else {
         Iterator iterator = this.resources.iterator();

         while(iterator.hasNext()) {
            ResourceDescriptor resourceDescriptor = (ResourceDescriptor)iterator.next();
            // Uses exact, case-sensitive String.equals, so "Proxy" and "proxy" do not count as
            // duplicates.
            if (resourceDescriptor.getName().equals(viewName)) {
               throw new DuplicateNameException((ValidationContext)null);
            }

            if (flag != 0) {
               break;
            }
         }

      }
   }

   private void validateHost() throws MissingHostException {
      if (this.view.getHost().length() == 0) {
         throw new MissingHostException((ValidationContext)null);
      }
   }

   /**
    * A null path is accepted, but an empty string is rejected. buildDescriptor passes getPath() ==
    * null as a separate boolean argument.
    */
   private void validatePath() throws InvalidPathException {
      String viewPath = this.view.getPath();
      if (viewPath != null && viewPath.length() == 0) {
         throw new InvalidPathException((ValidationContext)null);
      }
   }

   private RemoteResourceDescriptor buildDescriptor() {
      // The port is boxed with Long.valueOf. A FileKeyProvider is created only for a non-empty key
      // file, so an empty key file field gives a null provider. isNameDirectory chooses between a
      // NameDirectory and a NullDirectory.
      return new AftpReverseProxyDescriptor(this.view.getName(), this.view.getHost(), this.view.getUser(), Long.valueOf(this.view.getPort()), this.view.getPassword(), this.view.getPath(), this.view.getDescription(), this.view.getPath() == null, this.view.getKeyFile().length() > 0 ? new FileKeyProvider(this.view.getKeyFile(), this.view.getKeyPassphrase()) : null, this.view.isNameDirectory() ? new RemoteDirectory.NameDirectory() : new RemoteDirectory.NullDirectory(), this.view.getCharset(), this.view.getLimit());
   }

   static {
      keyUsage = AftpReverseProxyDescriptor.KEY_USAGE;
   }
}
