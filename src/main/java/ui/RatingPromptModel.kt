/*
 * Binds a rating prompt list item whose text and buttons depend on a PromptState, and forwards
 * each button press to a RatingPrompt. In the INITIAL state the buttons ask whether the user likes
 * the app. RATE and FEEDBACK offer to open the store listing or the feedback screen, plus a skip
 * button. ratingPrompt must be assigned before any button is tapped, since every click handler
 * calls it.
 */
package ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import adapters.BindingModels
import com.welretra.android.R
import com.welretra.android.databinding.CsListItemRatingPromptBinding
import com.welretra.android.shared.ChalkBaseApplication
import app.session.RatingPrompt
import app.session.RatingPrompt.PromptState

/**
 * As a data class, equality and hashCode use only promptState and appName; ratingPrompt is
 * declared in the body and is ignored by them.
 */
data class RatingPromptModel(
    private val promptState: PromptState,
    private val appName: String
) : BindingModels.BindingModel<CsListItemRatingPromptBinding>(
    R.layout.cs_list_item_rating_prompt,
    CsListItemRatingPromptBinding::bind
) {
    lateinit var ratingPrompt: RatingPrompt
    
    override fun onBindViewHolder(holder: BindingModels.BindingHolder<CsListItemRatingPromptBinding>) {
        super.onBindViewHolder(holder)
        
        val context = holder.binding.root.context
        holder.binding.run {
            // Skip is wired in every state but shown only in RATE and FEEDBACK.
            skip.setOnClickListener(this@RatingPromptModel::onLaterClick)
            
            // States other than these three set no text, visibility or listeners on the row.
            when(promptState) {
                PromptState.INITIAL -> {
                    // appName has " DEV" removed, so "Example DEV" appears as "Example".
                    label.text = context.getString(
                        R.string.cs_rating_prompt_label_initial_question,
                        appName.replace(" DEV", "")
                    )
                    negative.text = context.getString(R.string.cs_rating_prompt_action_not_really)
                    skip.visibility = View.GONE
                    
                    positive.setOnClickListener(this@RatingPromptModel::onLikeClick)
                    negative.setOnClickListener(this@RatingPromptModel::onDislikeClick)
                }
                PromptState.RATE -> {
                    label.text = context.getString(R.string.cs_rating_prompt_label_rate)
                    negative.text = context.getString(R.string.cs_rating_prompt_action_no_thanks)
                    skip.visibility = View.VISIBLE
                    
                    positive.setOnClickListener { onRateNowClick(context, it) }
                    negative.setOnClickListener(this@RatingPromptModel::onNoThanksClick)
                }
                PromptState.FEEDBACK -> {
                    label.text = context.getString(R.string.cs_rating_prompt_label_feedback)
                    negative.text = context.getString(R.string.cs_rating_prompt_action_no_thanks)
                    skip.visibility = View.VISIBLE
                    
                    positive.setOnClickListener { onFeedbackClick(context, it) }
                    negative.setOnClickListener(this@RatingPromptModel::onFeedbackNoThanksClick)
                }
                else -> {}
            }
        }
    }
    
    private fun onLaterClick(view: View) {
        ratingPrompt.onPostponed()
    }
    
    private fun onLikeClick(view: View) {
        ratingPrompt.onLiked()
    }
    
    private fun onDislikeClick(view: View) {
        ratingPrompt.onDisliked()
    }
    
    private fun onRateNowClick(context: Context, view: View) {
        // Dev builds open the store listing of the release package
        val httpUrl = "https://play.google.com/store/apps/details?id=" + context.applicationContext.packageName.replace(".dev", "")
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(httpUrl)
        // Restricts the view intent to the Play Store app package rather than any browser.
        intent.setPackage("com.android.vending")
        context.startActivity(intent)
        // The prompt is marked completed right after the store is launched, without knowing
        // whether a rating was given.
        ratingPrompt.onRatingCompleted()
    }
    
    private fun onNoThanksClick(view: View) {
        ratingPrompt.onDeclined()
    }
    
    /**
     * Requires the application object to be a ChalkBaseApplication, or the cast fails before
     * onRatingCompleted is reached.
     */
    private fun onFeedbackClick(context: Context, view: View) {
        (context.applicationContext as ChalkBaseApplication).showFeedback()
        ratingPrompt.onRatingCompleted()
    }
    
    private fun onFeedbackNoThanksClick(view: View) {
        // Declining feedback is reported the same way as declining to rate.
        ratingPrompt.onDeclined()
    }
}
