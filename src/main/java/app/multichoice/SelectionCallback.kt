package app.multichoice

/**
 * Interface for handling multi-selection events.
 *
 * @param BEAN The type of object being selected.
 */
interface SelectionCallback<BEAN> {
    /**
     * Called when the overall selection state changes.
     *
     * @param enabled True if selection mode is active, false otherwise.
     * @param totalCount The total number of items.
     * @param selectedCount The number of currently selected items.
     */
    fun onSelectionChanged(enabled: Boolean, totalCount: Int, selectedCount: Int)

    /**
     * Called when an item is selected.
     *
     * @param item The item that was selected.
     */
    fun onItemSelected(item: BEAN?)

    /**
     * Called when an item is deselected.
     *
     * @param item The item that was deselected.
     */
    fun onItemDeselected(item: BEAN?)
}
