/*
 * Carries a deleted Group across an EventBus as a domain event. The constructor forwards the bus
 * to AbstractDomainEvent and rejects a null group, and accept delivers the event by casting the
 * listener to the nested Handler. getGroupName reads the name from the stored group each time it
 * is called.
 */
package com.elrorio.inet.mft.datastore;

import com.elrorio.inet.mft.common.AbstractDomainEvent;
import com.elrorio.inet.vfs.Group;
import com.elrorio.util.Assert;
import com.elrorio.util.EventBus;
import com.elrorio.util.Listener;
import com.elrorio.util.LocalizedStrings;

public class GroupDeletedEvent extends AbstractDomainEvent {
  private final Group group;
  /**
   * Computed once at class load through unmask and shared by every getHelp call.
   */
  private static final String helpId = unmask("");

  // XORs each character with a repeating five-value key.
  private static String unmask(final String masked) {
    final int[] key = {93, 10, 85, 113, 109};
    final char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++)
      chars[i] = (char) (chars[i] ^ key[i % 5]);
    return new String(chars).intern();
  }

  public static LocalizedStrings getHelp() {
    return new LocalizedStrings(helpId);
  }

  public GroupDeletedEvent(final EventBus eventBus, final Group group) {
    super(eventBus);
    Assert.notNull(group);
    this.group = group;
  }

  public Group getGroup() {
    return this.group;
  }

  public String getGroupName() {
    return this.group.getName();
  }

  @Override
  protected void accept(final Listener listener) {
    ((Handler) listener).handle(this);
  }

  public static interface Handler
    extends Listener {

    void handle(GroupDeletedEvent event);
  }

}
