/*
 * Holds the searching service's settings, all fixed at construction: an indexing period and four
 * flags saying whether the file, account and group indexes are updated on upload, rename or
 * update.
 */
package com.elrorio.inet.mft.subsystems.searching;

public class SearchingServiceConfiguration {
    /**
     * A boxed Long, so the constructor accepts null here, unlike the primitive flags; the getter
     * returns it unchanged, so a caller must check for null before unboxing it.
     */
    private final Long indexingPeriod;
    private final boolean updateFileIndexUponUpload;
    private final boolean updateFileIndexUponRename;
    private final boolean updateAccountIndexUponUpdating;
    private final boolean updateGroupIndexUponUpdating;

    public SearchingServiceConfiguration(Long indexingPeriod, boolean updateFileIndexUponUpload, boolean updateFileIndexUponRename, boolean updateAccountIndexUponUpdating, boolean updateGroupIndexUponUpdating) {
        this.indexingPeriod = indexingPeriod;
        this.updateFileIndexUponUpload = updateFileIndexUponUpload;
        this.updateFileIndexUponRename = updateFileIndexUponRename;
        this.updateAccountIndexUponUpdating = updateAccountIndexUponUpdating;
        this.updateGroupIndexUponUpdating = updateGroupIndexUponUpdating;
    }

    public Long getIndexingPeriod() {
        return indexingPeriod;
    }

    public boolean isUpdateFileIndexUponUpload() {
        return updateFileIndexUponUpload;
    }

    public boolean isUpdateFileIndexUponRename() {
        return updateFileIndexUponRename;
    }

    public boolean isUpdateAccountIndexUponUpdating() {
        return updateAccountIndexUponUpdating;
    }

    public boolean isUpdateGroupIndexUponUpdating() {
        return updateGroupIndexUponUpdating;
    }
}
