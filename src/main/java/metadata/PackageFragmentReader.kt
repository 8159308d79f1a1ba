package metadata

import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.PackageFragment
import kotlin.reflect.jvm.internal.impl.protobuf.f_2

object PackageFragmentReader {

    fun readPackageFragment(stream: InputStream): Pair<PackageFragment?, JvmMetadataVersion> {
        stream.use {
            val metadataVersion = JvmMetadataVersion.read(stream)

            val packageFragment: PackageFragment?
            if (metadataVersion.isCompatible) {
                val extensionRegistry = f_2.d()
                MetadataExtensions.registerAll(extensionRegistry)
                packageFragment = PackageFragment.parseFrom(stream, extensionRegistry)
            } else {
                packageFragment = null
            }

            return Pair(packageFragment, metadataVersion)
        }
    }
}
