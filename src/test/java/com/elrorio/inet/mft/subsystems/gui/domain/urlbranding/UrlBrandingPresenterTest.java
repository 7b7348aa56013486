/*
 * Runs the URL branding screen against a real management server to check that creating a theme
 * stores its name and its logo bytes on a domain. The presenter is wired by hand from its view,
 * the new-theme dialog and controller, the editors and the store and delete operations, all
 * parented on one hidden dialog. On the event dispatch thread the test initialises the presenter,
 * clicks Add, types a name, loads a logo file and clicks Save. It then polls the view until a
 * theme is listed and reads the theme back from the server. The client and server are shut down in
 * a finally block whatever the outcome.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import com.elrorio.inet.mft.WebTheme;
import com.elrorio.inet.mft.WebThemeServiceDescriptor;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.DelimitedBuffer;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.operation.DeleteWebThemeOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.WebThemeStoreOperation;
import com.elrorio.inet.mft.subsystems.management.RemoteManagementService;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.gui.clipboard.ClipboardMenu;
import com.elrorio.util.keystore.KeyStoreLoader;
import com.elrorio.util.net.socket.SslSocketConnectionProtector;
import com.elrorio.util.net.ssl.SSLContextTools;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.datatransfer.Clipboard;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The URL branding screen saves a new web theme with its logo to a domain of a management server.
 */
public class UrlBrandingPresenterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savesANewThemeWithItsLogo() throws Exception {
        Properties settings = new Properties();
        // newFolder puts the server home in a subfolder, leaving the rule's root free for the logo
        // file created below.
        settings.setProperty(ManagementServer.HOME, folder.newFolder().getPath());
        // Port 0 lets the operating system choose; getPort supplies the actual value to the client
        // below.
        settings.setProperty(ManagementServer.PORT, "0");
        settings.setProperty(ManagementServer.WEB_PORT, "0");
        settings.setProperty(ManagementServer.ADMIN_USERNAME, "admin");
        settings.setProperty(ManagementServer.ADMIN_PASSWORD, "secret");
        ManagementServer server = new ManagementServer(settings);
        server.start();
        // The client trusts the server's own client key store, loaded with an empty password, and
        // logs in as the configured admin.
        RemoteManagementService service = new RemoteManagementService(new SslSocketConnectionProtector(
            SSLContextTools.createContext("TLS", KeyStoreLoader.load(server.getClientKeyStore(), ""), "", null, false),
            null, null, true, true, true, true, null),
            new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", "secret"));
        service.open();
        try {
            // The domain must exist before getDomain and the presenter can use it.
            service.storeDomain(new DomainDescriptor("sales", ""));
            File logo = folder.newFile("logo.png");
            // Writes a 4 by 4 RGB image as PNG. Its exact file bytes are compared later with what
            // the server stored, so the logo must pass through unchanged.
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", logo);
            JDialog parent = new JDialog();
            // Every call on this dynamic proxy returns null, which gives the context menu a popup
            // that does nothing.
            ClipboardMenu menu = (ClipboardMenu) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ClipboardMenu.class}, (p, m, a) -> null);
            ClipboardContextMenu contextMenu = new ClipboardContextMenu(new Clipboard("test"), menu);
            UrlBrandingView view = new UrlBrandingView();
            NewThemeView themeView = new NewThemeView(parent, contextMenu);
            // The controller gets its own task settings and store operation on the same parent;
            // the presenter reaches it through the Add button.
            NewThemeController creator = new NewThemeController(themeView, new DomainTaskSettings(parent), WebThemeStoreOperation.create(parent));
            UrlBrandingPresenter presenter = new UrlBrandingPresenter(view, new ThemeRemovalConfirmer(parent), creator,
                    ThemeEditor.create(parent, contextMenu), new LogoEditor(parent), DeleteWebThemeOperation.create(parent));
            DomainDescriptor sales = service.getDomain("sales");
            SelectionLists lists = new SelectionLists(new DelimitedBuffer(10));
            // All Swing work, including initialise and the three user actions, runs in one block
            // on the event dispatch thread, and the test waits for that block to finish.
            SwingUtilities.invokeAndWait(() -> {
                presenter.initialize(new DomainComponentListener() {
                    public void onComponentFinished(DomainComponent component) {
                    }

                    public void onComponentFailed(DomainComponent component) {
                    }

                    public void onComponentBusy(DomainComponent component) {
                    }
                }, service, null, null, sales, null, lists);
                view.addButton.doClick();
                themeView.nameField.setText("blue");
                // The logo is handed to the controller directly, so no file chooser has to be
                // driven.
                creator.loadLogo(logo);
                themeView.saveButton.doClick();
            });
            // Polls up to 300 times, 100 ms apart (about 30 seconds), until the view lists a theme
            // after the asynchronous store.
            for (int i = 0; i < 300 && view.themes.isEmpty(); i++) {
                Thread.sleep(100);
            }
            List<WebTheme> themes = ((WebThemeServiceDescriptor) service.getDomain("sales").findServiceDescriptor(WebThemeServiceDescriptor.class)).getThemes();
            assertEquals("blue", themes.get(0).getName());
            assertArrayEquals(Files.readAllBytes(logo.toPath()), themes.get(0).logo());
            // The third column of the first row holds the theme's path, built from the domain name
            // and then the theme name: "sales" and "blue" give "/sales/blue/".
            assertEquals("/sales/blue/", view.table.getValueAt(0, 2));
            // The presenter must also publish the new theme's name to the shared selection lists.
            assertEquals("blue", lists.getThemeNames().get(0));
        } finally {
            service.close();
            server.stop();
        }
    }
}
