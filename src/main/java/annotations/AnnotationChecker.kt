/*
 * Builds a fixed set of names from six constants and one separate name at object initialization,
 * and exposes both. It can also walk a class's annotations with a visitor, checking each id
 * against one specific value.
 */
package annotations

import kotlin.reflect.jvm.internal.impl.descriptors.b1_2
import kotlin.reflect.jvm.internal.impl.load.java.h0_2
import kotlin.reflect.jvm.internal.impl.load.java.i0_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.w
import kotlin.reflect.jvm.internal.impl.name.b_2

object AnnotationChecker {
    /**
     * Each constant is mapped through b_2.d.c once. Collecting into a Set drops any duplicates, so
     * the set may hold fewer than six entries.
     */
    private val annotationNames: Set<b_2> =
        listOf(i0_2.a, i0_2.l, i0_2.m, i0_2.d, i0_2.f, i0_2.i).map { b_2.d.c(it) }.toSet()
    private val nullableAnnotation: b_2 = b_2.d.c(i0_2.j)

    fun getNullableFqName(): b_2 {
        return nullableAnnotation
    }

    fun getAnnotationNames(): Set<b_2> {
        return annotationNames
    }

    // Visits the class annotations and reports whether the marker annotation is among them.
    fun hasNullableAnnotation(annotatedClass: w): Boolean {
        // The anonymous visitor captures this flag. Once set, it stays true for the rest of the
        // walk.
        var found = false
        annotatedClass.c(object : w.c_2 {
            override fun c(classId: b_2, source: b1_2): w.a_2? {
                if (classId == h0_2.a.a()) {
                    found = true
                }
                return null
            }

            override fun a() {}
        }, null)
        // found is read only after c returns, so only visits made during that call count. The
        // result is false when nothing matched or nothing was visited.
        return found
    }
}
