/*
 * Answers three event types on the bus by loading every account of the request's domain and
 * building one transfer quota per login. actualStart subscribes this service to each type in
 * QUERIES, and actualStop unsubscribes it from the same list, so the handlers receive events only
 * between those two calls. Each request reloads the accounts; nothing is cached between requests.
 */
package com.elrorio.inet.mft.subsystems.security.transfer;

import com.elrorio.inet.mft.AccountQuotaQuery;
import com.elrorio.inet.mft.AccountQuotasQuery;
import com.elrorio.inet.mft.AccountsLoadOperation;
import com.elrorio.inet.mft.Domain;
import com.elrorio.inet.mft.GetTransferQuotasRequest;
import com.elrorio.inet.mft.management.common.AccountTransferQuota;
import com.elrorio.inet.vfs.Account;
import com.elrorio.util.AbstractService;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;
import com.elrorio.util.ObjectNotFoundException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers the account-quota queries: the transfer quota of each account that a domain holds, by login.
 */
public class AccountQuotaService extends AbstractService<EventBus> {

    /**
     * One list drives both subscribing and unsubscribing, so a type added here is subscribed and
     * unsubscribed in step.
     */
    private static final Class[] QUERIES = {AccountQuotasQuery.class, AccountQuotaQuery.class, GetTransferQuotasRequest.class};

    public void handle(AccountQuotasQuery query) throws EventException {
        query.quotas(quotas(query.getDomain()));
    }

    public void handle(AccountQuotaQuery query) throws EventException {
        // A login that is absent from the domain fails the query with an EventException wrapping
        // ObjectNotFoundException, and no quota is set.
        AccountTransferQuota quota = quotas(query.getDomain()).get(query.getLogin());
        if (quota == null) {
            throw new EventException(query, new ObjectNotFoundException(query.getLogin()));
        }
        query.quota(quota);
    }

    public void handle(GetTransferQuotasRequest request) throws EventException {
        request.setQuotas(quotas(request.getDomain()));
    }

    private static Map<String, AccountTransferQuota> quotas(Domain domain) throws EventException {
        // A LinkedHashMap keeps the accounts in load order; if a login repeats, the later
        // account's quota replaces the earlier one.
        Map<String, AccountTransferQuota> quotas = new LinkedHashMap<String, AccountTransferQuota>();
        for (Account account : new AccountsLoadOperation(domain).run().accounts) {
            quotas.put(account.getLogin(), new AccountTransferQuota(account));
        }
        return quotas;
    }

    @Override
    protected void actualStart() {
        for (Class type : QUERIES) {
            service.subscribe(this, type);
        }
    }

    @Override
    protected void actualStop() {
        for (Class type : QUERIES) {
            service.unsubscribe(this, type);
        }
    }
}
