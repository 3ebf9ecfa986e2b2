/*
 * Runs TimedTask jobs one after another on a single lazily created background HandlerThread shared
 * by all callers. postJob stamps each task with its start time, a timing flag and this object as
 * listener before posting it. onTaskTimed logs the reported job names and delay and sends them as
 * an event built by FfpmEventFactory. getHandler is synchronized, so concurrent first calls create
 * one thread and one handler.
 */
package app.thread

import android.annotation.SuppressLint
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import app.alvalio.FfpmEventFactory
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import kotlin.jvm.JvmStatic

/**
 * @Description: HeavyworkThread
 */
object HeavyworkThreadHelper : TaskTimingListener {
    private var threadCount = 0
    private const val TAG = "HeavyworkThread"
    private var handlerThread: HandlerThread? = null

    @SuppressLint("StaticFieldLeak")
    private var handler: Handler? = null

    /**
     * post
     */
    @JvmStatic
    fun postJob(r: TimedTask) {
        val handler = getHandler() ?: return
        // True when the handler already holds queued messages with what 0, which includes
        // runnables posted earlier and not yet run.
        r.timing = handler.hasMessages(0)
        r.startTime = System.currentTimeMillis()
        r.listener = this
        handler.post(r)
    }

    @JvmStatic
    fun cancelJob(r: Runnable) {
        val handler = getHandler() ?: return
        // Only removes pending posts of this runnable; one already running finishes.
        handler.removeCallbacks(r)
    }

    /**
     * onBusy
     *
     * @param jobName
     * @param timeConsuming
     */
    override fun onTaskTimed(jobName: String?, lastJobName: String?, timeConsuming: Long) {
        LogUtils.w(TAG, "onBusy: jobName = $jobName, lastJobName = $lastJobName, delay = $timeConsuming")
        val event = FfpmEventFactory.buildEvent(3, 1, "10112_15", "10112_15_1")
        event.addParam(1, jobName ?: "")
        event.addParam(2, lastJobName ?: "")
        event.addParam(3, "$timeConsuming")
        event.report()
    }

    @Synchronized
    fun getHandler(): Handler? {
        LogUtils.i(TAG, "$TAG-->getHandler")
        if (handlerThread == null) {
            var name = "HeavyworkThread"
            // The suffix comes from threadCount, so the first thread is HeavyworkThread0.
            name = "$name$threadCount"
            handlerThread = HandlerThread(name, Process.THREAD_PRIORITY_BACKGROUND)
            LogUtils.i(TAG, "create HeavyworkThread = $name")
            handlerThread!!.priority = Thread.MIN_PRIORITY
            handlerThread!!.start()
            threadCount++
        }
        if (handler == null) {
            val looper = handlerThread!!.looper
            handler = Handler(looper)
            LogUtils.i(TAG, "$TAG-->getHandler-->sHandler = ${handler?.hashCode()?:0}")
        }
        return handler
    }
}
