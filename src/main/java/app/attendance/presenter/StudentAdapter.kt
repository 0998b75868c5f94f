/*
 * Draws one attendance row for a student in Compose: an avatar, the name, an optional reason and a
 * checkbox, all on a swipeable surface. The row keeps its own isPresent and reason state, seeded
 * from the Attendance passed in. Tapping the row or the checkbox reports the new presence through
 * onToggleAttendance, then flips that state and clears the reason. Swipes and long presses leave
 * the state alone and only call onChooseReason with the current presence. Both toggle paths run
 * performPopAnimation on one shared Animatable, which also drives the checkbox's graphicsLayer
 * scale.
 */
package app.attendance.presenter

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.welretra.attendance.R
import com.welretra.attendance.data.models.Attendance
import com.welretra.attendance.data.models.Enrollment
import de.hdodenhof.circleimageview.CircleImageView
import app.extensions.loadInitialsAvatar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The opt-ins cover SwipeToDismiss and combinedClickable. On a tap, the callback gets the new
 * value before local state flips, so it sees !isPresent while isPresent still holds the old value.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun StudentRow(
    enrollment: Enrollment,
    attendance: Attendance?,
    onToggleAttendance: (isPresent: Boolean) -> Unit,
    onChooseReason: (isPresent: Boolean, isLongPress: Boolean) -> Unit
) {
    // A plain remember with no keys runs its initializer only once, so a later Attendance argument
    // does not reset this value. A null attendance counts as present.
    var isPresent by remember { mutableStateOf(attendance == null || attendance.present) }
    // Starts from the stored reason. The only change in this row is back to null, when presence is
    // toggled.
    var reason: String? by remember { mutableStateOf(attendance?.reason) }

    // The resource is chosen first and its colour is then animated, so the name fades between
    // background_dark (present) and invalid (absent) instead of jumping.
    val rowColor = colorResource(
        when {
            isPresent -> R.color.background_dark
            else -> R.color.invalid
        }
    ).let { animateColorAsState(targetValue = it) }

    // At rest the scale is 1.0. performPopAnimation moves it to 1.5 and back, and the checkbox
    // reads it in its graphicsLayer.
    val iconScale = remember { Animatable(1.0f) }
    val scope = rememberCoroutineScope()

    // swiping never dismisses the row; it only asks for a reason
    val dismissState = rememberDismissState(confirmStateChange = { dismissValue ->
        if (dismissValue != DismissValue.Default) {
            // Swipe passes false as the second argument and long-press passes true, so the
            // receiver can tell the two gestures apart.
            onChooseReason(isPresent, false)
        }

        false
    })

    // With a 0.25 threshold, the target leaves Default once the drag passes a quarter of the row.
    // Because confirmStateChange returns false, the row always slides back.
    SwipeToDismiss(
        state = dismissState,
        dismissThresholds = { FractionalThreshold(.25f) },

        background = {
            val direction = dismissState.dismissDirection ?: return@SwipeToDismiss

            val color by animateColorAsState(
                when (dismissState.targetValue) {
                    // Before the threshold the background shows the present colour. Past it, a
                    // present student shows excused and an absent one shows invalid, hinting at
                    // what choosing a reason will mean.
                    DismissValue.Default -> colorResource(R.color.present)
                    else -> colorResource(if (isPresent) R.color.excused else R.color.invalid)
                }
            )

            Box(
                modifier = Modifier.fillMaxSize()
                    .background(color)
                    .padding(16.dp),
                contentAlignment = if (direction == DismissDirection.StartToEnd) Alignment.CenterStart else Alignment.CenterEnd
            ) {
                // The label is the same for both swipe directions. Only its alignment follows the
                // direction, so it sits on the side being uncovered.
                Text(text = stringResource(R.string.excused))
            }
        },

        dismissContent = {
            Column(
                modifier = Modifier.fillMaxWidth()
                    .background(Color.White)
                    .combinedClickable(
                        onLongClick = { onChooseReason(isPresent, true) },
                        onClick = {
                            onToggleAttendance(!isPresent)

                            isPresent = !isPresent
                            reason = null

                            scope.performPopAnimation(iconScale)
                        }
                    )
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp)
                ) {
                    // student profile picture
                    AndroidView(
                        factory = { CircleImageView(it) },

                        modifier = Modifier.size(36.dp).align(Alignment.CenterVertically),

                        update = { view ->
                            view.loadInitialsAvatar(
                                enrollment.avatar,
                                // student name
                                enrollment.firstName, enrollment.lastName
                            )
                        }
                    )

                    Spacer(modifier = Modifier.width(16.dp))

                    // student name
                    Text(
                        text = enrollment.name,
                        modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
                        color = rowColor.value,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.body1
                    )

                    // reason is a delegated var, so Kotlin cannot smart-cast it inside this block,
                    // and the Text below still needs the ?: fallback.
                    if (reason != null) {
                        Spacer(modifier = Modifier.width(8.dp))

                        // reason explaining why student is excused
                        Text(
                            text = reason ?: "",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = colorResource(R.color.reason_text),
                            fontSize = 18.sp,
                            style = MaterialTheme.typography.body2
                        )
                    }

                    Spacer(modifier = Modifier.width(8.dp))

                    // attendance toggle checkbox
                    AndroidView(
                        factory = {
                            AppCompatCheckBox(it).apply {
                                // factory runs only when the view is created. Removing the button
                                // drawable leaves the card_border background as the only visible
                                // part of the checkbox.
                                setBackgroundResource(R.drawable.card_border)
                                buttonDrawable = null
                                // This only sets the starting value. Later syncing happens in
                                // update on each recomposition.
                                isChecked = isPresent
                            }
                        },

                        modifier = Modifier.size(32.dp).align(Alignment.CenterVertically).graphicsLayer {
                            // The scale is read inside the graphicsLayer block, so each animation
                            // frame only updates the layer and does not recompose the row.
                            scaleX = iconScale.value
                            scaleY = iconScale.value
                        },

                        update = {
                            if (it.isChecked != isPresent)
                                it.toggle()

                            it.setOnCheckedChangeListener { _, isChecked ->
                                // call listener only if state has changed
                                if (isChecked != isPresent) {
                                    // The guard is what makes the sync in update harmless. For
                                    // example, a row tap sets isPresent to false, update sees the
                                    // checkbox still checked and calls toggle(), and the listener
                                    // receives false, which equals isPresent. Nothing is reported
                                    // twice. So only a user tap on the checkbox gets here.
                                    onToggleAttendance(isChecked)

                                    // The guard ensures isChecked == !isPresent here, so flipping
                                    // gives the same result as assigning isChecked.
                                    isPresent = !isPresent
                                    reason = null

                                    // pop animation whenever checkbox state is toggled
                                    scope.performPopAnimation(iconScale)
                                }
                            }
                        }
                    )
                }

                // row divider
                Spacer(
                    modifier = Modifier.fillMaxWidth()
                        .height(0.5.dp)
                        .background(colorResource(R.color.divider))
                )
            }
        }
    )
}

/**
 * Runs in the row's remembered scope, so the animation stops if the row leaves composition. Each
 * call launches a new coroutine. animateTo on the same Animatable cancels any running animation,
 * so quick repeated toggles restart the pop from the current scale.
 */
private fun CoroutineScope.performPopAnimation(iconScale: Animatable<Float, AnimationVector1D>) {
    launch {
        iconScale.animateTo(
            targetValue = 1.5f,
            animationSpec = tween(75)
        )
        // Two 75 ms tweens make a pop of about 150 ms that always ends at 1.0, even if the first
        // tween was interrupted.
        iconScale.animateTo(
            targetValue = 1.0f,
            animationSpec = tween(75)
        )
    }
}
