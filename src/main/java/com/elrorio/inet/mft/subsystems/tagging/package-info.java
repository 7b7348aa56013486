/**
 * Marks the tagging package with the shared PackageMarker annotation.
 */
@PackageMarker
package com.elrorio.inet.mft.subsystems.tagging;

import com.elrorio.util.PackageMarker;
