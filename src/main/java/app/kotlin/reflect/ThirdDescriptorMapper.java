/*
 * A function object that casts its argument to w and returns the result of
 * DescriptorUtils.describeType for it.
 */
package app.kotlin.reflect;

import functional.Invoke1;

import kotlin.reflect.jvm.internal.impl.descriptors.w;

class ThirdDescriptorMapper implements
        Invoke1 {
  public static final ThirdDescriptorMapper INSTANCE = new ThirdDescriptorMapper();

  public ThirdDescriptorMapper() {}

  @Override
  public Object invoke(Object it) {
    return DescriptorUtils.describeType((w) it);
  }
}
