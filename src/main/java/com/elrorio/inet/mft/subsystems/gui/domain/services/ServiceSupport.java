/*
 * Package-private class that declares no members beyond its implicit default constructor.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

class ServiceSupport {

}
