package com.elrorio.inet.mft;

/**
 * Asks whether the licence lets the server have this many users; refused by an exception.
 */
public class CheckUsersLimitRequest {

    private final int usersCount;

    public CheckUsersLimitRequest(int usersCount) {
        this.usersCount = usersCount;
    }

    public int getUsersCount() {
        return usersCount;
    }
}
