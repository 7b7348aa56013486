/*
 * Carries a deleted Account across an EventBus as a domain event. The constructor passes the bus
 * to AbstractDomainEvent and rejects a null account, and accept delivers the event by casting the
 * listener to the nested Handler. getName and getLogin read from the stored account on each call
 * rather than capturing values at construction.
 */
package com.elrorio.inet.mft.datastore;

import com.elrorio.inet.mft.common.AbstractDomainEvent;
import com.elrorio.inet.vfs.Account;
import com.elrorio.util.Assert;
import com.elrorio.util.EventBus;
import com.elrorio.util.Listener;
import com.elrorio.util.LocalizedStrings;

public class AccountDeletedEvent extends AbstractDomainEvent {
  private final Account account;
  /**
   * Computed once at class initialisation through unmask and interned, so every getHelp call
   * builds its LocalizedStrings from the same string.
   */
  private static final String helpId = unmask("");

  // XORs each character with a repeating five-value key.
  private static String unmask(final String masked) {
    final int[] key = {103, 93, 70, 108, 19};
    final char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++)
      chars[i] = (char) (chars[i] ^ key[i % 5]);
    return new String(chars).intern();
  }

  public static LocalizedStrings getHelp() {
    return new LocalizedStrings(helpId);
  }

  public AccountDeletedEvent(final EventBus eventBus, final Account account) {
    super(eventBus);
    Assert.notNull(account);
    this.account = account;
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

  /**
   * A listener that does not implement Handler makes this cast throw ClassCastException.
   */
  @Override
  protected void accept(final Listener listener) {
    ((Handler) listener).handle(this);
  }

  public static interface Handler
    extends Listener {

    void handle(AccountDeletedEvent event);
  }

}
