package app.multichoice

/**
 * Callback for item click events in multi-choice mode.
 */
interface ItemClickCallback {
    /**
     * Sets the checked state of an item.
     * @param position The position of the item.
     * @param isChecked True if checked, false otherwise.
     */
    fun setItemChecked(position: Int, isChecked: Boolean)

    /**
     * Called when an item is long-pressed.
     * @param position The position of the item.
     */
    fun onItemLongPress(position: Int)

    /**
     * Called when an item is clicked.
     * @param position The position of the item.
     */
    fun onItemClick(position: Int)
}
