package device

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration
import java.time.LocalDate

/**
 * The device's part under Robolectric: launches the launcher activity and then follows the app as a
 * person would meet it — each activity the app starts is brought up on top, a finished one goes
 * away and hands its result back — pumping the main looper until the app is idle after each step.
 */
class Device {

    private class Screen(val controller: ActivityController<out Activity>, val request: Intent?, val requestCode: Int)

    private val stack = ArrayList<Screen>()

    /** Intents for other apps (browser, mail), which the device only records. */
    val external = ArrayList<Intent>()

    val activity: Activity get() = stack.last().controller.get()

    /** Starts the launcher activity, or the app's activity that answers [intent] (a link, say). */
    fun launch(intent: Intent? = null): Device {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.packageManager
        start(intent?.setPackage(app.packageName)?.setComponent(intent.resolveActivity(manager)) ?: manager.getLaunchIntentForPackage(app.packageName)!!, null, -1)
        return settle()
    }

    private fun start(intent: Intent, request: Intent?, requestCode: Int) {
        stack.lastOrNull()?.takeIf { it.state == Lifecycle.State.RESUMED }?.controller?.pause()?.stop()
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(type, intent).setup()
        // Only the first screen is the task's root: Back finishes the ones above it.
        shadowOf(controller.get()).setIsTaskRoot(stack.isEmpty())
        stack.add(Screen(controller, request, requestCode))
    }

    /**
     * Runs the main looper and the app's background work until nothing is left to do (and no HTTP call is on
     * the way), then follows started and finished activities; repeats until the screen stays the same.
     */
    fun settle(): Device {
        val looper = shadowOf(Looper.getMainLooper())
        var quiet = 0
        val deadline = System.currentTimeMillis() + 15_000
        while (quiet < 8 && System.currentTimeMillis() < deadline) {
            looper.idle()
            var changed = false
            val started = shadowOf(activity).nextStartedActivityForResult
            if (started != null && started.intent.component != null) {
                start(started.intent, started.intent, started.requestCode)
                changed = true
            } else if (started != null) {
                external.add(started.intent)
            } else if (activity.isFinishing && stack.size > 1) {
                val done = stack.removeAt(stack.size - 1)
                val result = shadowOf(done.controller.get())
                close(done)
                if (done.requestCode >= 0) shadowOf(activity).receiveResult(done.request, result.resultCode, result.resultIntent)
                // A screen beneath that has finished too goes next, with its result; with none left the app is closed.
                if (!activity.isFinishing) stack.last().controller.restart().resume()
                changed = true
            }
            if (changed || !looper.isIdle) quiet = 0 else { if (!calling) quiet++; Thread.sleep(40) }
        }
        looper.idle()
        return this
    }

    private val Screen.state get() = (controller.get() as ComponentActivity).lifecycle.currentState

    /** Takes the screen on from where its lifecycle stands to destroyed. */
    private fun close(screen: Screen) {
        val state = screen.state
        if (state == Lifecycle.State.RESUMED) screen.controller.pause()
        if (state.isAtLeast(Lifecycle.State.STARTED)) screen.controller.stop()
        if (state.isAtLeast(Lifecycle.State.CREATED)) screen.controller.destroy()
    }

    /** Whether the app's HTTP client (the Retrofit calls) has calls on the way. */
    private val calling: Boolean
        get() = runCatching { GlobalContext.get().get<OkHttpClient>().dispatcher.runningCallsCount() > 0 }.getOrDefault(false)

    /** The showing dialogs, newest last. */
    val dialogs: List<Dialog> get() = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** The showing popup windows (menus), newest last. */
    private val popups: List<View>
        get() = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
            .filter { it.javaClass.simpleName == "PopupDecorView" && it.isAttachedToWindow }

    private val roots: List<View> get() = listOf(activity.window.decorView) + dialogs.map { it.window!!.decorView } + popups

    /** Whether the view is shown: visible, and not a pager's page beside the one on screen. */
    private fun shown(view: View): Boolean {
        val pager = view.parent as? ViewPager ?: return view.visibility == View.VISIBLE
        return view.visibility == View.VISIBLE && ReflectionHelpers.getField<Int>(view.layoutParams, "position") == pager.currentItem
    }

