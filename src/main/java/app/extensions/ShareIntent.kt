/*
 * Builds a chooser intent that offers one explicit-package intent per package as initial targets,
 * with rules that differ before Android M and from M on.
 */
package app.extensions

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

/**
 * Create intent chooser for this intent that offers [intents] as initial targets.
 */
fun Intent.createShareChooser(packageManager: PackageManager, title: String, intents: List<Intent>): Intent {
    // This is the package that handles this intent, or empty when nothing resolves it.
    val originPackage = resolveActivity(packageManager)?.packageName ?: ""

    // Remove duplicate entries and intents without packages.
    val filteredIntents = arrayListOf<Intent>()
    val chosen = hashSetOf<String>()
    for (intent in intents) {
        val intentPackage = intent.getPackage()
        if (intentPackage != null && !(intentPackage in chosen)) {
            // Below M, an intent for the package that resolves this intent is skipped; from M on,
            // every first-seen package is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || intentPackage != originPackage) {
                filteredIntents.add(intent)
                chosen.add(intentPackage)
            }
        }
    }

    val chooserIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From M on, the chooser wraps an empty Intent; below M, it wraps this intent
                // itself.
                Intent.createChooser(Intent(), title)
            } else {
                Intent.createChooser(this, title)
            }

    val targetedIntents = filteredIntents.toTypedArray()
    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedIntents)

    return chooserIntent
}
