/*
 * Merges a type's nullability and mutability qualifiers with those of its supertypes into one
 * TypeQualifiers. enhanceType picks nullability from the non-inherited qualifiers first and falls
 * back to all of them. It picks mutability the same way, both through chooseQualifier. Covariant
 * positions prefer the type's own qualifier, then the more precise one. Other positions need every
 * qualifier to agree. The result then drops nullability when forced or when it is NULLABLE at top
 * level, and records whether it was inherited and enhanced.
 */
package qualifiers

import kotlin.reflect.jvm.internal.impl.load.java.i0_2
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier
import kotlin.reflect.jvm.internal.impl.types.e2_2
import typemodel.TypeMarker

object QualifierEnhancer {
    fun enhanceType(type: TypeQualifiers,
                    superTypes: Collection<TypeQualifiers>,
                    isCovariant: Boolean,
                    isTopLevel: Boolean,
                    forceNotNull: Boolean): TypeQualifiers {
        // Distinct nullabilities of the supertypes, skipping those whose nullability is inherited
        val superNullabilities = superTypes.mapNotNull(this::extractNullability).toSet()
        // Example: not covariant, supertypes NOT_NULL and NULLABLE, no own value: two distinct
        // values give null, so the fallback below runs.
        val ownNullability = chooseNullability(superNullabilities, extractNullability(type), isCovariant)
        // If there is none, fall back to every nullability qualifier
        val nullability = ownNullability
                ?: chooseNullability(
                        superTypes
                           .mapNotNull(TypeQualifiers::nullability)
                           .toSet(),
                        type.nullability,
                        isCovariant)


        // Find consensus on mutability
        val mutability = chooseQualifier(
                superTypes.mapNotNull(TypeQualifiers::mutability).toSet(),
                MutabilityQualifier.MUTABLE,
                MutabilityQualifier.READ_ONLY,
                type.mutability,
                isCovariant)

        // Drop the nullability when forced, or when it is NULLABLE at the top level
        val finalNullability = if (nullability == null || forceNotNull || (isTopLevel && nullability == NullabilityQualifier.NULLABLE)) {
            // A null nullability means the result carries no nullability qualifier.
            null
        } else nullability

        // The nullability counts as inherited when only the fallback found it
        val inheritedNotNull = finalNullability != null && ownNullability == null
        // Only NOT_NULL is marked as enhanced, when the type or one of its supertypes matches
        val enhancedNullability = when (finalNullability) {
            // A type matches when its inherited flag equals inheritedNotNull and it is already
            // enhanced.
            NullabilityQualifier.NOT_NULL -> (matchesNullability(type, inheritedNotNull) || superTypes.any { matchesNullability(it, inheritedNotNull) })
            else -> false
        }

        return TypeQualifiers(
                finalNullability,
                mutability,
                enhancedNullability,
                inheritedNotNull)
    }

    private fun extractNullability(type: TypeQualifiers): NullabilityQualifier? {
        return if (type.isNullabilityInherited) null else type.nullability
    }

    fun hasAnnotation(typeContext: e2_2, type: TypeMarker): Boolean {
        return typeContext.M(type, i0_2.v)
    }

    private fun matchesNullability(type: TypeQualifiers, isCovariant: Boolean): Boolean {
        return type.isNullabilityInherited == isCovariant && type.isEnhanced
    }

    private fun <V> chooseQualifier(qualifiers: Set<V>,
                                    morePreciseQualifier: V,
                                    fromLessToMorePrecise: V,
                                    relatedQualifier: V?,
                                    isCovariant: Boolean): V? {
        // Covariant: the type's own qualifier wins when present; otherwise the more precise
        // qualifier found among the supertypes is used.
        if (isCovariant) {
            val consensus = when {
                qualifiers.contains(morePreciseQualifier) -> morePreciseQualifier
                qualifiers.contains(fromLessToMorePrecise) -> fromLessToMorePrecise
                else -> null
            }
            // Example: supertypes contain NOT_NULL and the type says NULLABLE, so the result is
            // null rather than either value.
            if (consensus == morePreciseQualifier && relatedQualifier == fromLessToMorePrecise) return null
            return relatedQualifier ?: consensus
        }

        var foundQualifiers = qualifiers
        if (relatedQualifier != null) {
            foundQualifiers = qualifiers.plus(relatedQualifier).toSet()
        }
        // Example: {NOT_NULL} plus NOT_NULL gives NOT_NULL, and {NOT_NULL} plus NULLABLE gives
        // null. An empty set with no own value also gives null.
        return foundQualifiers.singleOrNull()
    }

    private fun chooseNullability(qualifiers: Set<NullabilityQualifier>, relatedQualifier: NullabilityQualifier?, isCovariant: Boolean): NullabilityQualifier? {
        // FORCE_FLEXIBILITY on the type itself overrides every supertype qualifier and ignores
        // covariance.
        if (relatedQualifier == NullabilityQualifier.FORCE_FLEXIBILITY) {
            return NullabilityQualifier.FORCE_FLEXIBILITY
        }
        return chooseQualifier(
                qualifiers,
                NullabilityQualifier.NOT_NULL,
                NullabilityQualifier.NULLABLE,
                relatedQualifier, isCovariant)
    }
}
