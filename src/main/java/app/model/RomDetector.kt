/*
 * Builds a FileInfo describing the device's system build: SDK level goes in size, release string
 * in mimeType, model in url, a vendor label in name and a version string in path. The vendor is
 * chosen by matching the lowercased brand and manufacturer against an ordered series of substring
 * tables, and the first table that matches wins. For the first nine tables a vendor-specific
 * system property supplies the version. Properties are read through a shell command, then a
 * properties file under the system root directory, then reflection on releases before Android P.
 * The object holds no state beyond its constant tables.
 */
package app.model

import android.os.Build
import android.os.Environment
import android.text.TextUtils
import apkmanager.stringen.v1.StringDecoder
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import java.util.Properties

object RomDetector {

    // Reads the given system property; falls back to Build.DISPLAY and then to a default value
    private fun getDisplayVersion(key: String): String {
        // An empty key skips the property lookup entirely and goes straight to the Build.DISPLAY
        // fallback, which is how detectRom handles vendors without a dedicated property.
        var value = if (!TextUtils.isEmpty(key)) getSystemProperty(key) else ""
        // This value is both a sentinel and the last resort: a property that reads back exactly as
        // this value counts as missing, and it is returned when Build.DISPLAY is also empty.
        val defaultValue = StringDecoder._se_v1("").intern()
        if (TextUtils.isEmpty(value) || value == defaultValue) {
            try {
                val displayFallback = Build.DISPLAY
                if (!TextUtils.isEmpty(displayFallback)) {
                    // Only the fallback is lowercased; a property value that was found is returned
                    // with its original case.
                    value = displayFallback.lowercase(Locale.getDefault())
                }
            } catch (ignored: Throwable) {
            }
        }

        if (TextUtils.isEmpty(value)) {
            value = defaultValue
        }

        return value
    }

    /**
     * Each table lists substrings that identify one vendor in the brand or manufacturer, and its
     * first entry doubles as the name reported in FileInfo.name.
     */
    private val romVendorOne = arrayOf(StringDecoder._se_v1("").intern())
    private val romVendorTwo = arrayOf(StringDecoder._se_v1("").intern())
    private val romVendorThree = arrayOf(StringDecoder._se_v1("").intern())
    private val romVendorFour = arrayOf(StringDecoder._se_v1("").intern())
    private val romVendorFive = arrayOf(StringDecoder._se_v1("").intern(),
        StringDecoder._se_v1("").intern())
    private val romVendorSix = arrayOf(StringDecoder._se_v1("").intern(),
        StringDecoder._se_v1("").intern())
    private val romVendorSeven = arrayOf(StringDecoder._se_v1("").intern())
    private val romVendorEight = arrayOf(StringDecoder._se_v1("").intern())
    private val romVendorNine = arrayOf(StringDecoder._se_v1("").intern())
    private val romVendorTen = arrayOf(StringDecoder._se_v1("").intern(),
        StringDecoder._se_v1("").intern())
    private val romVendorEleven = arrayOf(StringDecoder._se_v1("").intern(),
        StringDecoder._se_v1("").intern())
    private val romVendorTwelve = arrayOf(StringDecoder._se_v1("").intern())
    private val romVendorThirteen = arrayOf(StringDecoder._se_v1("").intern())
    private val romVendorFourteen = arrayOf(StringDecoder._se_v1("").intern())
    private val romVendorFifteen = arrayOf(StringDecoder._se_v1("").intern())
    private val romVendorSixteen = arrayOf(StringDecoder._se_v1("").intern())
    private val romVendorSeventeen = arrayOf(StringDecoder._se_v1("").intern())
    private val romVendorEighteen = arrayOf(StringDecoder._se_v1("").intern())
    private val romVendorNineteen = arrayOf(StringDecoder._se_v1("").intern(),
        StringDecoder._se_v1("").intern())
    private val romVendorTwenty = arrayOf(StringDecoder._se_v1("").intern())
    private val romVendorTwentyOne = arrayOf(StringDecoder._se_v1("").intern())

