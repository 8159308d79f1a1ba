/*
 * Wraps a descriptor and takes its type from it. Equality and hashing depend only on the
 * descriptor, so holders with different origins but the same descriptor are equal and hash alike.
 */
package descriptors

import apkmanager.stringen.v1.H185bfd96
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.types.c1_2

open class DescriptorHolder(private val descriptor : d_2, origin : DescriptorHolder?) : TypeProvider, DescriptorProvider {
    private val origin: DescriptorHolder
    private val declaration: d_2

    init {
        // Without an explicit origin the holder is its own origin.
        this.origin = origin ?: this
        this.declaration = descriptor
    }

    override fun getType(): c1_2 {
        // The type is recomputed from descriptor.m() on every call instead of being stored.
        return descriptor.m()
    }

    override fun equals(other: Any?): Boolean {
        // A non-holder argument becomes null through the safe cast, so the comparison fails unless
        // the descriptor itself equals null.
        return descriptor == (other as? DescriptorHolder)?.descriptor
    }

    override fun hashCode(): Int {
        return descriptor.hashCode()
    }

    final override fun getDescriptor(): d_2 {
        return descriptor
    }

    override fun toString(): String {
        // Output is an interned prefix followed by the type's text.
        return H185bfd96._se_v1("").intern() + getType() + ""
    }

}
