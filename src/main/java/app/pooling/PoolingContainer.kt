/*
 * Extension functions that keep per-view pooling state in view tags. A lazily created listener
 * holder sits under one tag key, and a Boolean container flag sits under another that the ancestor
 * check reads.
 */
package app.pooling

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.ancestors
import androidx.customview.poolingcontainer.PoolingContainerListener
import androidx.customview.poolingcontainer.R

private val listenerHolderTagKey = R.id.pooling_container_listener_holder_tag
private val isPoolingContainerTagKey = R.id.is_pooling_container_tag

@SuppressLint("ExecutorRegistration")
fun View.addPoolingContainerListener(listener: PoolingContainerListener) {
    getPoolingContainerListenerHolder().addListener(listener)
}

private fun View.getPoolingContainerListenerHolder(): PoolingContainerListenerHolder {
    var listenerHolder = getTag(listenerHolderTagKey) as PoolingContainerListenerHolder?

    if (listenerHolder == null) {
        listenerHolder = PoolingContainerListenerHolder()
        setTag(listenerHolderTagKey, listenerHolder)
    }

    return listenerHolder
}

fun View.isPoolingContainer(): Boolean {
    // Using as? makes a missing or non-Boolean tag count as false.
    return getTag(isPoolingContainerTagKey) as? Boolean ?: false
}

fun View.isInsidePoolingContainer(): Boolean {
    // The ancestors sequence starts at the direct parent, so the view's own flag is ignored.
    for (viewParent in ancestors) {
        if (viewParent is View && viewParent.isPoolingContainer()) {
            return true
        }
    }
    return false
}

@SuppressLint("ExecutorRegistration")
fun View.removePoolingContainerListener(listener: PoolingContainerListener) {
    // If no holder exists yet, this still creates one.
    getPoolingContainerListenerHolder().removeListener(listener)
}
