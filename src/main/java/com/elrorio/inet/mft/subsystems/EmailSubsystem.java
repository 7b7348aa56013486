/*
 * Sends e-mail for the transfer service: link notifications, alerts, schedule notices and ad hoc
 * transfer advice built from value maps, plus messages requested over the event bus. Every
 * outgoing message takes the same path: EmailMessageFactory builds it, applyDefaults fills sender
 * and reply-to from a configuration, signAndEncrypt protects it with PGP keys fetched over the
 * bus, and deliver sends it through a fresh SMTP connection. Configuration and properties are read
 * from their data files in actualStart, falling back to defaults, and updateConfiguration replaces
 * both. Both stay null until start, and the bus listeners are registered last on start and removed
 * first on stop.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.email.EmailMessage;
import com.elrorio.inet.email.HtmlEmailMessage;
import com.elrorio.inet.mft.AdHocTransferAdvice;
import com.elrorio.inet.mft.AdHocTransferDetails;
import com.elrorio.inet.mft.Domain;
import com.elrorio.inet.mft.EmailConnectionParametersException;
import com.elrorio.inet.mft.EmailCredentialsException;
import com.elrorio.inet.mft.EmailServiceConfigurationRequest;
import com.elrorio.inet.mft.EmailServiceConfigurationRequestHandler;
import com.elrorio.inet.mft.EmailServiceDescriptor;
import com.elrorio.inet.mft.PgpKeystoreRequest;
import com.elrorio.inet.mft.SendEmailActionRequest;
import com.elrorio.inet.mft.SendEmailActionRequestHandler;
import com.elrorio.inet.mft.SendEmailRequest;
import com.elrorio.inet.mft.SendEmailRequestHandler;
import com.elrorio.inet.mft.UpdateEmailServiceConfigurationRequest;
import com.elrorio.inet.mft.UpdateEmailServiceConfigurationRequestHandler;
import com.elrorio.inet.mft.WebServiceUriRequest;
import com.elrorio.inet.mft.events.DomainCreatedEvent;
import com.elrorio.inet.mft.events.EmailServiceConfigurationChangedEvent;
import com.elrorio.inet.mft.management.common.EmailServiceConfiguration;
import com.elrorio.inet.mft.workflow.actions.SendEmailAction;
import com.elrorio.inet.smtp.Smtp;
import com.elrorio.inet.smtp.SmtpException;
import com.elrorio.pgp.PgpKeystore;
import com.elrorio.util.AbstractService;
import com.elrorio.util.Callback;
import com.elrorio.util.ByteDecoder;
import com.elrorio.util.Checks;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;
import com.elrorio.util.Handler2;
import com.elrorio.util.TypedProperties;
import com.elrorio.util.io.DataFile;

import java.net.URI;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <code>EmailSubsystem</code> sends emails on behalf of other services.
 *
 */
