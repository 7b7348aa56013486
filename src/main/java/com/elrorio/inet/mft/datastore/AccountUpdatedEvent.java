/*
 * Carries an Account change over an EventBus together with the previous state of that account,
 * which is null when the account is new. Listeners use the predicates to decide what to react to.
 * isFileSystemChanged compares resource paths between the two states, and isPasswordChanged
 * compares password hashes. Both report true when there is no old account. accept dispatches by
 * casting the listener to the nested Handler.
 */
package com.elrorio.inet.mft.datastore;

import com.elrorio.inet.mft.common.AbstractDomainEvent;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.util.Assert;
import com.elrorio.util.EventBus;
import com.elrorio.util.Listener;
import com.elrorio.util.LocalizedStrings;

import java.util.Arrays;

public class AccountUpdatedEvent extends AbstractDomainEvent {
  private final Account account;
  private final Account oldAccount;
  private static final String helpId = unmask("");

  // XORs each character with a repeating five-value key.
  private static String unmask(final String masked) {
    final int[] key = {107, 56, 75, 59, 73};
    final char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++)
      chars[i] = (char) (chars[i] ^ key[i % 5]);
    return new String(chars).intern();
  }

  public static LocalizedStrings getHelp() {
    return new LocalizedStrings(helpId);
  }

  public AccountUpdatedEvent(final EventBus eventBus, final Account account, final Account oldAccount) {
    super(eventBus);
    Assert.notNull(account);
    this.account = account;
    // Deliberately not null-checked: a null old account is the marker that isNewAccount reads.
    this.oldAccount = oldAccount;
  }

  public Account getAccount() {
    return this.account;
  }

  public String getName() {
    return this.account.getUsername();
  }

  public String getLogin() {
    return this.account.getLogin();
  }

  public boolean isNewAccount() {
    return this.oldAccount == null;
  }

  public boolean isFileSystemChanged() {
    if (this.oldAccount == null) return true;

    Account account = this.account;
    // Differing resource counts count as a change without comparing any paths.
    if (account.getResources().length != oldAccount.getResources().length) return true;

    // With equal counts, each new path must appear among the old ones. For example, old /a,/b and
    // new /a,/c pass the count check, but /c has no match, so the result is true. Old /a,/b and
    // new /a,/a gives false, because only the presence of new paths is checked.
    VirtualFileDescriptor[] accountFiles = account.getResources();
    for (VirtualFileDescriptor desc : accountFiles)
      if (noSuchOldPath(desc)) return true;

    return false;
  }

  public boolean isPasswordChanged() {
    // Arrays.equals compares the hash arrays element by element, so equal contents held in
    // distinct arrays count as unchanged.
    return oldAccount == null || !Arrays.equals(account.getPasswordHash(), oldAccount.getPasswordHash());
  }

  public boolean isAccountDisabled() {
    return !account.isEnabled();
  }


  @Override
  protected void accept(final Listener listener) {
    ((Handler) listener).handle(this);
  }

  /**
   * Scans every old descriptor for each new one, so the full check grows with the product of the
   * two resource counts.
   */
  private boolean noSuchOldPath(final VirtualFileDescriptor desc) {
    for (final VirtualFileDescriptor oldDesc : oldAccount.getResources())
      if (samePath(desc, oldDesc)) return false;

    return true;
  }

  private boolean samePath(final VirtualFileDescriptor desc, final VirtualFileDescriptor oldDesc) {
    return desc.getPath().equals(oldDesc.getPath());
  }


  public static interface Handler
    extends Listener {

    void handle(AccountUpdatedEvent event);
  }

}
