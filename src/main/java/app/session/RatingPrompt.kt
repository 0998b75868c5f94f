/*
 * Decides when to offer an in-app rating prompt and drives its UI through promptState. Counters,
 * the postpone date and the completed flag are read from private preferences at construction, and
 * each setter writes its change straight back. The install date is only loaded or first recorded
 * in initialize; until then it is the construction time. Callers report launches and user choices.
 * Each choice posts a PromptState and tracks an analytics event, while updateState recomputes
 * visibility against the thresholds in Config.
 */
package app.session

import analytics.AnalyticsTracker
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.joda.time.DateTime
import org.joda.time.Days

class RatingPrompt(
    private val context: Context,
    private val analyticsManager: AnalyticsTracker
) {

    companion object

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("rating_prompt", Context.MODE_PRIVATE)
    }

    private var config = Config()

    private var launchCount = preferences.getInt("launches", 0)
    private var significantEventCount = preferences.getInt("significant_events", 0)
    private var firstInstallDate = DateTime.now()
    /**
     * A missing key gives the epoch, so the days since postponing are huge and the postpone check
     * passes.
     */
    private var postponeDate = DateTime(preferences.getLong("postpone_date", 0))
    private var completed = preferences.getBoolean("completed", false)

    private val _promptState = MutableLiveData<PromptState>()
    val promptState: LiveData<PromptState> get() = _promptState

    /**
     * The event name is chosen from the state before HIDE is posted; any state other than RATE
     * counts as feedback sent.
     */
    fun onRatingCompleted() {
        setCompleted(true)
        analyticsManager.trackEvent(
            when (_promptState.value) {
                PromptState.RATE -> "rating_prompt_rated"
                else -> "rating_prompt_sent_feedback"
            }
        )
        _promptState.postValue(PromptState.HIDE)
    }

    fun onDeclined() {
        setCompleted(true)
        analyticsManager.trackEvent(
            "rating_prompt_declined",
            "from_context" to (_promptState.value?.name?.lowercase() ?: "")
        )
        _promptState.postValue(PromptState.HIDE)
    }

    // only show prompt under right conditions
    fun shouldShowPrompt(): Boolean {
        // have we completed the review process?
        if (completed) return false

        // have we hit the postponed date?
        if (Days.daysBetween(postponeDate, DateTime.now()).days <= config.postponeDays) return false

        // The range 1..count also disables a threshold that is 0 or negative, such as the default
        // minSignificantEvents of -1. Example: minLaunches 15 with launchCount 15 gives true, and
        // with 14 gives false.
        return (config.minLaunches in 1..launchCount)
                || (config.minDaysInstalled in 1..Days.daysBetween(firstInstallDate, DateTime.now()).days)
                || (config.minSignificantEvents in 1..significantEventCount)
    }

    /**
     * The install date is written only on the first run, so later calls keep the original date.
     * configure and the opt-out check both run before updateState, so the first posted state
     * already reflects them.
     */
    fun initialize(configure: ((Config) -> Unit)? = null) {
        val installTime = System.currentTimeMillis()
        if (preferences.contains("first_install_date")) {
            firstInstallDate = DateTime(
                preferences.getLong(
                    "first_install_date",
                    installTime
                )
            )
        } else {
            preferences.edit {
                putLong("first_install_date", installTime)
            }
            firstInstallDate = DateTime(installTime)
        }

        configure?.invoke(config)
        // An opt-out flag in a separate preferences file permanently marks the prompt completed.
        if (context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE)
                .getBoolean("rta_opt_out", false)
        ) setCompleted(true)

        updateState()
    }

    /**
     * Postponing restarts the postponeDays window from now. Example: with postponeDays 7, the
     * prompt stays hidden until more than 7 whole days have passed.
     */
    fun onPostponed() {
        setPostponeDate(DateTime.now())
        analyticsManager.trackEvent(
            "rating_prompt_postponed",
            "from_context" to (_promptState.value?.name?.lowercase() ?: "")
        )
        _promptState.postValue(PromptState.HIDE)
    }

    fun onDisliked() {
        _promptState.postValue(PromptState.FEEDBACK)
        analyticsManager.trackEvent(
            "rating_prompt_disliked_app"
        )
    }

    fun onLiked() {
        _promptState.postValue(PromptState.RATE)
        analyticsManager.trackEvent(
            "rating_prompt_liked_app"
        )
    }

    fun incrementLaunchCount() {
        setLaunchCount(launchCount + 1)
        updateState()
    }

    /**
     * A prompt already in the FEEDBACK or RATE step is left alone, so a launch does not reset a
     * flow the user is partway through.
     */
    private fun updateState() {
        if (_promptState.value != PromptState.FEEDBACK
            && _promptState.value != PromptState.RATE
        ) {
            _promptState.postValue(
                if (shouldShowPrompt()) PromptState.INITIAL
                else PromptState.HIDE
            )
        }
    }

    private fun setCompleted(completed: Boolean) {
        this.completed = completed
        preferences.edit {
            putBoolean("completed", completed)
        }
    }

    private fun setLaunchCount(launchCount: Int) {
        this.launchCount = launchCount
        preferences.edit {
            putInt("launches", launchCount)
        }
    }

    private fun setPostponeDate(postponeDate: DateTime) {
        this.postponeDate = postponeDate
        preferences.edit {
            putLong("postpone_date", postponeDate.millis)
        }
    }

    /** Mutable, so initialize's configure lambda can change the thresholds. */
    data class Config(
        var minLaunches: Int = 15,
        var minDaysInstalled: Int = 7,
        var minSignificantEvents: Int = -1,
        var postponeDays: Int = 7
    )

    enum class PromptState {
        INITIAL, FEEDBACK, RATE, HIDE
    }
}