public class EmailSubsystem extends AbstractService<EventBus>
        implements TransferEmailNotifier, EmailServiceConfigurationRequestHandler,
                   UpdateEmailServiceConfigurationRequestHandler, DomainCreatedEvent.Handler,
                   SendEmailRequestHandler, SendEmailActionRequestHandler {

    //~ Instance fields ------------------------------------------------------------------------------------------------

    private final DataFile<EmailServiceConfiguration> configFile;
    /**
     * Fallback used when the configuration file may not be read or fails to load.
     */
    private final EmailServiceConfiguration defaultConfiguration;   // not guarded
    private final DataFile<Properties> propertiesFile;              // not guarded
    /**
     * Fallback properties, and the source of missing keys merged into loaded or updated
     * properties.
     */
    private final Properties defaultProperties;                     // not guarded
    private final EmailMessageFactory messageBuilder;               // not guarded
    private final Logger logger;                                    // not guarded
    /**
     * Replaced as a whole object rather than mutated, so a reader sees either the old or the new
     * configuration; null before actualStart.
     */
    private volatile EmailServiceConfiguration configuration;       // not guarded
    /**
     * Always holds the merged properties once started, so template lookups and the server.host and
     * server.port overrides see defaults for absent keys.
     */
    private volatile Properties properties;                         // not guarded
    private volatile EventBus bus;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    /**
     * Create an instance of <code>EmailSubsystem</code>.
     *
     * @param configFile           Email service configuration file.  Cannot be
     *                             <code>null</code>.
     * @param defaultConfiguration Default Email service configuration.  Cannot
     *                             be <code>null</code>.
     * @param propertiesFile       Email service properties file.  Cannot be
     *                             <code>null</code>.
     * @param defaultProperties    Default Email service properties.  Cannot be
     *                             <code>null</code>.
     * @param keyValueStore        key value store.
     */
    public EmailSubsystem(DataFile<EmailServiceConfiguration> configFile, EmailServiceConfiguration defaultConfiguration, DataFile<Properties> propertiesFile, Properties defaultProperties, KeyValueStore keyValueStore) {
        // Each argument except keyValueStore is checked before it is stored, so a null fails
        // construction rather than a later send.
        Checks.notNull(configFile);
        this.configFile = configFile;
        Checks.notNull(defaultConfiguration);
        this.defaultConfiguration = defaultConfiguration;
        Checks.notNull(propertiesFile);
        this.propertiesFile = propertiesFile;
        Checks.notNull(defaultProperties);
        this.defaultProperties = defaultProperties;
        this.messageBuilder = new EmailMessageFactory(keyValueStore);
        // Logger named after this class by the string held at index 15.
        logger = Logger.getLogger(encodedStrings[15]);
        // Only the "configured" message is logged here; the configuration itself is not read until
        // actualStart.
        logConfigLoaded();
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    /**
     * Retrieve the current configuration.
     *
     * @return Current configuration.
     */
    public EmailServiceConfiguration getConfiguration() {
        // Returns null if called before the service has started.
        return configuration;
    }

    //~ Methods - TransferEmailNotifier --------------------------------------------------------------------------------

    public void sendUriNotification(String recipients, String content, URI basePage, String reference) throws SubsystemException2 {
        // Any failure, including a disabled service or a malformed link, is rethrown wrapped in
        // SubsystemException2.
        try {
            checkEnabled();
            // Properties are wrapped so a missing or unparsable host or port falls back to the
            // base page's value.
            TypedProperties typedProperties = new TypedProperties(properties);
            // The link keeps the base page's scheme, takes host and port from server.host and
            // server.port when set, and points at /notification with the query "reference=" plus
            // the reference; for reference "abc" the query is "reference=abc".
            URI goToUri = new URI(
                    basePage.getScheme(),
                    null,
                    typedProperties.getString(encodedStrings[7], basePage.getHost()),
                    typedProperties.getInt(encodedStrings[9], basePage.getPort()),
                    encodedStrings[14],
                    encodedStrings[5] + reference,
                    null
            );
            // The same ASCII form of the link is stored under both "uri" and "link", so a template
            // may use either key.
            Map values = new HashMap();
            values.put(encodedStrings[4], content);
            values.put(encodedStrings[6], goToUri.toASCIIString());
            values.put(encodedStrings[13], goToUri.toASCIIString());
            // Uses the service's own configuration for defaults, PGP keys and SMTP settings.
            deliver(applyDefaults(messageBuilder.createNotification(recipients, values, properties), configuration), configuration);
        } catch (Exception e) {
            throw new SubsystemException2(e);
        }
    }

    /**
     * Same link building as sendUriNotification, but the path is /alert and only the "uri" key is
     * filled.
     */
    public void sendUriAlert(String recipients, String content, URI basePage, String reference) throws SubsystemException2 {
        try {
            checkEnabled();
            TypedProperties typedProperties = new TypedProperties(properties);
            URI goToUri = new URI(
                    basePage.getScheme(),
                    null,
                    typedProperties.getString(encodedStrings[7], basePage.getHost()),
                    typedProperties.getInt(encodedStrings[9], basePage.getPort()),
                    encodedStrings[8],
                    encodedStrings[5] + reference,
                    null
            );
            Map values = new HashMap();
            values.put(encodedStrings[4], content);
            values.put(encodedStrings[6], goToUri.toASCIIString());
            deliver(applyDefaults(messageBuilder.createAlert(recipients, values, properties), configuration), configuration);
        } catch (Exception e) {
            throw new SubsystemException2(e);
        }
    }

    /**
     * The scheduled window is passed as a Date under "scheduledTime"; any formatting is left to
     * the message factory.
     */
    public void scheduleNotification(String recipients, String content, Date scheduledTransferWindow) throws SubsystemException2 {
        try {
            checkEnabled();
            Map values = new HashMap();
            values.put(encodedStrings[4], content);
            values.put(encodedStrings[17], scheduledTransferWindow);
            deliver(applyDefaults(messageBuilder.createScheduleNotification(recipients, values, properties), configuration), configuration);
        } catch (Exception e) {
            throw new SubsystemException2(e);
        }
    }

    /**
     * Builds the advice message without sending it and without checking that the service is
     * enabled, so it can be called while e-mail is disabled.
     */
    public EmailMessage buildEmail(AdHocTransferAdvice advice, AdHocTransferDetails details) throws SubsystemException2 {
        try {
            // Asks the bus for the web service address, secure or not as the transfer details
            // require.
            URI descriptorUri = ((EventBus)bus).request(
                    new WebServiceUriRequest(details.isSecure())
            ).getUri();


            TypedProperties typedProperties = new TypedProperties(properties);
            // Host precedence: server.host property, then the server name from the details if it
            // has text, then the host of the bus-provided address.
            String serverName = typedProperties.getString(encodedStrings[7],
                    ByteDecoder.hasText(details.getServerName())
                            ? details.getServerName() : descriptorUri.getHost());
            // Port precedence is the same: server.port, then a positive port from the details,
            // then the bus-provided port.
            int port = typedProperties.getInt(encodedStrings[9], details.getServerPort() > 0
                    ? details.getServerPort() : descriptorUri.getPort());

            // default HTTP and HTTPS ports are left out of the link
            URI basePage = new URI(
                    descriptorUri.getScheme(),
                    null,
                    serverName,
                    port == 80 || port == 443 ? -1 : port,
                    descriptorUri.getPath(),
                    null,
                    null);

            // Only scheme, host, port and path reach the base page; the address's user info, query
            // and fragment are dropped.
            Map values = AdviceValues.create(advice, details.getPassword(), basePage);
            return messageBuilder.createAdvice(advice, values, properties);

        } catch (Exception e) {
            throw new SubsystemException2(e);
        }
    }

    /**
     * The enabled check comes first, so no web service address is requested when e-mail is off.
     */
    public void sendAdvice(AdHocTransferAdvice advice, AdHocTransferDetails details) throws SubsystemException2 {
        try {
            checkEnabled();
            EmailMessage message = buildEmail(advice, details);
            deliver(applyDefaults(message, configuration), configuration);
        } catch (Exception e) {
            throw new SubsystemException2(e);
        }
    }

    //~ Methods - EmailServiceConfigurationRequest ---------------------------------------------

    public void configure(EmailServiceConfigurationRequest handler, EventBus target) {
        // Hands back the live configuration and merged properties, which are null before start.
        handler.setResult(configuration, properties);
    }

    //~ Methods - UpdateEmailServiceConfigurationRequest -----------------------------------

    public void updateConfiguration(UpdateEmailServiceConfigurationRequest update, EventBus target) throws EventException {
        // These locals shadow the fields; the fields are only assigned after both files have been
        // written.
        EmailServiceConfiguration configuration;
        Properties properties;

        configuration = update.getConfiguration();
        properties = update.getProperties();

        // If the first write fails, nothing changes in memory; if the second fails, the
        // configuration file is already rewritten but the in-memory values remain the old ones.
        try {
            configFile.write(configuration);
            propertiesFile.write(properties);
            this.configuration = configuration;
            // mergeDefaults adds missing default keys directly into the update's Properties
            // object, so the request's own properties are changed too.
            this.properties = mergeDefaults(defaultProperties, properties);
            ((EventBus)bus).publish(new EmailServiceConfigurationChangedEvent(this.configuration, this.properties));
        } catch (Exception e) {
            // Any write or publish failure is reported against the update request.
            throw new EventException(update, e);
        }
    }

    //~ Methods - SendEmailRequest ------------------------------------

    public void sendFromEvent(SendEmailRequest event, EventBus target) throws EventException {
        // The message carried by the event goes through the same defaults, PGP and delivery path
        // as the built notifications.
        try {
            checkEnabled();
            deliver(applyDefaults(event.message, configuration), configuration);
        } catch (Exception e) {
            throw new EventException(event, e);
        }
    }

    //~ Methods - SendEmailActionRequest ----------------------------------

    public void sendFromAction(
            SendEmailActionRequest event, EventBus target)
            throws EventException {
        // Uses the descriptor's own properties and configuration instead of the service's, and
        // does not consult the service's enabled flag.
        try {
            EmailMessage message = createMessage(event.identifier, event.descriptor);
            deliver(message, event.descriptor.getConfiguration());
        } catch (SendEmailAction.InvalidConnectionParametersException icpe) {
            // Connection and credential failures become distinct bus exceptions so callers can
            // tell them apart from other errors.
            throw new EmailConnectionParametersException(event, icpe);
        } catch (SendEmailAction.InvalidCredentialsException ice) {
            throw new EmailCredentialsException(event, ice);
        } catch (Exception e) {
            throw new EventException(event, e);
        }
    }

    //~ Methods - DomainCreatedEvent.Handler ---------------------

    public void handle(DomainCreatedEvent event, EventBus target) {
        // Each new domain relays only send requests and configuration queries; update and action
        // requests are not subscribed per domain.
        Domain domain = event.getDomain();
        domain.subscribe((Callback)this, SendEmailRequest.class);
        domain.subscribe((Callback)this, EmailServiceConfigurationRequest.class);
    }

    //~ Methods - AbstractService --------------------------------

    @Override
    protected void actualStart() throws Exception {
        // The bus must be set first, since later sends and PGP keystore lookups go through it.
        bus = service;
        loadConfiguration();
        loadProperties();
        logStarted();
        // Listeners come last, so no request is handled while configuration or properties are
        // still null.
        registerListeners();
    }

    @Override
    protected void actualStop() {
        // Listeners go first, so no request arrives after the service reports stopped.
        unregisterListeners();
        logStopped();
    }

    protected void actualDispose() {
        logDisposed();
    }

    @Override
    public String toString() {
        // Concatenates both data files, the configuration and the full merged properties.
        return encodedStrings[22] + configFile +
                encodedStrings[19] + propertiesFile +
                encodedStrings[20] + configuration +
                encodedStrings[21] + properties +
                '}';
    }

    //~ Methods - Init -------------------------------------------------------------------------------------------------

    private void registerListeners() {
        ((EventBus)bus).subscribe((Callback)this, EmailServiceConfigurationRequest.class);
        ((EventBus)bus).subscribe((Callback)this, UpdateEmailServiceConfigurationRequest.class);
        ((EventBus)bus).subscribe((Callback)this, SendEmailRequest.class);
        ((EventBus)bus).subscribe((Callback)this, SendEmailActionRequest.class);
        ((EventBus)bus).subscribe((Handler2)this, DomainCreatedEvent.class);
    }

    /**
     * Mirrors registerListeners type for type; the per-domain subscriptions made in handle are not
     * removed here.
     */
    private void unregisterListeners() {
        ((EventBus)bus).unsubscribe((Callback)this, EmailServiceConfigurationRequest.class);
        ((EventBus)bus).unsubscribe((Callback)this, UpdateEmailServiceConfigurationRequest.class);
        ((EventBus)bus).unsubscribe((Callback)this, SendEmailRequest.class);
        ((EventBus)bus).unsubscribe((Callback)this, SendEmailActionRequest.class);
        ((EventBus)bus).unsubscribe((Handler2)this, DomainCreatedEvent.class);
    }

    /**
     * The keystore is requested anew for every message, so key changes take effect on the next
     * send.
     */
    private PgpKeystore loadKeystore() throws EventException {
        return ((EventBus)bus).request(new PgpKeystoreRequest()).getKeystore();
    }

    private void loadConfiguration() {
        // A file that may not be read is treated like a failed read, except that it logs at CONFIG
        // instead of WARNING.
        if (!configFile.readAllowed()) {
            logDefaultConfiguration();
            configuration = defaultConfiguration;
        } else {
            try {
                configuration = configFile.read();
            } catch (Exception e) {
                logLoadError(e);
                configuration = defaultConfiguration;
            }
        }
    }

    /**
     * Same fallback rule as loadConfiguration; on any read failure the defaults are used unmerged.
     */
    private void loadProperties() {
        if (!propertiesFile.readAllowed()) {
            logDefaultProperties();
            properties = defaultProperties;
        } else {
            try {
                Properties actualProperties = propertiesFile.read();
                properties = mergeDefaults(defaultProperties, actualProperties);
            } catch (Exception e) {
                logPropertiesError(e);
                properties = defaultProperties;
            }
        }
    }

    /**
     * Copies each default key missing from actual into actual and returns that same object; keys
     * already present keep their values. For defaults {a=1, b=2} and actual {a=9}, the result is
     * {a=9, b=2}.
     */
    private Properties mergeDefaults(Properties defaults, Properties actual) {
        String key;
        for (Object o : defaults.keySet()) {
            key = o.toString();
            if (!actual.containsKey(key)) {
                actual.setProperty(key, defaults.getProperty(key));
            }
        }
        return actual;
    }

    //~ Methods ------------------------------------------------

    private EmailMessage createMessage(String identifier, EmailServiceDescriptor descriptor) throws Exception {
        // The defaults become a lookup fallback chain rather than copied keys, so descriptor
        // properties win and absent keys still resolve through getProperty.
        Properties mergedProperties = new Properties(defaultProperties);
        mergedProperties.putAll(descriptor.getProperties());
        EmailMessage message = messageBuilder.createMessage(identifier, mergedProperties);
        // Defaults and PGP keys come from the descriptor's configuration, the same one deliver
        // later uses.
        return applyDefaults(message, descriptor.getConfiguration());
    }

    /**
     * Sender and reply-to are filled only when the message lacks them and the configuration has
     * text for them, so a message's own values always win.
     */
    private EmailMessage applyDefaults(EmailMessage message, EmailServiceConfiguration configuration) throws Exception {
        if (!ByteDecoder.hasText(message.getFrom())&&
                ByteDecoder.hasText(configuration.getSender())) {
            message.setFrom(configuration.getSender());
        }
        if (!ByteDecoder.hasText(message.getReplyTo()) &&
                ByteDecoder.hasText(configuration.getReplyTo())) {
            message.setReplyTo(configuration.getReplyTo());
        }
        return signAndEncrypt(message, configuration);
    }

    private EmailMessage signAndEncrypt(EmailMessage message, EmailServiceConfiguration configuration) throws Exception {
        // For HTML messages getMessage is called before PGP protection; its result is not used
        // here.
        if (message instanceof HtmlEmailMessage) {
            message.getMessage();
        }
        PgpKeystore keystore = loadKeystore();
        // Key aliases are looked up after a leading "public:" or "secret:" is removed.
        PgpEmailEncoder.protect(message,
                keystore.findEncryptionKey(stripPrefix(configuration.getEncryptionKeyAlias())),
                keystore.findSigningKey(stripPrefix(configuration.getSigningKeyAlias())));
        return message;
    }

    private void deliver(EmailMessage message, EmailServiceConfiguration configuration) throws Exception {
        // The connection type in the configuration picks the kind of SMTP client, which is then
        // built from the same configuration.
        Smtp client = SmtpConnectionType.typeFor(configuration.getConnectionType())
                .clientFor(configuration);
        // Each message gets its own connection, opened here and always closed in the finally
        // block.
        try {
            client.connect();
            authenticate(configuration, client);
            client.send(message);
        } finally {
            // Close errors are swallowed so they never hide the exception from connect, login or
            // send.
            disconnectQuietly(client);
        }
    }

    private void authenticate(EmailServiceConfiguration configuration, Smtp client) throws SendEmailAction.InvalidCredentialsException {
        // Login happens only when both username and password have text; otherwise the message is
        // sent without authenticating.
        if (ByteDecoder.hasText(configuration.getUsername()) && ByteDecoder.hasText(configuration.getPassword())) {
            try {
                client.login(configuration.getUsername(), configuration.getPassword());
            } catch (SmtpException e) {
                // Only the SMTP error message is kept; sendFromAction turns this into
                // EmailCredentialsException, while other callers wrap it generically.
                throw new SendEmailAction.InvalidCredentialsException(e.getMessage());
            }
        }
    }

    private void disconnectQuietly(Smtp client) {
        try {
            client.disconnect();
        } catch (Exception ignored) { }
    }

    /**
     * Removes at most one prefix, the first listed one that matches, so "secret:ops" becomes
     * "ops"; null, empty and unprefixed aliases are returned unchanged.
     */
    private String stripPrefix(String keyAlias) {
        if (keyAlias != null && !keyAlias.isEmpty()) {
            String[] knownPrefixes = prefixes;
            int count = knownPrefixes.length;

            for (int index = 0; index < count; ++index) {
                String prefix = knownPrefixes[index];
                if (keyAlias.startsWith(prefix)) {
                    return keyAlias.substring(prefix.length());
                }
            }
            return keyAlias;
        } else {
            return keyAlias;
        }
    }

    /**
     * Throws a plain Exception with the "disabled" message, which each caller wraps in its own
     * exception type.
     */
    private void checkEnabled() throws Exception
    {
        if (!configuration.isEnabled())
            throw new Exception(encodedStrings[0]);
    }

    //~ Methods -- Logging -----------------------------------

    private void logConfigLoaded() {
        // Each logging helper checks the level first, so nothing is built or logged when that
        // level is off.
        if (logger.isLoggable(Level.CONFIG)) {
            logger.log(Level.CONFIG, encodedStrings[12]);
        }

    }

    private void logStarted() {
        if (logger.isLoggable(Level.INFO)) {
            logger.log(Level.INFO, encodedStrings[18]);
        }

    }

    private void logStopped() {
        if (logger.isLoggable(Level.INFO)) {
            logger.log(Level.INFO, encodedStrings[1]);
        }
    }

    private void logDisposed() {
        if (logger.isLoggable(Level.INFO)) {
            logger.log(Level.INFO, encodedStrings[10]);
        }
    }

    private void logDefaultConfiguration() {
        if (logger.isLoggable(Level.CONFIG)) {
            logger.log(Level.CONFIG, encodedStrings[11]);
        }
    }

    private void logLoadError(Throwable error) {
        if (logger.isLoggable(Level.WARNING)) {
            // The cause is attached so the warning carries the stack trace of the failed
            // configuration read.
            logger.log(Level.WARNING, encodedStrings[3], error);
        }
    }

    private void logDefaultProperties() {
        if (logger.isLoggable(Level.CONFIG)) {
            logger.log(Level.CONFIG, encodedStrings[2]);
        }
    }

    private void logPropertiesError(Throwable error) {
        if (logger.isLoggable(Level.WARNING)) {
            // Same as logLoadError, but for the properties file.
            logger.log(Level.WARNING, encodedStrings[16], error);
        }
    }

    //~ Static fields/initializers -------------------------------------------------------------------------------------

    // Prefixes stripped from key aliases before the keystore lookup
    private static final String[] prefixes = { "public:", "secret:" };

    /**
     * Log messages, value-map and property keys, link path pieces, the logger name and the
     * toString labels, each read by its index elsewhere in this class.
     */
    private static final String[] encodedStrings = {
            "The e-mail service is disabled",
            "E-mail service stopped",
            "Default e-mail properties in use",
            "E-mail configuration not loaded",
            "content",
            "reference=",
            "uri",
            "server.host",
            "/alert",
            "server.port",
            "E-mail service disposed",
            "Default e-mail configuration in use",
            "E-mail service configured",
            "link",
            "/notification",
            "com.elrorio.inet.mft.subsystems.EmailSubsystem",
            "E-mail properties not loaded",
            "scheduledTime",
            "E-mail service started",
            ", propertiesFile=",
            ", configuration=",
            ", properties=",
            "EmailSubsystem{configFile="
    };

    private static char[] decodeChars(String underlying) {
        char[] chars = underlying.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        // a single character gets an extra mask
        chars[0] ^= 5;
        return chars;
    }

    private static String decodeString(char[] chars) {
        int index = 0;
        do {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 83;
                    break;
                case 1:
                    mask = 67;
                    break;
                case 2:
                    mask = 48;
                    break;
                case 3:
                    mask = 103;
                    break;
                default:
                    mask = 5;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);

        return new String(chars).intern();
    }
}
