/*
 * The user interfaces the sign-in page offers, each with the value its form posts.
 */
package com.elrorio.inet.mft.transport.web;

public enum UserInterface {

    HTML("html"), APPLET("applet");

    public final String value;

    UserInterface(String value) {
        this.value = value;
    }
}
