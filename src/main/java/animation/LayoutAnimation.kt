package animation

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the list and fades its rows in one after another; [onEnd] runs when the animation ends.
 */
fun RecyclerView.runLayoutAnimation(onEnd: () -> Unit) {
    layoutAnimation = LayoutAnimationController(AnimationUtils.loadAnimation(context, android.R.anim.fade_in), 0.15f)
    layoutAnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) = Unit
        override fun onAnimationRepeat(animation: Animation?) = Unit
        override fun onAnimationEnd(animation: Animation?) = onEnd()
    }
    visibility = View.VISIBLE
    scheduleLayoutAnimation()
}
