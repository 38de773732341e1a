// Stand-in for Android's media store (the gallery, part of the device): a provider for authority "media"
// that keeps inserted rows in memory and their bytes in files under the cache dir. Not in the manifest:
// register it with Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media").
package com.meldalia.mediastore

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.BaseColumns
import android.provider.MediaStore.MediaColumns
import java.io.File
import java.io.FileNotFoundException

/**
 * Keeps rows in memory under increasing ids and gives each row without a data path a file under
 * the cache dir, which openFile creates and delete removes; a collection uri lists only rows
 * inserted through that exact path.
 */
class MediaStoreStandIn : ContentProvider() {
    private val rows = LinkedHashMap<Long, ContentValues>()
    private val collections = HashMap<Long, String?>()
    private var nextId = 1L

    override fun onCreate() = true

    /** Rows a uri names: one item (.../media/N) or all rows inserted into that collection. */
    private fun matching(uri: Uri): List<Long> {
        val id = uri.lastPathSegment?.toLongOrNull()
        return if (id != null) listOfNotNull(id.takeIf { it in rows }) else rows.keys.filter { collections[it] == uri.path }
    }

    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = nextId++
        val row = ContentValues(values ?: ContentValues())
        row.put(BaseColumns._ID, id)
        if (row.getAsString(MediaColumns.DATA) == null) {
            row.put(MediaColumns.DATA, File(File(requireContext().cacheDir, "mediastore"), id.toString()).path)
        }
        rows[id] = row
        collections[id] = uri.path
        return ContentUris.withAppendedId(uri, id)
    }

    @Synchronized
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        // Any selection fails here, unlike Android's media store, which filters rows by a
        // selection clause and its arguments.
        require(selection == null) { "The media store stand-in takes no selection" }
        val ids = matching(uri)
        val columns = projection ?: ids.flatMap { rows.getValue(it).keySet() }.distinct().ifEmpty { listOf(BaseColumns._ID) }.toTypedArray()
        return MatrixCursor(columns).apply { ids.forEach { id -> addRow(columns.map { rows.getValue(id).get(it) }) } }
    }

    @Synchronized
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        require(selection == null) { "The media store stand-in takes no selection" }
        val ids = matching(uri)
        ids.forEach { id -> values?.let { rows.getValue(id).putAll(it) }; rows.getValue(id).put(BaseColumns._ID, id) }
        return ids.size
    }

    @Synchronized
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        require(selection == null) { "The media store stand-in takes no selection" }
        val ids = matching(uri)
        ids.forEach { id ->
            rows.remove(id)?.getAsString(MediaColumns.DATA)?.let { File(it).delete() }
            collections.remove(id)
        }
        return ids.size
    }

    @Synchronized
    override fun getType(uri: Uri): String? = uri.lastPathSegment?.toLongOrNull()?.let { rows[it]?.getAsString(MediaColumns.MIME_TYPE) }

    @Synchronized
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val row = uri.lastPathSegment?.toLongOrNull()?.let { rows[it] } ?: throw FileNotFoundException("No media item $uri")
        val file = File(row.getAsString(MediaColumns.DATA))
        file.parentFile?.mkdirs()
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }
}
