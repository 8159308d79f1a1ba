/*
 * Checks a report level before touching the sink: a Disabled level returns at once, and any other
 * level reads the sink's location.
 */
package reporting

import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.descriptors.i0_2
import kotlin.reflect.jvm.internal.impl.name.f_2
import report.ReportLevel
import report.ReportSink

fun logDeclaration(
    level: ReportLevel,
    sink: ReportSink,
    declaration: d_2,
    name: f_2
) {
    // The disabled instance skips everything; otherwise only the location is read.
    if (level === ReportLevel.Disabled) return
    sink.location
}

fun logReference(
    level: ReportLevel,
    sink: ReportSink,
    reference: i0_2,
    name: f_2
) {
    // Both strings are computed before logMessage checks the level, so they are evaluated even
    // when the level is Disabled.
    logMessage(level, sink, reference.e().a(), name.b())
}

fun logMessage(
    level: ReportLevel,
    sink: ReportSink,
    path: String,
    name: String
) {
    if (level === ReportLevel.Disabled) return
    sink.location
}
