/*
 * Runs a locale-editing session that shows tagged property sets in a context window, lets the user
 * add a language picked from a dialog, and returns the edited sets through a callback. initialize
 * stores the caller's collection, builds a working map keyed by display name and shows the context
 * with this presenter as its listener. The context then drives the start, refresh, complete and
 * cancel steps, and the dialog drives adding and removing. Both ending paths null the working
 * state and dispose the context before calling back, so a new session must begin with initialize.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.util.TaggedProperties;
import com.elrorio.util.Checks;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web.LocaleDialog;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web.LocaleDialogListener;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web.LocaleNameComparator;

import java.awt.Component;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class LocalePresenter
implements LocalePresenterContract
          ,LocaleDialogListener {

    private final LocaleContext localeContext;
    private final LocaleDialog localeView;
    private LocaleCallback callback;
    private Collection<TaggedProperties> taggedProperties;
    private Map<String,TaggedProperties> propertiesByName;

    /**
     * The context is built from the parent first because the dialog is owned by that context's
     * window.
     */
    public static LocalePresenter create(Component parent) {
        LocaleContext localeContext = new LocaleContext(parent);
        return new LocalePresenter(localeContext,new LocaleDialog(localeContext.getWindow()));
    }

    public LocalePresenter(LocaleContext localeContext, LocaleDialog localeView) {
        Checks.notNull(localeContext);
        this.localeContext = localeContext;
        Checks.notNull(localeView);
        this.localeView = localeView;
    }

    public void initialize(LocaleCallback callback, Collection<TaggedProperties> taggedProperties) {
        Checks.notNull(callback);
        this.callback = callback;
        Checks.notNull(taggedProperties);
        this.taggedProperties = taggedProperties;
        buildPropertiesMap();
        localeContext.setProperties(propertiesByName.values());
        localeContext.show(this);
    }

    public void onStart(LocaleContext localeContext) {
        Locale[] availableLocales = availableLocales();
        localeView.setLocales(availableLocales);
        localeView.show(this);
    }

    /**
     * Rebuilds the map from the collection given to initialize, so any locales added since then
     * are dropped from the working map.
     */
    public void onRefresh(LocaleContext context) {
        buildPropertiesMap();
        localeContext.setProperties(propertiesByName.values());
    }

    public void onComplete(LocaleContext context) {
        // The values view is taken before the field is nulled and still reads the same map, so the
        // callback receives every entry, added locales included.
        Collection<TaggedProperties> updatedTaggedProperties = propertiesByName.values();
        taggedProperties = null;
        propertiesByName = null;
        localeContext.hide();
        localeContext.dispose();
        callback.completed(this,updatedTaggedProperties);
    }

    public void onCancel(LocaleContext context) {
        taggedProperties = null;
        propertiesByName = null;
        localeContext.hide();
        localeContext.dispose();
        callback.cancelled(this);
    }

    public void onLocaleAdded(LocaleDialog view) {
        Locale locale = localeView.getSelectedLocale();
        localeView.close();
        TaggedProperties addedProperties
                = new TaggedProperties(locale.getLanguage(),locale.getDisplayName(),propertiesByName.get(""));
        propertiesByName.put(addedProperties.getDisplayName(),addedProperties);
        localeContext.setProperties(propertiesByName.values());
        localeContext.select(addedProperties);
    }

    /**
     * Removing only closes the dialog and leaves the working map unchanged.
     */
    public void onLocaleRemoved(LocaleDialog view) {
        localeView.close();
    }

    private void buildPropertiesMap() {
        // when set, loops stop after their first entry
        final boolean jcifs = LocaleContext.breakLoops;

        propertiesByName = new HashMap<String,TaggedProperties>();
        for (TaggedProperties tp : taggedProperties) {
            // Entries are keyed by display name, so when two entries share a name only the later
            // one stays.
            propertiesByName.put(tp.getDisplayName(),new TaggedProperties(tp));
            if (jcifs) break;
        }
    }

    private Locale[] availableLocales() {
        final boolean jcifs = LocaleContext.breakLoops;

        List<Locale> localeList = CollectionUtils2.linkedListOf(Locale.getAvailableLocales());
        Set<Locale> localeSet = new TreeSet<Locale>(new LocaleNameComparator());
        for (Locale locale : localeList) {
            // Skips each locale whose display language already names an entry, so an entry called
            // English leaves out every English locale. The remaining locales are cut to their
            // language, so en_US and en_GB both become en, and the TreeSet orders them with
            // LocaleNameComparator and drops any that compare equal to one already added.
            if (!propertiesByName.containsKey(locale.getDisplayLanguage())) {
                localeSet.add(new Locale(locale.getLanguage()));
            }
            if (jcifs) break;
        }
        return localeSet.toArray(new Locale[localeSet.size()]);
    }
}
