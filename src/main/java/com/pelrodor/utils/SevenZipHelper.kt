/*
 * Locates where the 7z data begins inside a file and presents the file from that point as a
 * channel of its own. Commons Compress opens that channel, so plain archives and stub-prefixed
 * ones read alike. Both public functions reopen the file each time, close it through use, run on
 * the IO dispatcher and return errors as Result.failure.
 */
package com.pelrodor.utils

import android.content.Context
import java.io.File
import java.nio.channels.FileChannel
import java.nio.channels.SeekableByteChannel
import java.nio.file.StandardOpenOption
import java.util.zip.CRC32
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.compress.archivers.sevenz.SevenZFile

/** Reads themes out of 7z archives and self-extracting .exe files (a 7z archive behind a stub). */
object SevenZipHelper {
    data class ArchiveEntry(val name: String, val size: Long)

    private val SIGNATURE = byteArrayOf(0x37, 0x7A, 0xBC.toByte(), 0xAF.toByte(), 0x27, 0x1C)

    /** The archive's .mtz entries. */
    suspend fun scanArchive(context: Context, file: File): Result<List<ArchiveEntry>> = withContext(Dispatchers.IO) {
        runCatching {
            open(file).use { archive ->
                archive.entries
                    .filter { !it.isDirectory && it.name.endsWith(".mtz", ignoreCase = true) }
                    .map { ArchiveEntry(it.name, it.size) }
            }
        }
    }

    suspend fun extractEntry(context: Context, archive: File, entryName: String, output: File): Result<File> =
        withContext(Dispatchers.IO) {
            runCatching {
                open(archive).use { sevenZ ->
                    val entry = sevenZ.entries.firstOrNull { it.name == entryName }
                        ?: error("$entryName is not in ${archive.name}")
                    output.parentFile?.mkdirs()
                    sevenZ.getInputStream(entry).use { input -> output.outputStream().use { input.copyTo(it) } }
                    output
                }
            }
        }

    private fun open(file: File): SevenZFile {
        val channel = FileChannel.open(file.toPath(), StandardOpenOption.READ)
        // On failure the channel is closed here, since no archive owns it yet. On success it is
        // closed along with the returned archive.
        return try {
            SevenZFile.builder().setSeekableByteChannel(OffsetChannel(channel, archiveStart(channel))).get()
        } catch (e: Exception) {
            channel.close()
            throw e
        }
    }

    /**
     * The offset of the first 7z signature header whose CRC holds: 0 for a .7z file, the stub's
     * length for a self-extracting one.
     */
    private fun archiveStart(channel: FileChannel): Long {
        val size = channel.size()
        val bytes = channel.map(FileChannel.MapMode.READ_ONLY, 0, size)
        // Stops 32 bytes before the end so the header checked below always fits. A file shorter
        // than 32 bytes has no candidates and reaches the error.
        for (start in 0..size.toInt() - 32) {
            if (SIGNATURE.indices.any { bytes.get(start + it) != SIGNATURE[it] }) continue
            val crc = CRC32().apply { for (i in start + 12 until start + 32) update(bytes.get(i).toInt()) }
            // The stored CRC is read as four little-endian bytes at start+8, so 78 56 34 12 gives
            // 0x12345678. It is compared with the CRC of bytes start+12 through start+31.
            val stored = (0 until 4).fold(0L) { acc, i -> acc or ((bytes.get(start + 8 + i).toLong() and 0xFF) shl (8 * i)) }
            // A signature match alone is not accepted; the CRC check passes over the same bytes
            // occurring elsewhere in the file.
            if (crc.value == stored) return start.toLong()
        }
        error("not a 7z archive")
    }

    /** The part of a file from start on, as a channel of its own. */
    private class OffsetChannel(private val channel: FileChannel, private val start: Long) :
        SeekableByteChannel by channel {
        init {
            channel.position(start)
        }

        /**
         * Positions shift by start in both directions, so with start 4096 the archive's position 0
         * is file offset 4096. Reads are delegated unchanged and begin where init placed the
         * channel.
         */
        override fun position(): Long = channel.position() - start

        override fun position(newPosition: Long): SeekableByteChannel = apply { channel.position(start + newPosition) }

        override fun size(): Long = channel.size() - start
    }
}
