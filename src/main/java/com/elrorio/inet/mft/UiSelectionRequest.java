package com.elrorio.inet.mft;

/**
 * Asks whether users may choose the web client's interface; refused by an exception.
 */
public class UiSelectionRequest {
}
