/*
 * Feeds pages from a PageTextSource into a PagedTextView. attach stores the source, pushes the
 * current page unless the view is held, and registers this presenter for the view's page and
 * refresh callbacks. detach undoes both steps.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.inet.mft.subsystems.gui.PageTextSource;
import com.elrorio.util.Checks;

public class PagedTextPresenter implements com.elrorio.inet.mft.subsystems.gui.domain.logging.PageListener {
    
    public PagedTextPresenter(PagedTextView model) {
        Checks.notNull(model);
        this.model = model;
    }
    
    /**
     * The first push happens before this presenter becomes the view's page listener.
     */
    public void attach(PageTextSource pageText) {
        Checks.notNull(pageText);
        this.pageText = pageText;
        refreshIfNeeded();
        model.setPageListener(this);
    }
    
    public void detach() {
        pageText = null;
        model.setPageListener(null);
    }
    
    /**
     * Skips the push when no source is attached or the view reports itself held.
     */
    public void refreshIfNeeded() {
        if (pageText != null && !model.isHeld()) {
            pushText();
        }
    }
    
    /**
     * Reads the requested page number directly rather than the view's current page.
     */
    public void onPageChanged(int i) {
        String text = pageText.getPage(i);
        model.setText(text);
    }
    
    public void onRefresh() {
        pushText();
    }
    
    private void pushText() {
        String text = pageText.getPage(model.getCurrentPage());
        model.setText(text);
    }
    
    private final PagedTextView model;
    private PageTextSource pageText;
}
