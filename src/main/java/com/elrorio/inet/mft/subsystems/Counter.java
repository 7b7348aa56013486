/*
 * Holds one static int, value, shared by all code in the package that reads or writes it.
 */
package com.elrorio.inet.mft.subsystems;

class Counter {

    static int value;
}
