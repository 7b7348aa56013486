package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.WebDavConfiguration;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.operation.LoadServerConfigurationOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.ServerConfigurationCallback;
import com.elrorio.inet.mft.subsystems.management.RemoteManagementService;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.util.keystore.KeyStoreLoader;
import com.elrorio.util.net.socket.SslSocketConnectionProtector;
import com.elrorio.util.net.ssl.SSLContextTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The WebDAV settings page and its languages editor against a management server started in the test.
 */
public class WebDavConfigurationEditorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ManagementServer server;
    private RemoteManagementService service;

    @Before
    public void startServer() throws Exception {
        Properties settings = new Properties();
        settings.setProperty(ManagementServer.HOME, folder.getRoot().getPath());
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
    public void savesTheSettingsWithALanguageAddedInTheLanguagesEditor() throws Exception {
        final File logo = folder.newFile("logo.png");
        Files.write(logo.toPath(), new byte[]{1, 2, 3});
        final JDialog parent = new JDialog();
        final WebDavConfigurationView view = new WebDavConfigurationView(null);
        final WebDavConfigurationEditor editor = WebDavConfigurationEditor.create(parent, view);
        final AccountContext context = loadContext(parent);
        final DomainDescriptor sales = service.getDomain("sales");
        SwingUtilities.invokeAndWait(() -> {
            editor.load(service, context, sales);
            editor.onFileSelected(logo);
            view.refreshButton.doClick();
            view.redirectionUrlField.setText("https://files.example/");
            view.appletAllowedBox.setSelected(true);
            view.languagesButton.doClick();
        });
        final Window languages = waitFor(() -> showing("Languages"));
        SwingUtilities.invokeAndWait(() -> press(languages, "Add..."));
        final Window picker = waitFor(() -> showing("Add Language"));
        SwingUtilities.invokeAndWait(() -> {
            @SuppressWarnings("unchecked")
            JList<Locale> list = (JList<Locale>) find(picker, JList.class);
            ListModel<Locale> locales = list.getModel();
            for (int i = 0; i < locales.getSize(); i++) {
                if ("fr".equals(locales.getElementAt(i).getLanguage())) {
                    list.setSelectedIndex(i);
                }
            }
            press(picker, "OK");
            press(languages, "OK");
            view.saveButton.doClick();
        });
        WebDavConfiguration saved = waitFor(() ->
            (WebDavConfiguration) service.getDomain("sales").findConfiguration(WebDavConfiguration.class));
        assertEquals("https://files.example/", saved.getRedirectionUrl());
        assertTrue(saved.getAppletAllowed());
        assertNull(saved.logoBytes());
        assertEquals(1, saved.getLanguages().length);
        assertEquals("fr", saved.getLanguages()[0].getTag());
        assertTrue(!languages.isShowing());
    }

    private static Window showing(String title) {
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && window instanceof JDialog && title.equals(((JDialog) window).getTitle())) {
                return window;
            }
        }
        return null;
    }

    private static void press(Container container, String text) {
        ((AbstractButton) find(container, AbstractButton.class, text)).doClick();
    }

    private static Component find(Container container, Class<?> type, String... text) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)
                    && (text.length == 0 || text[0].equals(((AbstractButton) component).getText()))) {
                return component;
            }
            if (component instanceof Container) {
                Component found = find((Container) component, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private AccountContext loadContext(JDialog parent) throws Exception {
        final AtomicReference<AccountContext> context = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> LoadServerConfigurationOperation.create(parent).execute(new ServerConfigurationCallback() {
            public void onSuccess(LoadServerConfigurationOperation task, AccountContext accountContext) {
                context.set(accountContext);
            }

            public void onFailure(LoadServerConfigurationOperation task) {
            }
        }, service));
        return waitFor(context::get);
    }

    private static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            T result = condition.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
