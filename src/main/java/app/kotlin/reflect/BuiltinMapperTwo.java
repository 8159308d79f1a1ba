/*
 * A function object that casts its argument to i_2 and returns what
 * BuiltinTypeChecks.SecondCheck.typeOf gives for it.
 */
package app.kotlin.reflect;

import functional.Invoke1;

import kotlin.reflect.jvm.internal.impl.builtins.i_2;

class BuiltinMapperTwo implements
        Invoke1 {
  public static final BuiltinMapperTwo INSTANCE = new BuiltinMapperTwo();

  public BuiltinMapperTwo() {}

  @Override
  public Object invoke(Object it) {
    return BuiltinTypeChecks.SecondCheck.typeOf((i_2) it);
  }
}
