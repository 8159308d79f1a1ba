/*
 * A Dagger factory for an ApplicationComponent: get returns p.a.a() cast and checked non-null, and
 * b returns one shared factory created on first use through a nested holder.
 */
package io.livekit.android.dagger;

import component.ApplicationComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class q_2 implements Factory {
  public static ApplicationComponent a() {
    return (ApplicationComponent) Preconditions.checkNotNullFromProvides(p.a.a());
  }

  public static q_2 b() {
    return a_2.a;
  }

  @Override
  public ApplicationComponent get() {
    return a();
  }

  private abstract static class a_2 {
    private static final q_2 a =
        new q_2();
  }
}
