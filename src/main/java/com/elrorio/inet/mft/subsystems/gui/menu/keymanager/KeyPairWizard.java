package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.keystore.KeyPairRecord;

import java.awt.Component;
import java.security.cert.Certificate;
import java.util.Collection;

/**
 * Drives creation of a new key pair. start clears and opens the input model. onSave validates the
 * alias and password, then asks KeyPairService to generate the pair. onKeyPairCreated either
 * passes the result to the view or sends its public key to CertificateSigner, whose
 * onCertificatesSigned attaches the certificates and passes the pair on. Validation failures are
 * shown through KeyPairStore. start must set view and aliases before any callback that uses them,
 * and keyPair holds the generated pair between generation and signing.
 */
public class KeyPairWizard implements KeyPairListener, KeyRecordListener, KeyManagerListener, KeyGenerationListener {
    private final KeyPairModel model;
    private final KeyPairService keyPairService;
    private final KeyPairStore certificateService;
    private final CertificateSigner certificateSigner;

    private KeyGenerationView view;
    /**
     * Existing aliases; a new alias equal to one of them is rejected before generation.
     */
    private Collection<String> aliases;
    /**
     * Set just before signing so onCertificatesSigned can attach certificates to this pair.
     */
    private KeyPairRecord keyPair;

    public static KeyPairWizard create(Component component, ClipboardContextMenu clipboard) {
        KeyPairModel model = new KeyPairModel(component, clipboard);
        KeyPairService keyPairService = KeyPairService.create(model.getWindow());
        return new KeyPairWizard(model, keyPairService, new KeyPairStore(model.getWindow()), CertificateSigner.create(component, clipboard));
    }

    public KeyPairWizard(KeyPairModel model, KeyPairService keyPairService, KeyPairStore certificateService, CertificateSigner certificateSigner) {
        super();

        Checks.notNull(model);
        this.model = model;
        Checks.notNull(keyPairService);
        this.keyPairService = keyPairService;
        Checks.notNull(certificateService);
        this.certificateService = certificateService;
        Checks.notNull(certificateSigner);
        this.certificateSigner = certificateSigner;
    }

    public void start(KeyGenerationView view, Collection<String> aliases) {
        Checks.notNull(view);
        this.view = view;
        Checks.notNull(aliases);
        this.aliases = aliases;

        // Clears earlier input before opening, with this wizard as the listener for help, save and
        // return events.
        model.clear();
        model.open(this);
    }

    public void onHelpRequested(KeyPairModel source) {
        certificateService.showHelp(this);
    }

    public void onSave(KeyPairModel source) {
        try {
            // Generation starts only if all three checks pass, and the first failing check picks
            // the error; for example, a blank alias together with an empty password shows only the
            // blank-alias error.
            validate();
            keyPairService.generate(this, model.getPassword(), model.getKeyType(), model.getKeySize(), model.getValidity());
        } catch (BlankAliasException e) {
            certificateService.showBlankAliasError(this);
        } catch (DuplicateAliasException e) {
            certificateService.showDuplicateAliasError(this, model.getAlias());
        } catch (EmptyPasswordException e) {
            certificateService.showEmptyPasswordError(this);
        }
    }

    public void onReturn(KeyPairModel source) {
        model.close();
        view.onClosed(this);
    }

    public void onKeyPairCreated(KeyPairService service, KeyPairRecord keyPair) {
        // The model is closed before either branch runs.
        model.close();
        // A pair that already has certificates goes to the view, and goes on to signing only if
        // KeyTable.toggle is also set. A pair with none is kept, and its public key is sent to the
        // signer under the model's alias.
        if (keyPair.getCertificates().length > 0) {
            view.onKeyPairReady(this, model.getAlias(), keyPair);
            if (!KeyTable.toggle) {
                return;
            }
        }

        this.keyPair = keyPair;
        certificateSigner.sign(this, model.getAlias(), keyPair.getPublic());
    }

    public void onServiceReady(KeyPairService service) {
    }

    public void setStatus(String message) {
        model.setStatus(message);
    }

    public void onPromptClosed() {
    }

    public void onPromptCancelled() {
    }

    public void onCertificatesSigned(CertificateSigner signer, String alias, Certificate[] certificates) {
        // Replaces the pair's certificates with the signer's result; the model's alias is passed
        // on, not the one the signer supplies.
        keyPair.setCertificates(certificates);
        view.onKeyPairReady(this, model.getAlias(), keyPair);
    }

    public void onSignerReady(CertificateSigner signer) {
    }

    private void validate() throws BlankAliasException, DuplicateAliasException, EmptyPasswordException {
        checkAlias();
        checkDuplicateAlias();
        checkPassword();
    }

    private void checkAlias() throws BlankAliasException {
        // Trimming makes an alias of spaces count as blank; for example, "  " trims to length 0.
        if (model.getAlias().trim().length() == 0) {
            throw new BlankAliasException(null);
        }
    }

    private void checkDuplicateAlias() throws DuplicateAliasException {
        // Checks the untrimmed alias with Collection.contains, so only an exact match counts as a
        // duplicate.
        if (aliases.contains(model.getAlias())) {
            throw new DuplicateAliasException(null);
        }
    }

    private void checkPassword() throws EmptyPasswordException {
        // Only a zero-length password is rejected; a password of spaces passes.
        if (model.getPassword().length() == 0) {
            throw new EmptyPasswordException(null);
        }
    }
}
