/*
 * Announces a deleted AccountTemplate on an EventBus. The constructor forwards the bus to
 * AbstractDomainEvent and requires a non-null template, and accept delivers the event by casting
 * the listener to the nested Handler.
 */
package com.elrorio.inet.mft.events;

import com.elrorio.inet.mft.common.AbstractDomainEvent;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.util.Assert;
import com.elrorio.util.EventBus;
import com.elrorio.util.Listener;

public class AccountTemplateDeletedEvent extends AbstractDomainEvent {
  private final AccountTemplate template;

  public AccountTemplateDeletedEvent(final EventBus eventBus, final AccountTemplate template) {
    super(eventBus);
    Assert.notNull(template);
    this.template = template;
  }

  public AccountTemplate getTemplate() {
    return this.template;
  }

  public String getTemplateName() {
    // Read from the template on each call, not fixed when the event was built.
    return template.getName();
  }

  @Override
  protected void accept(final Listener listener) {
    ((Handler) listener).handle(this);
  }

  public static interface Handler
    extends Listener {

    void handle(AccountTemplateDeletedEvent event);
  }

}
