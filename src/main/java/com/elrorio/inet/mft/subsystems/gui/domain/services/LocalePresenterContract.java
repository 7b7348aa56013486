/*
 * Declares four callbacks for starting, refreshing, completing or cancelling locale work, each
 * handed the same LocaleContext.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

public interface LocalePresenterContract {

    void onStart(LocaleContext context);

    void onRefresh(LocaleContext context);

    void onComplete(LocaleContext context);

    void onCancel(LocaleContext context);
}
