/*
 * Drives multi-select for a RecyclerView list adapter and keeps the selection in a shared
 * MultiChoiceHelper as a mode plus a key set. In NORMAL mode the set holds the selected keys. In
 * REVERSE mode it holds the excluded keys, and every other item counts as selected. NONE means not
 * selecting. Public actions such as selectAll, toggle and selectMulti change the helper, rebind
 * every row, then report counts through notifyListener; list updates first trim stale keys. View
 * holders call back through ItemClickCallback, and setItemChecked changes state without a rebind.
 */
package com.dorrador.bigbang.ocr.common.ui.multichoice

import android.util.Log
import androidx.recyclerview.widget.DiffUtil
import app.multichoice.ItemClickCallback
import app.multichoice.MultiChoiceHelper
import app.multichoice.SelectionCallback
import com.dorrador.bigbang.ocr.common.ui.multichoice.core.ListAdapter
import com.dorrador.bigbang.ocr.core.record.log.LogUtils

/**
 * Subclasses supply getKey, which must give each item a stable key, because every selection check
 * compares keys rather than items.
 */
abstract class MultiChoiceListAdapter<BEAN, KEY, VH : MultiChoiceViewHolder>(diffCallback: DiffUtil.ItemCallback<BEAN>) :
    ListAdapter<BEAN, VH>(diffCallback), ItemClickCallback {

    /**
     * Every method here reads this mode and key set; changing them directly skips the rebind and
     * listener calls that the public methods make.
     */
    val selection = MultiChoiceHelper<KEY>()
    private var listener: SelectionCallback<BEAN>? = null

    abstract fun getKey(bean: BEAN): KEY

    /**
     * Defaults are evaluated at call time, so a bare call reports the current mode, list size and
     * selected count.
     */
    fun notifyListener(
        selecting: Boolean = isSelecting(),
        itemCount: Int = currentList.size,
        selectedCount: Int = getSelectedCount(),
    ) {
        listener?.onSelectionChanged(selecting, itemCount, selectedCount)
    }

    /**
     * Keeps only the keys still present in the new list, in either mode, so counts stay tied to
     * it; e.g. set {a, b, x} with new list a, b, c becomes {a, b}. An empty set or NONE mode skips
     * the scan, but the listener is notified in every case.
     */
    override fun onCurrentListChanged(previousList: List<BEAN>, currentList: List<BEAN>) {
        // Trim invalid keys
        selection.let { helper ->
            if (helper.selectMode != SelectMode.NONE && helper.selectedKeys.isNotEmpty()) {
                val newSelection = HashSet<KEY>()
                currentList.forEach {
                    val key = getKey(it)
                    if (helper.selectedKeys.contains(key)) {
                        newSelection.add(key)
                    }
                }
                helper.selectedKeys.clear()
                helper.selectedKeys.addAll(newSelection)
            }
        }.let {
            notifyListener(itemCount = currentList.size)
        }
    }

    /**
     * Outside selection this enters NORMAL mode with only the given item selected, or with nothing
     * if the item is null; while already selecting, the item's key is passed to
     * helper.updateSelection instead. Every row is rebound either way, so check boxes appear or
     * refresh.
     */
    fun enterSelecting(item: BEAN?) {
        val key = item?.let { getKey(it) }
        selection.let { helper ->
            if (helper.selectMode != SelectMode.NONE) {
                key?.let { helper.updateSelection(it) }
            } else {
                helper.logMessage("enterSelecting with $key")
                helper.selectMode = SelectMode.NORMAL
                helper.selectedKeys.clear()
                key?.let { helper.selectedKeys.add(it) }
            }
        }.let {
            notifyItemRangeChanged(0, currentList.size)
            notifyListener()
        }
    }

    /**
     * Leaves selection entirely; because the set is cleared, a later enterSelecting starts empty.
     */
    fun exitSelecting() {
        selection.let { helper ->
            helper.logMessage("exitSelecting")
            helper.selectMode = SelectMode.NONE
            helper.selectedKeys.clear()
        }.let {
            notifyItemRangeChanged(0, currentList.size)
            notifyListener()
        }
    }

    /**
     * Stays in selecting mode with an empty NORMAL set, so zero items are selected.
     */
    fun unselectAll() {
        selection.let { helper ->
            helper.logMessage("unselectAll")
            helper.selectMode = SelectMode.NORMAL
            helper.selectedKeys.clear()
        }.let {
            notifyItemRangeChanged(0, currentList.size)
            notifyListener()
        }
    }

    /**
     * REVERSE with no exclusions means every item, including ones added later, counts as selected
     * without storing any keys.
     */
    fun selectAll() {
        selection.let { helper ->
            helper.logMessage("selectAll")
            helper.selectMode = SelectMode.REVERSE
            helper.selectedKeys.clear()
        }.let {
            notifyItemRangeChanged(0, currentList.size)
            notifyListener()
        }
    }

    /**
     * With clearOld the selection becomes exactly the given keys in NORMAL mode, even from
     * REVERSE. Otherwise the keys join the selection: they are added to the set in NORMAL, or
     * removed from the exclusions in REVERSE. In NONE mode only a warning is logged, but rows are
     * still rebound and the listener notified.
     */
    fun selectMulti(clearOld: Boolean, data: List<KEY>) {
        selection.let { helper ->
            when (helper.selectMode) {
                SelectMode.NONE -> {
                    LogUtils.logTagged(Log.WARN, "MultiChoiceHelper", "Should enter select mode before selectMulti")
                }
                else -> {
                    // both NORMAL and REVERSE need this
                    if (clearOld) {
                        helper.selectedKeys.clear()
                        helper.selectMode = SelectMode.NORMAL
                        helper.selectedKeys.addAll(data)
                    } else if (helper.selectMode == SelectMode.NORMAL) {
                        helper.selectedKeys.addAll(data)
                    } else if (helper.selectMode == SelectMode.REVERSE) {
                        helper.selectedKeys.removeAll(data.toSet())
                    }
                }
            }
            Unit
        }.let {
            notifyItemRangeChanged(0, currentList.size)
            notifyListener()
        }
    }

    fun toggle(id: KEY) {
        selection.let {
            it.updateSelection(id)
        }.let {
            notifyItemRangeChanged(0, currentList.size)
            notifyListener()
        }
    }

    /**
     * In REVERSE the count is the list size minus the excluded keys, e.g. 10 items with 2 excluded
     * gives 8; NONE gives 0.
     */
    fun getSelectedCount(): Int {
        selection.let { helper ->
            val totalCount = currentList.size
            return when (helper.selectMode) {
                SelectMode.NORMAL -> helper.selectedKeys.size
                SelectMode.REVERSE -> totalCount - helper.selectedKeys.size
                else -> 0
            }
        }
    }

    /**
     * NORMAL returns a copy of the key set in set order, not list order; REVERSE walks currentList
     * and collects the keys not excluded, in list order.
     */
    @Deprecated("Maybe poor performance because of looping the list", replaceWith = ReplaceWith("getSelectedResult()"))
    fun getSelectedKeys(): MutableList<KEY> {
        selection.let { helper ->
            val result = mutableListOf<KEY>()
            when (helper.selectMode) {
                SelectMode.NORMAL -> {
                    return helper.selectedKeys.toMutableList()
                }
                SelectMode.REVERSE -> {
                    currentList.forEach {
                        val key = getKey(it)
                        if (!helper.selectedKeys.contains(key)) {
                            result.add(key)
                        }
                    }
                }
                else -> {
                    // Do nothing
                }
            }
            return result
        }
    }

    /**
     * Both modes walk currentList and test each item's key, so results follow list order; NONE
     * gives an empty list.
     */
    @Deprecated("Maybe poor performance because of looping the list", replaceWith = ReplaceWith("getSelectedResult()"))
    fun getSelectedItems(): List<BEAN> {
        selection.let { helper ->
            val items = currentList
            val result = mutableListOf<BEAN>()
            when (helper.selectMode) {
                SelectMode.NORMAL -> {
                    items.forEach {
                        if (helper.selectedKeys.contains(getKey(it))) {
                            result.add(it)
                        }
                    }
                }
                SelectMode.REVERSE -> {
                    items.forEach {
                        if (!helper.selectedKeys.contains(getKey(it))) {
                            result.add(it)
                        }
                    }
                }
                else -> {
                    // Do nothing
                }
            }
            return result
        }
    }

    /**
     * Called by a view holder on tap; it updates state and notifies the listener but rebinds
     * nothing. When the set reaches the list size the mode flips: e.g. 3 items in NORMAL with {a,
     * b}, checking c gives {a, b, c}, which becomes REVERSE with an empty set; in REVERSE,
     * excluding all 3 becomes NORMAL with an empty set. NONE changes nothing.
     */
    override fun setItemChecked(position: Int, checked: Boolean) {
        currentList[position]?.let { item ->
            val totalCount = currentList.size
            val key = getKey(item)
            selection.let { helper ->
                var isSelect = true
                if (helper.selectMode == SelectMode.NONE) {
                    isSelect = false
                } else {
                    when (helper.selectMode) {
                        SelectMode.NORMAL -> {
                            if (checked) {
                                helper.selectedKeys.add(key)
                            } else {
                                helper.selectedKeys.remove(key)
                            }
                            if (helper.selectedKeys.size == totalCount) {
                                helper.logMessage("selectAll")
                                helper.selectMode = SelectMode.REVERSE
                                helper.selectedKeys.clear()
                            }
                        }
                        SelectMode.REVERSE -> {
                            if (checked) {
                                helper.selectedKeys.remove(key)
                            } else {
                                helper.selectedKeys.add(key)
                            }
                            if (helper.selectedKeys.size == totalCount) {
                                helper.logMessage("unselectAll")
                                helper.selectMode = SelectMode.NORMAL
                                helper.selectedKeys.clear()
                            }
                        }
                        else -> {
                            isSelect = false
                            // Do nothing
                        }
                    }
                    if (isSelect) {
                        helper.logMessage("mode = ${helper.selectMode}, count = ${helper.selectedKeys.size}, data = ${helper.selectedKeys}")
                    } else {
                        // do nothing
                    }
                }
            }
        }?.let {
            notifyListener()
        }
    }

    /**
     * A click outside select mode comes here from the view holder, which passes the item to the
     * listener's onItemDeselected.
     */
    override fun onItemClick(position: Int) {
        listener?.onItemDeselected(getItem(position))
    }

    /**
     * A long press outside select mode passes the item to the listener's onItemSelected; this
     * method does not itself enter select mode.
     */
    override fun onItemLongPress(position: Int) {
        listener?.onItemSelected(getItem(position))
    }

    fun isSelecting(): Boolean {
        selection.let { helper ->
            return helper.selectMode != SelectMode.NONE
        }
    }

    fun setListener(listener: SelectionCallback<BEAN>) {
        this.listener = listener
    }

    /**
     * Gives the holder this adapter, so its click handlers reach setItemChecked and the item
     * callbacks. A row is checked in REVERSE when its key is not excluded, in NORMAL when its key
     * is in the set, and never in NONE.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.adapter = this
        val selectMode = isSelecting()
        val key = getKey(getItem(position))
        selection.let { helper ->
            var checkAll = false
            when (helper.selectMode) {
                SelectMode.REVERSE -> checkAll = true
                SelectMode.NORMAL -> checkAll = false
                else -> {
                    // Do nothing
                }
            }
            holder.updateCheckState(
                selectMode, if (checkAll) {
                    !helper.selectedKeys.contains(key)
                } else {
                    helper.selectMode == SelectMode.NORMAL && helper.selectedKeys.contains(key)
                }
            )
        }
    }
}
