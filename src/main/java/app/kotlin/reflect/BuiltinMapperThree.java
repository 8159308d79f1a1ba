/*
 * A function object that casts its argument to i_2 and returns the result of
 * BuiltinTypeChecks.ThirdCheck.typeOf for it.
 */
package app.kotlin.reflect;

import functional.Invoke1;

import kotlin.reflect.jvm.internal.impl.builtins.i_2;

class BuiltinMapperThree implements
        Invoke1 {
  public static final BuiltinMapperThree INSTANCE = new BuiltinMapperThree();

  public BuiltinMapperThree() {}

  @Override
  public Object invoke(Object it) {
    return BuiltinTypeChecks.ThirdCheck.typeOf((i_2) it);
  }
}
