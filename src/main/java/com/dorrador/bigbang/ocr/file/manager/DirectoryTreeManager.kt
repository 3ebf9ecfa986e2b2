/*
 * Keeps an in-memory folder tree rebuilt from the scan service's folder list and answers depth and
 * path queries from it. The lazily created single instance observes that list. Each onChanged call
 * builds a fresh id-to-node map, then swaps it in under the write lock. getDepth and buildPath
 * only read the map under the read lock.
 */
package com.dorrador.bigbang.ocr.file.manager

import androidx.lifecycle.Observer
import app.util.AppUtils
import com.dorrador.bigbang.ocr.core.bean.FolderDirectory
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.math.max

class DirectoryTreeManager private constructor() : Observer<Any?> {

    /**
     * Reentrant, so recursive getDepth calls can take the read lock again.
     */
    val lock = ReentrantReadWriteLock()
    // Must exist before observing: observeForever may deliver the current value immediately
    val directoryMap = HashMap<String, FolderDirectory>()

    companion object {
        private val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DirectoryTreeManager()
        }

        fun getInstance(): DirectoryTreeManager {
            return lazyInstance
        }
    }

    init {
        val service = AppUtils.getScanService()
        // LiveData requires observeForever to be called on the main thread.
        service.observeFolderDirectories().observeForever(this)
    }

    /**
     * Returns the deepest level under id, with id counted as currentDeep. For a→b with b
     * childless, getDepth(0, a) returns 1. An unknown or childless id returns currentDeep.
     */
    fun getDepth(currentDeep: Int, id: String): Int {
        return lock.read {
        val directory = directoryMap[id]
        val childs = directory?.childs
        if (childs.isNullOrEmpty()) {
            return currentDeep;
        }
        var depth = 0;
        childs.forEach { child ->
            val childDeep = getDepth(currentDeep + 1, child)
            depth = max(depth, childDeep)
        }
        depth
        }
    }

    /**
     * The path down to folder id: the root name, then each folder's name, joined by separator.
     * Example: ("/", "Home", id of b in a→b) gives "Home/a/b"; an unknown id gives the root name.
     */
    fun buildPath(separator: String, rootName: String, id: String?): String {
        val names = ArrayList<String>()
        lock.read {
            var node = if (id == null) null else directoryMap[id]
            // Placeholder parents have empty names, so the walk stops at them and the root name is
            // added in their place.
            while (node != null && node.selfName.isNotEmpty()) {
                names.add(0, node.selfName)
                node = directoryMap[node.parentId]
            }
        }
        names.add(0, rootName)
        return names.joinToString(separator)
    }

    fun replaceDirectoryMap(map: HashMap<String, FolderDirectory>?) {
        val readWriteLock = lock
        val readLock = readWriteLock.readLock()
        // Read locks held by this thread have to be released before the write lock can be taken
        val readHoldCount: Int = if (readWriteLock.writeHoldCount != 0) 0 else readWriteLock.readHoldCount
        for (index in 0 until readHoldCount) {
            readLock.unlock()
        }
        val writeLock = readWriteLock.writeLock()
        writeLock.lock()
        try {
            directoryMap.clear();
            if (map != null) {
                directoryMap.putAll(map)
            }
        } finally {
            //写锁执行完成后，读锁依次加锁
            repeat(readHoldCount) { readLock.lock() }
            // Read holds are restored before the write lock is released, a downgrade the lock
            // allows, so the caller keeps its read locks.
            writeLock.unlock()
        }
    }

    override fun onChanged(t: Any?) {
        // An unchecked cast of the observed value; null or an empty list clears the map.
        val directories = t as List<FolderDirectory>?
        if (directories.isNullOrEmpty()) {
            replaceDirectoryMap(null)
            return
        }
        val map = HashMap<String, FolderDirectory>()
        directories.forEach { child ->
            var parentNode = map[child.parentId]
            if (parentNode == null) {
                parentNode = FolderDirectory(child.parentId, "", "")
                map[child.parentId] = parentNode
            }
            parentNode.childs.add(child.selfId)

            // If this folder was first added as a placeholder parent, update copies its real
            // fields in and keeps the child ids gathered so far.
            var selfNode = map[child.selfId]
            if (selfNode == null) {
                selfNode = child
                map[child.selfId] = selfNode
            }
            selfNode.update(child)
        }
        replaceDirectoryMap(map)
    }
}
