/*
 * Sets an ImageView to a round initials drawable, or loads a remote avatar with Glide while
 * showing that drawable as the placeholder.
 */
package app.extensions

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.ImageView
import app.di.AvatarColor
import com.bumptech.glide.Glide
import com.amulyakhare.textdrawable.TextDrawable
import java.util.Locale

fun ImageView.loadInitialsAvatar(
        avatarUrl: String,
        firstName: String,
        lastName: String,
        fontSizeDp: Int = 32,
        fontPaddingPx: Int = 0) {
    // A missing first letter becomes an empty string, so blank names give one or zero initials
    // instead of throwing.
    val initials = "${firstName.getOrNull(0) ?: ""}${lastName.getOrNull(0) ?: ""}"
    // Width and height both convert fontSizeDp to pixels, so 32dp at density 2 gives a 64px
    // square; the color index comes from the full name's hashString modulo 12.
    val avatar = TextDrawable
            .builder()
            .beginConfig()
            .width(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fontSizeDp.toFloat(), context.resources.displayMetrics).toInt())
            .height(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fontSizeDp.toFloat(), context.resources.displayMetrics).toInt())
            .useFont(Typeface.DEFAULT)
            .textPadding(fontPaddingPx)
            .endConfig()
            .buildRound(initials.uppercase(Locale.getDefault()), AvatarColor.defaultColors[Math.abs((firstName + " " + lastName).hashString()) % 12])

    // Bundled default avatars are replaced by the initials drawable.
    if (avatarUrl.contains("/assets/defaults/")) {
        setImageDrawable(avatar)
    } else {
        Glide.with(this)
                .load(avatarUrl)
                .placeholder(avatar)
                .into(this)
    }
}
