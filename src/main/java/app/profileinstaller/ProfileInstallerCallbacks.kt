/*
 * Gathers several unrelated callback interfaces into one class: subtitle format lookup and decoder
 * creation, paired port channels, key agreement creation, profile-install result logging, a no-op
 * logger factory and a coroutine bridge to main-thread callbacks. The three subtitle methods cover
 * the same nine MIME types, so a type accepted by isSubtitleMimeType never makes getMimeCategory
 * or createSubtitleDecoder throw. Every invoke*Callback wrapper goes through invokeNamedCallback.
 * That method first resolves a CallbackChannel, then posts the named invocation to the main looper
 * and suspends on a CompletableDeferred until the reply arrives. Both steps take
 * CallbackRegistry.mutex in turn, so concurrent round trips are serialized.
 */
package app.profileinstaller

import subtitle.SubtitleFormatSupport
import subtitle.SubtitleReader

import values.ValueParser

import util.CloseHelper
import util.PortSpecs

import bitmap.BitmapSubtitleReader

import dvb.DvbSubtitleReader

import datasource.SourceInputStream
import datasource.SourceOpenException

import invocation.CallbackInvocation

import download.CallbackRegistry
import download.Task
import download.TaskStatusUpdate

import channels.Channel
import channels.ChannelFactory
import channels.FallbackChannelFactory
import channels.PortChannel

import parsing.StreamParser

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log

import androidx.lifecycle.ViewModel

import app.runner.DispatchRunnable

import callback.CallbackChannel

import codec.TextCodec

import crypto.KeyAgreementProvider

import handlers.HandlerFactory

import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger

import media.TrackFormat

import models.ModelExtras

import mp4vtt.Mp4VttReader

import profile.DiagnosticsListener

import requests.HandlerRequest

import ssa.SsaReader

import status.StatusListener

import subrip.SubripReader

import timing.ElapsedClock

import ttml.TtmlReader

import tx3g.Tx3gReader

import vtt.VttReader

import workers.DefaultHandler

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.withLock

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.Serializable
import java.security.NoSuchAlgorithmException
import java.security.Provider

import javax.crypto.KeyAgreement

class ProfileInstallerCallbacks : SubtitleFormatSupport, StatusListener, StreamParser, HandlerFactory, ChannelFactory, KeyAgreementProvider, ElapsedClock, DiagnosticsListener, ILoggerFactory {
    /**
     * Status reports are accepted and ignored; nothing is recorded.
     */
    override fun onOperationStatus(
        operation: Int,
        status: Int,
        detail: Int,
        completed: Boolean,
    ) {
    }

    /**
     * The name is ignored and every caller gets the shared no-op logger, so anything written
     * through it is discarded.
     */
    override fun getLogger(name: String?): Logger = NOPLogger.NOP_LOGGER

