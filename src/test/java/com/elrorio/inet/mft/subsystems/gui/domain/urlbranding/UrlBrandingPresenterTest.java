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
import com.elrorio.inet.mft.subsystems.management.RemoteManagementService;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.gui.clipboard.ClipboardMenu;
import com.elrorio.util.keystore.KeyStoreLoader;
import com.elrorio.util.net.socket.SslSocketConnectionProtector;
import com.elrorio.util.net.ssl.SSLContextTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.datatransfer.Clipboard;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The URL branding screen against a management server started in the test.
 */
public class UrlBrandingPresenterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ManagementServer server;
    private RemoteManagementService service;

    @Before
    public void startServer() throws Exception {
        Properties settings = new Properties();
        settings.setProperty(ManagementServer.HOME, folder.newFolder("home").getPath());
        settings.setProperty(ManagementServer.PORT, "0");
        settings.setProperty(ManagementServer.WEB_PORT, "0");
        settings.setProperty(ManagementServer.ADMIN_USERNAME, "admin");
        settings.setProperty(ManagementServer.ADMIN_PASSWORD, "secret");
        server = new ManagementServer(settings);
        server.start();
        service = new RemoteManagementService(new SslSocketConnectionProtector(
            SSLContextTools.createContext("TLS", KeyStoreLoader.load(server.getClientKeyStore(), ""), "", null, false),
            null, null, true, true, true, true, null),
            new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", "secret"));
        service.open();
        service.storeDomain(new DomainDescriptor("sales", ""));
    }

    @After
    public void stopServer() throws Exception {
        service.close();
        server.stop();
    }

    @Test
    public void savesANewThemeWithItsLogo() throws Exception {
        File logo = folder.newFile("logo.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", logo);
        final JDialog parent = new JDialog();
        ClipboardMenu menu = (ClipboardMenu) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ClipboardMenu.class}, (p, m, a) -> null);
        ClipboardContextMenu contextMenu = new ClipboardContextMenu(new Clipboard("test"), menu);
        final UrlBrandingView view = new UrlBrandingView();
        final NewThemeView themeView = new NewThemeView(parent, contextMenu);
        final NewThemeController creator = new NewThemeController(themeView, new DomainTaskSettings(parent),
                com.elrorio.inet.mft.subsystems.gui.operation.WebThemeStoreOperation.create(parent));
        final UrlBrandingPresenter presenter = new UrlBrandingPresenter(view, new ThemeRemovalConfirmer(parent), creator,
                ThemeEditor.create(parent, contextMenu), new LogoEditor(parent), DeleteWebThemeOperation.create(parent));
        final DomainDescriptor sales = service.getDomain("sales");
        final SelectionLists lists = new SelectionLists(new DelimitedBuffer(10));
        SwingUtilities.invokeAndWait(() -> {
            parent.setVisible(true);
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
            creator.loadLogo(logo);
            themeView.saveButton.doClick();
        });
        WebThemeServiceDescriptor stored = null;
        for (int i = 0; i < 300 && view.themes.isEmpty(); i++) {
            Thread.sleep(100);
        }
        stored = (WebThemeServiceDescriptor) service.getDomain("sales").findServiceDescriptor(WebThemeServiceDescriptor.class);
        List<WebTheme> themes = stored.getThemes();
        assertEquals(1, themes.size());
        assertEquals("blue", themes.get(0).getName());
        assertArrayEquals(java.nio.file.Files.readAllBytes(logo.toPath()), themes.get(0).logo());
        assertEquals("blue", view.table.getValueAt(0, 0));
        assertEquals("/sales/blue/", view.table.getValueAt(0, 2));
        assertEquals("blue", lists.getThemeNames().get(0));
    }
}
