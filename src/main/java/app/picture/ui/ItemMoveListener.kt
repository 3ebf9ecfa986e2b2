/*
 * Callback for a move between two positions, with optional source and item.
 */
package app.picture.ui

import app.scan.model.ImageSignature

interface ItemMoveListener {
    fun onItemMoved(from: String?, fromItem: ImageSignature?, fromPos: Int, toPos: Int)
}