    /** The shown views of [root]'s tree, each before its children. */
    private fun shownViews(root: View): List<View> = if (!shown(root)) emptyList()
        else listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { shownViews(group.getChildAt(it)) } }.orEmpty())

    /** The texts on screen: the activity's title and views, dialogs, the last toast. */
    fun texts(): List<String> {
        val texts = ArrayList<String>()
        for (view in roots.flatMap(::shownViews)) {
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewRootForTest) composeNodes(view).forEach { texts += it.texts }
        }
        ShadowToast.getTextOfLatestToast()?.let { texts.add("toast: $it") }
        return texts
    }

    fun screen(): String = if (activity.isFinishing) "[The app is closed]" else "[${activity.javaClass.simpleName}${if (dialogs.isEmpty()) "" else " + dialog"}]\n" + texts().joinToString("\n")

    /** Finds a shown view by its text, its id's name or its description, newest window first. */
    fun find(textOrId: String): View? = roots.reversed().flatMap { shownViews(it).reversed() }.firstOrNull { view ->
        val idName = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        idName == textOrId || (view is TextView && view.text.toString().equals(textOrId, true)) ||
            view.contentDescription?.toString().equals(textOrId, true)
    }

    /** The nodes of a Compose view's merged semantics tree. */
    private fun composeNodes(view: ViewRootForTest): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return all(view.semanticsOwner.rootSemanticsNode)
    }

    private val SemanticsNode.texts get() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Runs [action] of the shown Compose node with [text], newest window first. */
    private fun composeAction(text: String, action: SemanticsPropertyKey<AccessibilityAction<() -> Boolean>>): Device {
        val node = roots.reversed().flatMap(::shownViews).filterIsInstance<ViewRootForTest>().flatMap(::composeNodes)
            .firstOrNull { node -> node.texts.any { it.equals(text, true) } } ?: error("nothing on screen is called $text")
        node.config.getOrNull(action)?.action?.invoke() ?: error("$text does not answer that")
        return settle()
    }

    /** Holds a finger on the Compose item with [text] (a long press). */
    fun hold(text: String): Device = composeAction(text, SemanticsActions.OnLongClick)

    fun tap(textOrId: String): Device {
        var view = find(textOrId) ?: return composeAction(textOrId, SemanticsActions.OnClick)
        while (!view.isClickable && view.parent is View) {
            // An item of a list (a menu, a dialog's choices) is tapped through its list.
            (view.parent as? AdapterView<*>)?.let { list ->
                val position = list.getPositionForView(view)
                list.performItemClick(view, position, list.getItemIdAtPosition(position))
                return settle()
            }
            view = view.parent as View
        }
        view.performClick()
        return settle()
    }

    /** Types into the field with that id name, or else into the newest window's focused field, or its first (a dialog's). */
    fun type(id: String, text: String): Device {
        val fields = shownViews(roots.last()).filterIsInstance<EditText>()
        (find(id) as? EditText ?: fields.firstOrNull { it.isFocused } ?: fields.firstOrNull() ?: error("no field $id")).setText(text)
        return settle()
    }

    /** Swipes the pager on screen to its next page (left) or its previous one (right), or draws a finger down the screen. */
    fun swipe(direction: String): Device {
        if (direction == "down") {
            pass(500)
            val root = activity.window.decorView
            val start = SystemClock.uptimeMillis()
            fun touch(action: Int, share: Float) = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, root.width / 2f, root.height * share, 0)
                .also { root.dispatchTouchEvent(it) }.recycle()
            touch(MotionEvent.ACTION_DOWN, 0.2f)
            for (step in 1..10) touch(MotionEvent.ACTION_MOVE, 0.2f + 0.06f * step)
            touch(MotionEvent.ACTION_UP, 0.8f)
            // Robolectric runs the pulled spinner's animation itself and never tells the spinner that it ended, as a
            // device does; that end is what hands the pull to the app.
            shownViews(root).filter { it.javaClass.simpleName == "CircleImageView" }
                .forEach { ReflectionHelpers.callInstanceMethod<Unit>(it, "onAnimationEnd") }
            return settle()
        }
        val pager = shownViews(activity.window.decorView).filterIsInstance<ViewPager>().firstOrNull() ?: error("nothing on screen swipes")
        pager.currentItem += if (direction == "left") 1 else -1
        return settle()
    }

    /** Taps [date] (2027-01-04) in the date picker on screen. */
    fun pick(date: String): Device {
        val picker = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DatePickerDialog>()
            .lastOrNull() ?: error("no date picker on screen")
        val day = LocalDate.parse(date)
        picker.onDayOfMonthSelected(day.year, day.monthValue - 1, day.dayOfMonth)
        return settle()
    }

    /** Starts the launcher activity again, as a person does after the app closed: what the app stored stays. */
    fun restart(): Device {
        stack.reversed().forEach(::close)
        stack.clear()
        return launch()
    }

    fun back(): Device {
        val dialog = dialogs.lastOrNull()
        val screen = activity
        when {
            dialog != null -> dialog.onBackPressed()
            // Above the task's root, with nothing of its own to go back to, Back finishes the screen.
            stack.size > 1 && screen is ComponentActivity && !screen.onBackPressedDispatcher.hasEnabledCallbacks() -> screen.finish()
            else -> screen.onBackPressed()
        }
        return settle()
    }

    /**
     * Lets [millis] of the device's time pass, a drawn frame every 16 ms, so that what moves on screen (a drawer
     * sliding open) comes to its end.
     */
    fun pass(millis: Long = 1000): Device {
        val looper = shadowOf(Looper.getMainLooper())
        repeat((millis / 16).toInt()) {
            looper.idleFor(Duration.ofMillis(16))
            roots.forEach {
                // A whole frame at the device's time, so that an animation (a list fading in) moves on and ends.
                ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(it, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis())
                it.draw(Canvas(Bitmap.createBitmap(maxOf(it.width, 1), maxOf(it.height, 1), Bitmap.Config.ARGB_8888)))
            }
        }
        return settle()
    }

    fun shot(path: String): Device {
        val view = dialogs.lastOrNull()?.window?.decorView ?: activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return this
    }
}
