package com.elrorio.util.gui.filechooser.swing;

import com.elrorio.util.Assert;
import com.elrorio.util.functor.UnaryPredicate;

/**
 * Tests whether the stored string ends with the evaluated value.
 */
public class EndsWithPredicate extends UnaryPredicate<String> {
  /** the string whose ending is tested */
  private final String suffix;

  /**
   * Creates a new <code>EndsWithPredicate</code> instance.
   */
  public EndsWithPredicate(String suffix) {
    Assert.notNull(suffix);
    this.suffix = suffix;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean evaluate(String o) {
    return suffix.endsWith(o);
  }
}
