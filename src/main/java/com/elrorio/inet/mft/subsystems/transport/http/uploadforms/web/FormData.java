/*
 * Declares an empty serializable class with no fields or methods.
 */
package com.elrorio.inet.mft.subsystems.transport.http.uploadforms.web;

import java.io.Serializable;

public class FormData implements Serializable {
}
