/*
 * Callbacks for selecting, clicking and switching select mode on signature items.
 */
package app.file.ui.adapter.listener

import app.database.entity.SignatureInfo

interface SignatureActionListener {
    fun onItemSelected(signatureInfo: SignatureInfo)

    fun onItemClicked(signatureInfo: SignatureInfo)

    fun onSelectModeChanged(selectMode: Boolean)
}
