/*
 * Hosts the file screens and reacts to EventBus events, either by moving its nested navigation
 * back to the file home screen or by remembering a freshly scanned folder to animate. It stays
 * subscribed from onCreate to onDestroy, so events can arrive while no view exists. Back requests
 * that arrive then are stored in pendingPopBack and carried out in onStart. A scanned folder id
 * from FolderState waits in scanFolderId until onResume hands it to the innermost file fragment,
 * unless an EmptyEvent clears it first.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.Navigation
import app.event2.BackToEvent
import app.event2.EmptyEvent
import app.folder.model.FolderState
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseViewModelFragment
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.dorrador.bigbang.ocr.file.R
import com.dorrador.bigbang.ocr.file.databinding.FragmentFileContainerBinding
import com.xiaojinzi.component.anno.FragmentAnno
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@FragmentAnno("file_container_fragment")
class FileContainerFragment : BaseViewModelFragment<FileContainerViewModel>() {

    lateinit var binding: FragmentFileContainerBinding

    /**
     * Id of the scanned folder to animate on the next onResume; an empty value means there is
     * nothing to animate.
     */
    var scanFolderId = ""

    var pendingPopBack = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackToEvent(event: BackToEvent?) {
        if (event?.isBackToHomeFile == true) {
            if (view == null) {
                // No view yet or any more; the pop waits for the next onStart.
                pendingPopBack = true
                return
            }
            // Pops down to the file home destination but keeps that destination on the stack,
            // because the pop is not inclusive.
            Navigation.findNavController(binding.root).popBackStack(R.id.fileHomeFragment, false)
        }
    }

    override fun initData() {
    }

    override fun initArguments(args: Bundle?) {
    }

    override fun initView() {
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_file_container, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens here rather than with the view, so events sent while the view is
        // gone are still received.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(
        event: FolderState?,
    ) {
        LogUtils.logTagged(Log.DEBUG, "FileMainFragment2", "onScanComplete: $event")
        if (event != null) {
            this.scanFolderId = event.scanFolderId
            if (event.isBackToFileFolderFragment) {
                pendingPopBack = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(
        emptyEvent: EmptyEvent?,
    ) {
        if (emptyEvent != null) {
            LogUtils.logTagged(Log.DEBUG, "FileMainFragment2", "Clear file add anim")
            scanFolderId = ""
        }
    }


    override fun onResume() {
        super.onResume()
        if (scanFolderId.isNotEmpty()) {
            // Looks two levels down, at the first child fragment and then at its first child.
            // Anything that is not a BaseFileMainFragment is skipped, and the id is cleared either
            // way, so the animation runs at most once.
            val current = if (isAdded) childFragmentManager.fragments.getOrNull(0)?.childFragmentManager?.fragments?.getOrNull(0) else null
            (current as? BaseFileMainFragment<*>)?.animateScannedFolder(scanFolderId)
            scanFolderId = ""
        }
    }

    override fun onStart() {
        super.onStart()
        if(pendingPopBack){
            pendingPopBack = false
            Navigation.findNavController(binding.root).popBackStack(R.id.fileHomeFragment, false)
        }
    }

}
