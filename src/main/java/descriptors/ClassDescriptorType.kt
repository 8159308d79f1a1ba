/*
 * Pairs a descriptor with a type, name and origin. The type and origin go to DescriptorType, and
 * getDescriptor returns the stored descriptor.
 */
package descriptors

import apkmanager.stringen.v1.H185bfd96
import kotlin.reflect.jvm.internal.impl.descriptors.a_2
import kotlin.reflect.jvm.internal.impl.name.f_2
import kotlin.reflect.jvm.internal.impl.types.r0_2

class ClassDescriptorType(
    private val descriptor: a_2,
    type: r0_2,
    override val name: f_2?,
    origin: TypeProvider?,
) : DescriptorType(type, origin), NamedDescriptor {

    override fun getDescriptor(): a_2 {
        return descriptor
    }

    override fun toString(): String {
        // Places the descriptor's text between two interned strings from H185bfd96._se_v1.
        return H185bfd96._se_v1("").intern() + getDescriptor() + H185bfd96._se_v1("").intern()
    }
}
