/*
 * Empty package-private marker type; KeyEventConsumer's reachable constructor requires an
 * instance.
 */
package com.elrorio.util.gui.elements;

class ConstructorToken {
}
