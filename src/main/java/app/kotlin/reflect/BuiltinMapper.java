/*
 * A function object that casts its argument to i_2 and returns what
 * BuiltinTypeChecks.FirstCheck.typeOf gives for it.
 */
package app.kotlin.reflect;

import functional.Invoke1;

import kotlin.reflect.jvm.internal.impl.builtins.i_2;

class BuiltinMapper implements
        Invoke1 {
  public static final BuiltinMapper INSTANCE = new BuiltinMapper();

  public BuiltinMapper() {}

  @Override
  public Object invoke(Object it) {
    return BuiltinTypeChecks.FirstCheck.typeOf((i_2) it);
  }
}
