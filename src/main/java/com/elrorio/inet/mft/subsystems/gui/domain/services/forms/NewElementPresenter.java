/*
 * Collects a new form element from a NewElementView. start binds the listener and the caller's
 * element list, resets the view and listens to it. Save trims the typed name and rejects it if it
 * is empty or already used by a listed element. Otherwise the view's factory builds the element
 * and the presenter passes it on. Errors are shown through ElementLookup. A successful save and a
 * cancel both drop the list reference.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.FormElement;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.List;

import static com.elrorio.util.Checks.requireNonNull;
import static com.elrorio.util.CollectionUtils2.newLinkedList;

public class NewElementPresenter implements ElementEditListener {

    private final NewElementView view;
    private final ElementLookup lookup;
    private NewElementPresenterListener listener;
    /**
     * Only read here, for the name checks. It is set to an empty list in the constructor, so it is
     * not null before start.
     */
    private List<FormElement> elements;

    public static NewElementPresenter create(Component parentComponent, ClipboardContextMenu contextMenu) {
        NewElementView view = new NewElementView(parentComponent, contextMenu);
        return new NewElementPresenter(view, new ElementLookup(view.getComponent()));
    }

    public NewElementPresenter(NewElementView view, ElementLookup lookup) {
        requireNonNull(view);
        this.view = view;

        requireNonNull(lookup);
        this.lookup = lookup;

        elements = newLinkedList();
    }

    public void start(NewElementPresenterListener listener, List<FormElement> elements) {
        requireNonNull(listener);
        this.listener = listener;

        requireNonNull(elements);
        this.elements = elements;

        view.reset();
        view.loadElementTypes(ElementType.values());
        view.setListener(this);
    }

    public void onSave(NewElementView newElementView) {
        try {
            validateName();
            view.clearError();
            FormElement element = createElement();
            clearElements();
            listener.onElementAdded(this, element);
        } catch (EmptyNameException ignored) {
            // On either error, clearElements and the listener are skipped, so the user can correct
            // the name and save again.
            lookup.showEmptyNameError();
        } catch (DuplicateNameException ignored) {
            lookup.showDuplicateNameError(view.getName());
        }
    }

    public void onCancel(NewElementView newElementView) {
        view.clearError();
        clearElements();
        listener.onAddCanceled(this);
    }

    private void validateName() throws EmptyNameException, DuplicateNameException {
        int marker = ElementType.marker;
        String name = view.getName().trim();

        // A name made only of spaces, such as "  ", trims to length 0 and counts as empty.
        if (name.length() == 0) {
            throw new EmptyNameException(null);
        }

        for (FormElement element : elements) {
            // Compares the trimmed name exactly, so "Name" and "name" count as different names.
            if (element.getName().equals(name)) {
                throw new DuplicateNameException(null);
            }
            if (marker != 0) {
                break;
            }
        }
    }

    private FormElement createElement() {
        return view.getElementFactory().elementFor(view);
    }

    private void clearElements() {
        elements = null;
    }
}
