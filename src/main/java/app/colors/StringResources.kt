/*
 * Looks up strings from the current context's resources during composition, through a helper that
 * also reads the configuration local.
 */
package app.colors

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Reading LocalConfiguration makes callers recompose when the configuration changes.
 */
@Composable
@ReadOnlyComposable
private fun currentResources(): Resources {
    // Reads the composition local; the value itself is unused
    LocalConfiguration.current
    return LocalContext.current.resources
}

@Composable
@ReadOnlyComposable
fun stringResource(id: Int): String {
    return currentResources().getString(id)
}
