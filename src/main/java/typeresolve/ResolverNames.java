package typeresolve;

import apkmanager.stringen.v1.StringDecoder;

import kotlin.reflect.jvm.internal.impl.name.c_2;

public abstract class ResolverNames {
    private static final c_2 NAME = new c_2(StringDecoder._se_v1("").intern());

    public static final c_2 getName() {
        return NAME;
    }
}
