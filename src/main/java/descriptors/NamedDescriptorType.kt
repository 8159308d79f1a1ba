/*
 * Holds a descriptor, type, name and origin. Unlike ClassDescriptorType, it does not override
 * getDescriptor, and its own descriptor is used only when building the toString text.
 */
package descriptors

import apkmanager.stringen.v1.H185bfd96
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.name.f_2
import kotlin.reflect.jvm.internal.impl.types.r0_2

class NamedDescriptorType(
    private val descriptor: d_2,
    type: r0_2,
    override val name: f_2?,
    origin: TypeProvider?,
) : DescriptorType(type, origin), NamedDescriptor {

    override fun toString(): String {
        // Type text first, then the descriptor between two interned strings.
        return getType().toString() + H185bfd96._se_v1("").intern() + descriptor + H185bfd96._se_v1("").intern()
    }
}
