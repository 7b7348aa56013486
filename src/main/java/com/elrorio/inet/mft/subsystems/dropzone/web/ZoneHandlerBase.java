/*
 * Package-private base that makes each zone handler interface a Listener.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

import com.elrorio.util.Listener;

interface ZoneHandlerBase extends Listener {}
