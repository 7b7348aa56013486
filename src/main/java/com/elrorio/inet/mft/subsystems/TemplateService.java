/*
 * Keeps account templates by name, in insertion order, and while started answers
 * GetAccountTemplatesRequest on the event bus with a snapshot array. The constructor feeds each
 * template through update, so a repeated name keeps the last template at the first position.
 * delete throws SubsystemException for an unknown name.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.GetAccountTemplatesRequest;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.util.AbstractService;
import com.elrorio.util.EventBus;
import com.elrorio.util.Service;

import java.util.LinkedHashMap;
import java.util.Map;

class TemplateService extends AbstractService<EventBus> implements Service<EventBus> {

    private final Map<String, AccountTemplate> templates = new LinkedHashMap<String, AccountTemplate>();

    TemplateService(AccountTemplate[] templates) {
        for (AccountTemplate template : templates) {
            update(template);
        }
    }

    synchronized void update(AccountTemplate template) {
        templates.put(template.getName(), template);
    }

    synchronized void delete(String name) throws SubsystemException {
        if (templates.remove(name) == null) {
            throw new SubsystemException("account template not found: " + name);
        }
    }

    synchronized AccountTemplate[] getTemplates() {
        // Copies into an array of exactly the map's size, so callers get a snapshot that later
        // updates don't change.
        return templates.values().toArray(new AccountTemplate[templates.size()]);
    }

    /**
     * Not synchronized itself; getTemplates takes the lock.
     */
    public void handle(GetAccountTemplatesRequest request) {
        request.setTemplates(getTemplates());
    }

    @Override
    protected void actualStart() {
        service.subscribe(this, GetAccountTemplatesRequest.class);
    }

    @Override
    protected void actualStop() {
        service.unsubscribe(this, GetAccountTemplatesRequest.class);
    }
}
