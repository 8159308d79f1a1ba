/*
 * A function object that casts its argument to w and returns the result of
 * DescriptorUtils.describeClass for it.
 */
package app.kotlin.reflect;

import functional.Invoke1;

import kotlin.reflect.jvm.internal.impl.descriptors.w;

class SecondDescriptorMapper implements
        Invoke1 {
  public static final SecondDescriptorMapper INSTANCE = new SecondDescriptorMapper();

  public SecondDescriptorMapper() {}

  @Override
  public Object invoke(Object it) {
    return DescriptorUtils.describeClass((w) it);
  }
}
