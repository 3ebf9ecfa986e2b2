/*
 * Observes the cache's signature LiveData forever, rebuilding the deleted-signature key set and
 * sending only non-deleted signatures to every listener.
 */
package app.scan.service

class CacheObserver(val cache: SignatureCache) : Runnable {
    override fun run() {
        cache.signatureLiveData.observeForever { signatures ->
            cache.uuidKeys.clear()
            // Keys use the same "id-uuid" form as the bitmap cache.
            cache.uuidKeys.addAll(signatures.filter { it.deleted }.map { "${it.id}-${it.uuid}" })
            for (listener in cache.callbacks) {
                listener.onSignaturesChanged(cache.filterDisabled(signatures))
            }
        }
    }

}
