/*
 * Checks zone events and writes failures into a ResponseResult. Each validate method builds an
 * ordered list of check predicates, and runPredicates evaluates them until one returns false.
 * Later checks therefore see only events that passed the earlier ones. The administration check
 * comes first in every list. Data the checks need, such as owned zones, their count and the
 * domain, is fetched from the ViewHelper while the list is built, before any check runs.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

import com.elrorio.inet.mft.DropZoneDescriptor;
import com.elrorio.inet.mft.transport.web.common.ResponseResult;
import com.elrorio.inet.vfs.DomainAdministration;
import com.elrorio.util.Assert;
import com.elrorio.util.functor.BinaryPredicate;

import java.util.List;

class ZoneResponseValidator {

    /**
     * Asserted non-null; the validate methods dereference its account, so they need a helper that
     * has one.
     */
    final ViewHelper helper;

    ZoneResponseValidator(ViewHelper helper) {
        Assert.notNull(helper);
        this.helper = helper;
    }

    public void validateUpdate(ZoneUpdateEvent request, ResponseResult errors) {
        runPredicates(request, errors, 
                           adminPredicate());
    }

    public void validateRequest(ZoneRequestEvent request, ResponseResult errors) {
        // Six checks in order; building the zone count predicate already posts a zone listing,
        // even if the administration check then fails.
        runPredicates(request, errors, 
                           adminPredicate(), zoneCountPredicate(), ownerPredicate(), enabledPredicate(), pathPredicate(), namePredicate());
    }

    public void validateAccess(ZoneAccessEvent request, ResponseResult errors) {
        // The event's name reaches the unique-name check as a one-element array.
        runPredicates(request, errors, 
                           adminPredicate(), uniqueNamePredicate(request.getName()), enabledPredicate(), pathPredicate(), namePredicate());
    }

    public void validateAudit(ZoneAuditEvent request, ResponseResult errors) {
        runPredicates(request, errors, 
                           adminPredicate(), uniqueNamePredicate(request.getName()));
    }

    // Evaluates the predicates in order and stops at the first one that fails.
    private void runPredicates(ZoneEvent request, ResponseResult errors, BinaryPredicate<ZoneEvent, ResponseResult> ...binaryPredicates) {
        for (BinaryPredicate<ZoneEvent, ResponseResult> binaryPredicate: binaryPredicates) {
            if (!binaryPredicate.evaluate(request, errors))
                break;
        }
    }

    private BinaryPredicate<ZoneEvent, ResponseResult> adminPredicate() {
        
        // Taken when the predicate is built, not when it is evaluated.
        final DomainAdministration info = helper.account.getAdministration();
        
        return new AdministrationCheck(this, info);

    }

    private BinaryPredicate<ZoneEvent, ResponseResult> zoneCountPredicate() {
        
        final DomainAdministration admin = helper.account.getAdministration();
        
        // A snapshot counted at build time, not re-read during evaluation.
        final int zoneCount = helper.findOwnedZones().size();
        
        return new ZoneCountCheck(this, admin, zoneCount);
        
    }

    private BinaryPredicate<ZoneEvent, ResponseResult> ownerPredicate() {
        return new OwnerCheck(this);
    }

    private BinaryPredicate<ZoneEvent, ResponseResult> enabledPredicate() {
        return new EnabledCheck(this);
    }

    private BinaryPredicate<ZoneEvent, ResponseResult> pathPredicate() {
        return new PathCheck(this);
    }

    private BinaryPredicate<ZoneEvent, ResponseResult> namePredicate() {
        return new NameCheck(this);
    }

    private BinaryPredicate<ZoneEvent, ResponseResult> uniqueNamePredicate(String ... name) {

        final String domainName = helper.context.getPrincipal().domain;

        // Fetched once per validation call and shared with the check as a fixed list.
        final List<DropZoneDescriptor> ownedZones = helper.findOwnedZones();
        
        return new UniqueNameCheck(this, name, ownedZones, domainName);
    }

}
