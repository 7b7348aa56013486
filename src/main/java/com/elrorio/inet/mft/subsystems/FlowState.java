/*
 * Holds one static int that any class in this package can read and write.
 */
package com.elrorio.inet.mft.subsystems;

class FlowState {

    static int value;
}
