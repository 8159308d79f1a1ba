/*
 * Reads a version header from a stream and parses the rest as a package fragment only if that
 * version is compatible; otherwise the fragment is null. The stream is closed either way.
 */
package metadata

import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.PackageFragment
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite

object PackageFragmentReader {

    fun readPackageFragment(stream: InputStream): Pair<PackageFragment?, JvmMetadataVersion> {
        stream.use {
            val metadataVersion = JvmMetadataVersion.read(stream)

            val packageFragment: PackageFragment?
            if (metadataVersion.isCompatible) {
                // The JVM extensions must be registered before parsing, or their fields are not
                // read as extensions.
                val extensionRegistry = ExtensionRegistryLite.newInstance()
                JvmProtoBuf.registerAllExtensions(extensionRegistry)
                packageFragment = PackageFragment.parseFrom(stream, extensionRegistry)
            } else {
                packageFragment = null
            }

            return Pair(packageFragment, metadataVersion)
        }
    }
}
