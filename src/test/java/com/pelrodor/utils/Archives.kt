package com.pelrodor.utils

import java.io.File
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile

/** Writes a 7z archive; a name ending in "/" is a folder. */
fun write7z(file: File, entries: Map<String, ByteArray>): File {
    file.parentFile?.mkdirs()
    SevenZOutputFile(file).use { out ->
        for ((name, bytes) in entries) {
            val entry = SevenZArchiveEntry().apply {
                this.name = name.removeSuffix("/")
                isDirectory = name.endsWith("/")
            }
            out.putArchiveEntry(entry)
            out.write(bytes)
            out.closeArchiveEntry()
        }
    }
    return file
}

/** A self-extracting archive: an executable stub, holding a 7z signature of its own, then the 7z. */
fun writeSfx(file: File, entries: Map<String, ByteArray>): File {
    val archive = write7z(File(file.parentFile, file.name + ".part"), entries)
    val stub = "MZ stub".toByteArray() + byteArrayOf(0x37, 0x7A, 0xBC.toByte(), 0xAF.toByte(), 0x27, 0x1C) + ByteArray(64)
    file.writeBytes(stub + archive.readBytes())
    archive.delete()
    return file
}