    /**
     * With a null provider, KeyAgreement.getInstance picks the most preferred registered provider
     * that supports the algorithm; either branch throws NoSuchAlgorithmException if none does.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun createKeyAgreement(
        algorithm: String?,
        provider: Provider?,
    ): Any? =
        if (provider == null) {
            KeyAgreement.getInstance(algorithm)
        } else {
            KeyAgreement.getInstance(algorithm, provider)
        }

    override fun isSubtitleMimeType(format: TrackFormat) =
        when (format.mimeType) {
            "text/x-ssa",
            "text/vtt",
            "application/x-mp4-vtt",
            "application/x-subrip",
            "application/x-quicktime-tx3g",
            "application/pgs",
            "application/vobsub",
            "application/dvbsubs",
            "application/ttml+xml",
            -> true

            else -> false
        }

    // Opens a channel on a free port and a partner on the adjacent port; the one on the even port is returned.
    @Throws(SourceOpenException::class)
    override fun createPipePair(id: Int): Channel {
        val firstChannel = PortChannel()
        val secondChannel = PortChannel()
        try {
            // Worked case: if the first channel lands on port 5001, its partner opens 5000, and
            // the second channel (on 5000) is returned with the first as its partner; had it
            // landed on 5000, the partner would open 5001 and the first channel would be returned.
            val firstSpec = PortSpecs.forPort(0)
            firstChannel.source.open(firstSpec)
            val port = firstChannel.localPort()
            val secondSpec = PortSpecs.forPort(if (port % 2 == 0) port + 1 else port - 1)
            secondChannel.source.open(secondSpec)
            if (port % 2 == 0) {
                firstChannel.partner = secondChannel
                return firstChannel
            }
            secondChannel.partner = firstChannel
            return secondChannel
        } catch (e: IOException) {
            CloseHelper.closeQuietly(firstChannel)
            CloseHelper.closeQuietly(secondChannel)
            throw e
        }
    }

    override fun createDefaultSink(): ChannelFactory = FallbackChannelFactory()

    override fun logResult(
        code: Int,
        data: Serializable?,
    ) {
        // Code 9 and any code not listed map to an empty message.
        val s =
            when (code) {
                1 -> "RESULT_INSTALL_SUCCESS"
                2 -> "RESULT_ALREADY_INSTALLED"
                3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                4 -> "RESULT_NOT_WRITABLE"
                5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                7 -> "RESULT_IO_EXCEPTION"
                8 -> "RESULT_PARSE_EXCEPTION"
                10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                else -> ""
            }
        // Only codes 6, 7 and 8 are logged as errors, with data cast to Throwable, so for these
        // codes data must be a Throwable or null; other codes are debug messages and data is
        // ignored.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", s, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", s)
        }
    }

    /**
     * Milliseconds since boot, including deep sleep, so the value is unaffected by wall-clock
     * changes.
     */
    override fun currentElapsedTime(): Long = SystemClock.elapsedRealtime()

    override fun createHandler(request: HandlerRequest): Any =
        DefaultHandler()

    /**
     * Splits the nine supported types into category 2 (dvbsubs, pgs, mp4-vtt, tx3g, vobsub) and
     * category 1 (vtt, ssa, subrip, ttml); any other type throws rather than getting a default.
     */
    override fun getMimeCategory(format: TrackFormat) =
        when (format.mimeType) {
            "application/dvbsubs",
            "application/pgs",
            "application/x-mp4-vtt",
            "application/x-quicktime-tx3g",
            "application/vobsub",
            -> 2
            "text/vtt",
            "text/x-ssa",
            "application/x-subrip",
            "application/ttml+xml",
            -> 1
            else -> throw IllegalArgumentException("Unsupported MIME type: ${format.mimeType}")
        }

    override fun onCallbackStatus(
        callback: Int,
        status: Int,
        detail: Int,
        extra: Int,
    ) {
    }

    /**
     * Each type gets its own reader; dvbsubs, tx3g, ssa and vobsub are built from the track's
     * initialization data, the rest from fixed arguments or none.
     */
    override fun createSubtitleDecoder(format: TrackFormat): SubtitleReader =
        when (format.mimeType) {
            "application/dvbsubs" -> DvbSubtitleReader(format.initializationData)
            "application/pgs" -> BitmapSubtitleReader(3)
            "application/x-mp4-vtt" -> Mp4VttReader(0)
            "text/vtt" -> VttReader(17)
            "application/x-quicktime-tx3g" -> Tx3gReader(format.initializationData)
            "text/x-ssa" -> SsaReader(format.initializationData)
            "application/vobsub" -> BitmapSubtitleReader(format.initializationData)
            "application/x-subrip" -> SubripReader()
            "application/ttml+xml" -> TtmlReader()
            else -> throw IllegalArgumentException("Unsupported MIME type: ${format.mimeType}")
        }

    /**
     * Every call throws; the class argument is never looked at.
     */
    fun createViewModel(modelClass: Class<*>): ViewModel = throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")

    /**
     * The class and extras are ignored and a plain ViewModel is always returned.
     */
    fun createViewModelWithExtras(
        modelClass: Class<*>,
        extras: ModelExtras,
    ): ViewModel = ViewModel()

