/*
 * Loads quota values into an AccountQuotaModel and reads them back for saving. applyQuotas first
 * clears the model, then either enables quotas and sets all three quotas, when the context's
 * permissions allow account quotas, or just disables them. The getters read the model at call
 * time, so they reflect later edits.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users.quotas;

import com.elrorio.inet.mft.subsystems.gui.GuiContext;
import com.elrorio.inet.vfs.Quota;
import com.elrorio.util.Checks;

public class QuotaSettingsPresenter {

    private final AccountQuotaModel model;

    
    public QuotaSettingsPresenter(
        AccountQuotaModel model
    ) {
        super();
        Checks.notNull(model);
        this.model = model;
    }


    
    public void applyQuotas(
        GuiContext hierarchy,
        Quota account,
        Quota group,
        Quota all,
        Integer accountLimit,
        Integer groupLimit
    ) {
        model.clear();
        if (hierarchy.getPermissions().isAccountQuotaAllowed()) {
            model.setQuotasEnabled(true);
            model.setFirstQuota(account);
            model.setSecondQuota(group);
            model.setThirdQuota(all);
        }
        else {
            model.setQuotasEnabled(false);
        }
        // The two limits are set outside the permission check, so they reach the model even when
        // quotas are disabled and the three quotas were left cleared.
        model.setFirstLimit(accountLimit);
        model.setSecondLimit(groupLimit);
    }

    public void reset() {
        model.clear();
    }
    

    public Quota getFirstQuota() {
        return model.getFirstQuota();
    }

    
    public Quota getSecondQuota() {
        return model.getSecondQuota();
    }

    
    public Quota getThirdQuota() {
        return model.getThirdQuota();
    }

    
    public Integer getFirstLimit() {
        return model.getFirstLimit();
    }

    
    public Integer getSecondLimit() {
        return model.getSecondLimit();
    }
}
