/*
 * Command-line front end for a manager connection. run picks a command from the first argument and
 * parses the remaining options into a command object. It then builds a ManagerSubsystem from the
 * connection options and from a keystore file and an SSL parameter file in the given directory.
 * Finally it connects, dispatches on the command object's type and disconnects in a finally block.
 * main exits with run's result, or prints an error line and exits with 2 if anything throws.
 */
package com.elrorio.inet.mft.application.commands;

import com.elrorio.inet.mft.management.client.api.ManagerSubsystem;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.inet.vfs.VirtualLocalFileDescriptor;
import com.elrorio.util.cli.Console;

import java.io.File;
import java.util.Arrays;

public class ManagerCommandLine {

    /**
     * Fixed timeout handed to every ManagerConfiguration that run builds.
     */
    private static final long CONNECTION_TIMEOUT = 10000L;

    private final Console console;

    public ManagerCommandLine(Console console) {
        this.console = console;
    }

    /**
     * Exit code is run's return value: 1 for no arguments or an unknown command, and 0 for help or
     * success. Any exception prints its message and exits with 2.
     */
    public static void main(String[] args) {
        Console console = new Console();
        try {
            System.exit(new ManagerCommandLine(console).run(args));
        } catch (Exception e) {
            console.println("Error: " + e.getMessage());
            System.exit(2);
        }
    }

    public int run(String... args) throws Exception {
        // Help is checked first. With no arguments the usage text is printed and 1 is returned,
        // with a help flag 0 is returned, and in neither case does anything connect.
        if (args.length == 0 || ConnectionOptions.hasHelpFlag(args)) {
            console.println(ConnectionOptions.title);
            console.println("usage: <command> [-server HOST] [-port PORT] [-admin NAME] [-adminpassword PASSWORD] [-keystore DIR] [options]");
            console.println("  add-account -domain D -login L -password P [-name N] [-home DIR] [-root PATH] [-permissions duxalrLmDs] [-email E] [-description T] [-owner O] [-force]");
            console.println("  list-accounts -domain D [-enabled true|false] [-verbose true|false]");
            console.println("  delete-domain -domain D [-confirm true|false] [-force true|false]");
            console.println("  test-connection");
            return args.length == 0 ? 1 : 0;
        }
        // Drops the command name, and the same array then feeds both the command's parser and
        // ConnectionOptions. For example, {"list-accounts","-domain","d1","-server","h"} yields
        // {"-domain","d1","-server","h"} for both.
        String[] options = Arrays.copyOfRange(args, 1, args.length);
        Object command;
        if (args[0].equals("add-account")) {
            command = AccountCommand.fromArguments(options, console);
        } else if (args[0].equals(PromptedSecurityOptions.defaultLabel)) {
            command = PromptedSecurityOptions.fromArguments(console, options);
        } else if (args[0].equals(PromptedFlagOptions.defaultLabel)) {
            command = PromptedFlagOptions.fromArguments(console, options);
        } else if (args[0].equals("test-connection")) {
            // A null command falls through to the final else after connecting, which prints the
            // host, port and domain names.
            command = null;
        } else {
            console.println("Unknown command: " + args[0]);
            return 1;
        }
        // Connection options are parsed only after a known command has been chosen, so unknown
        // commands return 1 without reading them.
        ConnectionOptions connection = ConnectionOptions.fromArguments(console, options);
        ManagerSubsystem manager = new ManagerSubsystem(
                new ManagerConfiguration(connection.host, connection.port, CONNECTION_TIMEOUT, connection.username, connection.password),
                new File(connection.directory, ManagerSubsystem.DEFAULT_CLIENT_MANAGEMENT_KEYSTORE_FILENAME),
                new File(connection.directory, ManagerSubsystem.DEFAULT_SSL_PARAMETERS_FILENAME));
        // Connect happens outside the try, so disconnect runs only once connect has returned
        // without throwing.
        manager.connect();
        try {
            if (command instanceof AccountCommand) {
                addAccount(manager, (AccountCommand) command);
            } else if (command instanceof PromptedSecurityOptions) {
                listAccounts(manager, (PromptedSecurityOptions) command);
            } else if (command instanceof PromptedFlagOptions) {
                deleteDomain(manager, (PromptedFlagOptions) command);
            } else {
                // Reached only when command is null, since the three other command types are
                // matched above.
                console.println("Connected to " + connection.host + ":" + connection.port + ", domains: "
                        + Arrays.toString(manager.getDomainNames()));
            }
        } finally {
            // Runs even when a command throws, and the exception still propagates to main.
            manager.disconnect();
        }
        return 0;
    }

    // The command's fields hold: username the login, owner the password, password the owner, domain the domain.
    private void addAccount(ManagerSubsystem manager, AccountCommand command) throws Exception {
        // Without a home directory the account gets a null resource array. With one, it gets a
        // single local file descriptor rooted at rootPath, or at "/" when rootPath is null,
        // carrying the permissions string.
        VirtualFileDescriptor[] resources = command.homeDirectory == null ? null : new VirtualFileDescriptor[]{
                new VirtualLocalFileDescriptor(command.rootPath != null ? command.rootPath : "/", command.permissions,
                        command.homeDirectory, true)};
        // command.owner must be non-null here, since toCharArray is called on it.
        Account account = new Account(command.displayName, command.username, command.owner.toCharArray(), resources, null);
        account.setOwner(command.password);
        account.setEmailAddress(command.email);
        account.setEnabled(true);
        // findAccount is consulted only when force is set. A found account is replaced via
        // setAccount, while every other case, including force with no existing account, goes
        // through addAccount.
        if (command.force && manager.findAccount(command.domain, command.username) != null) {
            manager.setAccount(command.domain, account);
        } else {
            manager.addAccount(command.domain, account);
        }
        console.println("Account " + command.username + " stored in domain " + command.domain);
    }

    private void listAccounts(ManagerSubsystem manager, PromptedSecurityOptions command) throws Exception {
        // When the enabled option is set, disabled accounts are skipped. When it is clear, every
        // account is printed.
        for (Account account : manager.getAccounts(command.target)) {
            if (command.enabled && !account.isEnabled()) {
                continue;
            }
            // Verbose output is a tab-separated login, username, email and enabled state, ending
            // in "enabled" or "disabled". Otherwise only the login is printed.
            console.println(command.verbose ? account.getLogin() + "\t" + account.getUsername() + "\t"
                    + account.getEmailAddress() + "\t" + (account.isEnabled() ? "enabled" : "disabled") : account.getLogin());
        }
    }

    private void deleteDomain(ManagerSubsystem manager, PromptedFlagOptions command) throws Exception {
        // Without confirmation nothing is sent to the manager, and the domain is reported as kept.
        if (!command.confirmed) {
            console.println("Domain " + command.target + " kept");
            return;
        }
        // Forced deletion stops the domain before deleting it. Unforced deletion calls
        // deleteDomain directly.
        if (command.forced) {
            manager.stopDomain(command.target);
        }
        manager.deleteDomain(command.target);
        console.println("Domain " + command.target + " deleted");
    }
}