    private fun getBrand(): String {
        var brand = ""
        try {
            brand = Build.BRAND
            if (!TextUtils.isEmpty(brand)) {
                // Lowercasing matters because containsAnyVendor uses case-sensitive contains
                // checks.
                brand = brand.lowercase(Locale.getDefault())
            }
        } catch (ignored: Throwable) {
        }

        if (TextUtils.isEmpty(brand)) {
            // An empty or unreadable brand is replaced by a fixed constant, so callers never get
            // an empty string.
            brand = StringDecoder._se_v1("").intern()
        }

        return brand
    }

    private fun getManufacturer(): String {
        var manufacturer = ""
        try {
            manufacturer = Build.MANUFACTURER
            if (!TextUtils.isEmpty(manufacturer)) {
                manufacturer = manufacturer.lowercase(Locale.getDefault())
            }
        } catch (ignored: Throwable) {
        }

        if (TextUtils.isEmpty(manufacturer)) {
            // Same fallback rule as getBrand, so an empty manufacturer never reaches the vendor
            // match or the else branch of detectRom.
            manufacturer = StringDecoder._se_v1("").intern()
        }

        return manufacturer
    }

    // Tries the shell, then the build properties file, then reflection (below Android P only)
    private fun getSystemProperty(propName: String): String {
        // Each source is tried only while the previous one produced an empty string, so a source
        // that returns a non-empty value ends the chain.
        var line = getPropertyFromShell(propName)
        if (TextUtils.isEmpty(line)) {
            line = getPropertyFromBuildFile(propName)
        }


        if (TextUtils.isEmpty(line)) {
            // On P and later the reflective lookup is skipped and an empty string is returned.
            line = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ""
            } else {
                getReflectiveProperty(propName)
            }
        }

