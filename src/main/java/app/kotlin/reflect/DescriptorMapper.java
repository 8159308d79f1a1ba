/*
 * A function object that casts its argument to w and returns what DescriptorUtils.describe gives
 * for it.
 */
package app.kotlin.reflect;

import functional.Invoke1;

import kotlin.reflect.jvm.internal.impl.descriptors.w;

class DescriptorMapper implements
        Invoke1 {
  public static final DescriptorMapper INSTANCE = new DescriptorMapper();

  public DescriptorMapper() {}

  @Override
  public Object invoke(Object it) {
    return DescriptorUtils.describe((w) it);
  }
}
