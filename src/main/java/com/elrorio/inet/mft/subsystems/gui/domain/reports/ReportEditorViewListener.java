/*
 * View-to-presenter callbacks; ReportEditorPresenter treats the first as a save request and the
 * second as a cancel.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

interface ReportEditorViewListener {

    void onEditorOpened(ReportEditorView view);

    void onEditorClosed(ReportEditorView view);
}
