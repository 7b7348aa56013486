/*
 * Immutable address book entry with name, email, company and owner strings, none checked; equals
 * is not overridden, so two contacts are equal only if they are the same object.
 */
package com.elrorio.inet.mft;

public class Contact {

    private final String name;
    private final String email;
    private final String company;
    private final String owner;

    public Contact(String name, String email, String company, String owner) {
        this.name = name;
        this.email = email;
        this.company = company;
        this.owner = owner;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getCompany() {
        return company;
    }

    public String getOwner() {
        return owner;
    }
}