    // Returns the cached channel, or has one obtained on the main thread and waits for it.
    suspend fun resolveFromMainThread(context: Context): CallbackChannel? =
        CallbackRegistry.mutex.withLock {
            // Checking the cache and waiting on the fetch under one lock means at most one fetch
            // is in flight at a time.
            CallbackRegistry.channel
                ?: run {
                    val deferred = CompletableDeferred<CallbackChannel?>()
                    // The coroutine stays suspended, still holding the lock, until the posted
                    // runnable completes the deferred; until then every other caller of either
                    // locked section waits too.
                    Handler(Looper.getMainLooper()).post(DispatchRunnable(context, deferred, 4))
                    deferred.await()
                }
        }

    /**
     * Returns the reply decoded as a TaskStatusUpdate, or null when no channel is available, the
     * reply is null, or any exception is caught and logged.
     */
    suspend fun invokeBeforeTaskStartCallback(
        context: Context,
        task: Task?,
    ): TaskStatusUpdate? {
        return try {
            val result = invokeNamedCallback(context, "beforeTaskStartCallback", task)
            result as TaskStatusUpdate?
        } catch (e: Exception) {
            Log.e("Callbacks", "Error in invokeBeforeTaskStartCallback", e)
            null
        }
    }

    // Invokes the named callback on the main thread and decodes its reply.
    suspend fun invokeNamedCallback(
        context: Context,
        name: String,
        task: Task? = null,
        statusUpdate: TaskStatusUpdate? = null,
    ): Any? {
        // Without a channel the callback is skipped and null is returned, with nothing posted.
        val channel = resolveFromMainThread(context) ?: return null

        return CallbackRegistry.mutex.withLock {
            // Holding the lock across the await keeps replies from different callbacks from
            // interleaving; only one round trip is pending at a time.
            val deferred = CompletableDeferred<String?>()
            Handler(Looper.getMainLooper()).post(CallbackInvocation(task, statusUpdate, name, channel, deferred, 2))
            // The reply is text. Only beforeTaskStartCallback is decoded as a TaskStatusUpdate;
            // every other name is decoded as a Task. A null reply stays null without decoding.
            deferred.await().let {
                when {
                    it == null -> null
                    name == "beforeTaskStartCallback" -> TextCodec.shared.decode(it, TaskStatusUpdate.serializer())
                    else -> TextCodec.shared.decode(it, Task.serializer())
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun readFirstLine(
        uri: Uri?,
        stream: SourceInputStream,
    ): Any? {
        // Only the first line is read and handed to ValueParser; on an empty stream readLine
        // yields null, which is passed on as is.
        return ValueParser.parse(BufferedReader(InputStreamReader(stream)).readLine())
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Same pattern as the before-start wrapper, but the reply is a Task; failures are logged and
     * turn into null.
     */
    suspend fun invokeOnAuthCallback(
        context: Context,
        task: Task?,
    ): Task? {
        return try {
            val result = invokeNamedCallback(context, "onAuthCallback", task)
            result as Task?
        } catch (e: Exception) {
            Log.e("Callbacks", "Error in invokeOnAuthCallback", e)
            null
        }
    }

    suspend fun invokeOnTaskFinishedCallback(
        context: Context,
        statusUpdate: TaskStatusUpdate?,
    ) {
        try {
            // The decoded Task is cast and then dropped; this wrapper returns nothing, and a
            // failure is only logged.
            invokeNamedCallback(context, "onTaskFinishedCallback", statusUpdate = statusUpdate) as Task?
        } catch (e: Exception) {
            Log.e("Callbacks", "Error in invokeOnTaskFinishedCallback", e)
        }
    }

    /**
     * Shares the error handling of invokeOnAuthCallback: it returns null on a missing channel, a
     * null reply or any caught exception.
     */
    suspend fun invokeOnTaskStartCallback(
        context: Context,
        task: Task?,
    ): Task? {
        return try {
            val result = invokeNamedCallback(context, "onTaskStartCallback", task)
            result as Task?
        } catch (e: Exception) {
            Log.e("Callbacks", "Error in invokeOnTaskStartCallback", e)
            null
        }
    }
}