        return line
    }

    private fun getReflectiveProperty(propName: String): String {
        return try {
            val cls = Class.forName(StringDecoder._se_v1("").intern())
            // The looked-up method takes the property name and a default, and the default passed
            // here is an empty string. For a static method, Java reflection ignores the receiver
            // argument.
            cls.getMethod(
                StringDecoder._se_v1("").intern(),
                String::class.java,
                String::class.java
            ).invoke(cls, propName, "") as String
        } catch (ignored: Exception) {
            ""
        }
    }

    private fun getPropertyFromShell(propName: String): String {
        var line: String? = null
        var input: BufferedReader? = null

        try {
            // The property name is appended directly to the command prefix; this code inserts no
            // separator.
            val p = Runtime.getRuntime().exec(
                StringDecoder._se_v1("").intern() + propName
            )

            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            // Only the first line of the command's output is read.
            line = input.readLine()
        } catch (ignored: IOException) {
        } finally {
            if (input != null) {
                try {
                    input.close()
                } catch (ignored: IOException) {
                }

            }
        }

        if (line == null) {
            // readLine returns null when the command prints nothing, which is normalised to an
            // empty string so the fallback chain continues.
            line = ""
        }

        return line
    }

    private fun getPropertyFromBuildFile(propName: String): String {
        var p = ""
        try {
            val props = Properties()
            props.load(FileInputStream(File(Environment.getRootDirectory(),
                StringDecoder._se_v1("").intern())))
            // The empty string is passed as the default, so an absent key returns empty rather
            // than null.
            return props.getProperty(propName, p)
        } catch (ignored: Exception) {
        }
        return p
    }

    private fun containsAnyVendor(
        brand: String,
        manufacturer: String,
        vendorList: Array<String>
    ): Boolean {
        // Returns true as soon as any entry is a substring of either string. For example, the
        // entry bar matches the brand foo-bar. An empty table never matches.
        for (vendor in vendorList) {
            if (brand.contains(vendor) || manufacturer.contains(vendor)) {
                return true
            }
        }
        return false
    }

    fun detectRom(): FileInfo {
        val rom = FileInfo()
        val brand = getBrand()
        val manufacturer = getManufacturer()
        // These FileInfo fields are filled on every path, before any vendor match is tried.
        rom.size = Build.VERSION.SDK_INT
        rom.mimeType = Build.VERSION.RELEASE
        rom.url = Build.MODEL

        // Order matters: a brand matching several tables gets the earliest one, so reordering
        // branches changes the result.
        when {
            containsAnyVendor(brand, manufacturer, romVendorOne) -> {
                rom.name = romVendorOne[0]
                val displayVersion =
                    getDisplayVersion(StringDecoder._se_v1("").intern())
                val versionRegex = StringDecoder._se_v1("").intern()
                // Kotlin's split with a String argument treats it as a literal delimiter and
                // splits on every occurrence. If the delimiter were -, then x-1.2-y gives x, 1.2
                // and y, so path becomes 1.2. With no delimiter present the whole display version
                // is kept.
                val versionParts = displayVersion.split(versionRegex)
                if (versionParts.size > 1) {
                    rom.path = versionParts[1]
                } else {
                    rom.path = displayVersion
                }
                return rom
            }
            containsAnyVendor(brand, manufacturer, romVendorTwo) -> {
                rom.name = romVendorTwo[0]
                rom.path =
                    getDisplayVersion(StringDecoder._se_v1("").intern())
                return rom
            }
            containsAnyVendor(brand, manufacturer, romVendorThree) -> {
                rom.name = romVendorThree[0]
                rom.path = getDisplayVersion(StringDecoder._se_v1("").intern())
                return rom
            }
            containsAnyVendor(brand, manufacturer, romVendorFour) -> {
                rom.name = romVendorFour[0]
                rom.path =
                    getDisplayVersion(StringDecoder._se_v1("").intern())
                return rom
            }
            containsAnyVendor(brand, manufacturer, romVendorFive) -> {
                rom.name = romVendorFive[0]
                rom.path =
                    getDisplayVersion(StringDecoder._se_v1("").intern())
                return rom
            }
            containsAnyVendor(brand, manufacturer, romVendorSix) -> {
                rom.name = romVendorSix[0]
                rom.path = getDisplayVersion(StringDecoder._se_v1("").intern())
                return rom
            }
            containsAnyVendor(brand, manufacturer, romVendorSeven) -> {
                rom.name = romVendorSeven[0]
                rom.path = getDisplayVersion(StringDecoder._se_v1("").intern())
                return rom
            }
            containsAnyVendor(brand, manufacturer, romVendorEight) -> {
                rom.name = romVendorEight[0]
                rom.path =
                    getDisplayVersion(StringDecoder._se_v1("").intern())
                return rom
            }
            containsAnyVendor(brand, manufacturer, romVendorNine) -> {
                rom.name = romVendorNine[0]
                rom.path =
                    getDisplayVersion(StringDecoder._se_v1("").intern())
                return rom
            }
            containsAnyVendor(brand, manufacturer, romVendorTen) -> {
                // This branch and the ones after it only set the name and do not return, so their
                // path is filled after the when block.
                rom.name = romVendorTen[0]
            }
            containsAnyVendor(brand, manufacturer, romVendorEleven) -> {
                rom.name = romVendorEleven[0]
            }
            containsAnyVendor(brand, manufacturer, romVendorTwelve) -> {
                rom.name = romVendorTwelve[0]
            }
            containsAnyVendor(brand, manufacturer, romVendorThirteen) -> {
                rom.name = romVendorThirteen[0]
            }
            containsAnyVendor(brand, manufacturer, romVendorFourteen) -> {
                rom.name = romVendorFourteen[0]
            }
            containsAnyVendor(brand, manufacturer, romVendorFifteen) -> {
                rom.name = romVendorFifteen[0]
            }
            containsAnyVendor(brand, manufacturer, romVendorSixteen) -> {
                rom.name = romVendorSixteen[0]
            }
            containsAnyVendor(brand, manufacturer, romVendorSeventeen) -> {
                rom.name = romVendorSeventeen[0]
            }
            containsAnyVendor(brand, manufacturer, romVendorEighteen) -> {
                rom.name = romVendorEighteen[0]

            }
            containsAnyVendor(brand, manufacturer, romVendorNineteen) -> {
                rom.name = romVendorNineteen[0]
            }
            containsAnyVendor(brand, manufacturer, romVendorTwenty) -> {
                rom.name = romVendorTwenty[0]
            }
            containsAnyVendor(brand, manufacturer, romVendorTwentyOne) -> {
                rom.name = romVendorTwentyOne[0]
            }
            else -> {
                // Unmatched devices are labelled with the lowercased manufacturer, or its constant
                // fallback.
                rom.name = manufacturer
            }
        }

        // Vendors without a dedicated property only get the display fallback
        rom.path = getDisplayVersion("")

        // This line is reached only from branches ten through twenty-one and the else case,
        // because branches one to nine have already returned with their own path.
        return rom
    }
}
