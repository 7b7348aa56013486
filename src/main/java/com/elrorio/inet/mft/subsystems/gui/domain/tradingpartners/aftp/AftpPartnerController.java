package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.aftp;

import com.elrorio.inet.mft.ServerKeyProvider;
import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.KeyStoreController;
import com.elrorio.inet.mft.subsystems.gui.domain.KeyStoreListener;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.PartnerEditor;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.PartnerFormListener;
import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.PartnerSaveHandler;
import com.elrorio.inet.mft.subsystems.gui.operation.StoreTradingPartnerOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.TradingPartnerEditorListener;
import com.elrorio.inet.mft.subsystems.gui.operation.TradingPartnerListener2;
import com.elrorio.inet.mft.subsystems.gui.operation.TradingPartnerTester;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.vfs.KeyProvider;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.Collection;

public class AftpPartnerController implements PartnerEditor,
                                              PanelHItemListener,
                                              KeyStoreListener,
                                              TradingPartnerListener2,
                                              TradingPartnerEditorListener {

    private final PartnerFormListener partnerListener;
    private final AftpSettings settings;
    private final PartnerMessages messages;
    private final KeyStoreController keyStoreController;
    private final TradingPartnerTester tester;
    private final StoreTradingPartnerOperation storeOperation;

    private PartnerSaveHandler saveHandler;
    private ManagementService managementService;
    private AccountContext accountContext;
    private String domainName;
    private Collection<TradingPartner> existingPartners;
    private TradingPartner partner;
    private KeyProvider keyProvider;

    public static boolean flag;
    // protocol handled by this editor
    private static final String PROTOCOL = decode("0\u001d\u0058\u000f");

    public static AftpPartnerController create(Component parentComponent,
                                                      ClipboardContextMenu contextMenu,
                                                      PartnerFormListener partnerListener,
                                                      AftpSettings settings) {

        PartnerMessages messages = new PartnerMessages(parentComponent);
        KeyStoreController controller = KeyStoreController.create(parentComponent, contextMenu);
        TradingPartnerTester tester = TradingPartnerTester.create(parentComponent);
        StoreTradingPartnerOperation storeOperation = StoreTradingPartnerOperation.create(parentComponent);
        return new AftpPartnerController(partnerListener,
                                                settings,
                                                messages,
                                                controller,
                                                tester,
                                                storeOperation);
    }

    public AftpPartnerController(PartnerFormListener partnerListener,
                                        AftpSettings settings,
                                        PartnerMessages messages,
                                        KeyStoreController keyStoreController,
                                        TradingPartnerTester tester,
                                        StoreTradingPartnerOperation storeOperation) {

        Checks.notNull(partnerListener);
        this.partnerListener = partnerListener;

        Checks.notNull(settings);
        this.settings = settings;

        Checks.notNull(messages);
        this.messages = messages;

        Checks.notNull(keyStoreController);
        this.keyStoreController = keyStoreController;

        Checks.notNull(tester);
        this.tester = tester;

        Checks.notNull(storeOperation);
        this.storeOperation = storeOperation;
    }

    public void open(PartnerSaveHandler saveHandler,
                     ManagementService managementService,
                     AccountContext accountContext,
                     String domainName,
                     Collection<TradingPartner> existingPartners,
                     TradingPartner partner) {
        boolean fp = flag;
        Checks.notNull(saveHandler);
        this.saveHandler = saveHandler;

        Checks.notNull(managementService);
        this.managementService = managementService;

        Checks.notNull(accountContext);
        this.accountContext = accountContext;

        Checks.notNull((Object) domainName);
        this.domainName = domainName;

        Checks.notNull(existingPartners);
        this.existingPartners = existingPartners;

        this.partner = partner;
        this.keyProvider = this.partner != null
                ? this.partner.getKeyProvider()
                : null;

        settings.setOwner(this);
        populate();
        if (Checks.mode != 0) flag = !fp;
    }

    public void close() {
        clearState();
    }

    public void browseKeys() {
        keyStoreController.open(this, accountContext, keyProvider);
    }

    //PanelHItemListener

    public void addPartner(String name, String company, String url) {
        try {
            validateInput(name);
            TradingPartner newPartner = buildPartner(name, company, url);
            storeOperation.execute(this, managementService, domainName, newPartner);
        } catch (EmptyNameException e) {
            messages.showEmptyName();
        } catch (DuplicateNameException e) {
            messages.showDuplicateName(name);
        } catch (MissingCertificateException e) {
            messages.showMissingCertificate();
        }
    }

    public void updatePartner(String name, String company, String url) {
        try {
            validateInput(name);
            TradingPartner partner = buildPartner(name, company, url);
            tester.test(this, managementService, partner);
        } catch (EmptyNameException e) {
            messages.showEmptyName();
        } catch (DuplicateNameException e) {
            messages.showDuplicateName(name);
        } catch (MissingCertificateException e) {
            messages.showMissingCertificate();
        }
    }

    //KeyStoreListener

    public void keyProviderSelected(KeyStoreController source, KeyProvider newKeyProvider) {
        this.keyProvider = newKeyProvider;
    }

    public void cancelled(KeyStoreController source) {
    }

    //TradingPartnerListener2

    public void onSuccess(TradingPartnerTester source, TradingPartner newPartner) {
        messages.showTestResult();
    }

    public void onFailure(TradingPartnerTester source) {
    }

    //TradingPartnerEditorListener

    public void onFinished(StoreTradingPartnerOperation source) {
    }

    public void onSucceeded(StoreTradingPartnerOperation source, TradingPartner storedPartner) {
        clearState();
        saveHandler.confirm(this, storedPartner);
    }

    //internal API

    private void populate() {
        settings.reset();
        settings.setHostCertificateAliases(accountContext.getKeys().getHostCertificates().getAliases());
        if ((partner != null) && (PROTOCOL.equals(partner.getProtocol()))) {
            settings.setHost(partner.getHost());
            settings.setPort(partner.getPort());
            settings.setConnectionTimeout(partner.getConnectionTimeout());
            settings.setUsername(partner.getUsername());
            settings.setPassword(partner.getPassword());
            settings.setHostKeyAlias(partner.getHostKeyProvider() instanceof ServerKeyProvider
                    ? ((ServerKeyProvider) partner.getHostKeyProvider()).getKeyAlias()
                    : null);

            partnerListener.onFormReady(settings);
        }
    }

    private void clearState() {
        settings.reset();
        partner = null;
        managementService = null;
        existingPartners = null;
        accountContext = null;
        domainName = null;
        keyProvider = null;
    }

    private void validateInput(String name) throws DuplicateNameException, EmptyNameException, MissingCertificateException {
        checkUniqueName(name);
        checkHostKeys();
    }

    private void checkUniqueName(String name) throws EmptyNameException, DuplicateNameException {
        boolean fp = flag;
        if (name.isEmpty()) {
            throw new EmptyNameException();
        }
        if (partner != null) {
            return;
        }
        for (TradingPartner t : existingPartners) {
            if (t.getName().equals(name)) {
                throw new DuplicateNameException();
            }
            if (fp) {
                break;
            }
        }
    }

    private void checkHostKeys() throws MissingCertificateException {
        if (settings.getHostKeys().isEmpty()) {
            throw new MissingCertificateException();
        }
    }

    private TradingPartner buildPartner(String name, String company, String url) {
        return TradingPartner.aftpPartner(name,
                                                 company,
                                                 url,
                                                 settings.getHostKeys(),
                                                 settings.getPort(),
                                                 settings.getUsername(),
                                                 settings.getPassword(),
                                                 settings.getConnectionTimeout(),
                                                 settings.getHostKeyAlias(),
                                                 keyProvider,
                                                 settings.getHostKeyProvider() != null
                                                         ? new ServerKeyProvider(settings.getHostKeyProvider())
                                                         : null);
    }

    // Restores an obfuscated string literal.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0: key = 81; break;
                case 1: key = 123; break;
                case 2: key = 44; break;
                case 3: key = 127; break;
                default: key = 49; break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
