// Stand-in for the commercial Alloy look and feel's theme, which no registry serves: a plain theme type.
package com.incors.plaf.alloy;

public class AlloyTheme {
}
