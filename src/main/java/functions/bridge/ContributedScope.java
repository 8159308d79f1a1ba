/*
 * Declares descriptor lookup by kind and name filters and by single name, plus a helper that fills
 * omitted filters with defaults.
 */
package functions.bridge;

import apkmanager.stringen.v1.StringDecoder;

import functional.Invoke1;

import java.util.Collection;

import lookup.ReportSink;

public interface ContributedScope {
    Collection collectDescriptors(DescriptorKindFilter kindFilter, Invoke1 nameFilterFn);
    kotlin.reflect.jvm.internal.impl.descriptors.f_2 getContributedDescriptor(kotlin.reflect.jvm.internal.impl.name.f_2 name, ReportSink reportSink);

    abstract class DefaultImpls {
        public static Collection collectDescriptorsDefault(ContributedScope target, DescriptorKindFilter kindFilter, Invoke1 nameFilterFn, int mask, Object unused) {
            if (unused != null)
                throw new UnsupportedOperationException(StringDecoder._se_v1("").intern());

            // Bit 1 of mask swaps in DescriptorKindFilter.ALL and bit 2 swaps in
            // TypeConstants.DEFAULT.all(), so mask 3 replaces both and mask 0 keeps the given
            // arguments. A non-null unused throws before either swap.
            kindFilter = (mask & 1) != 0 ? DescriptorKindFilter.ALL : kindFilter;
            nameFilterFn = (mask & 2) != 0 ? TypeConstants.DEFAULT.all() : nameFilterFn;
            return target.collectDescriptors(kindFilter, nameFilterFn);
        }
    }
}
