package com.elrorio.inet.mft.subsystems;

/**
 * This class is only a placeholder and should not contain anything.
 */
class PlaceholderSubsystem {

	// this class is only a placeholder and should not contain anything
}
