/*
 * Maps each email change to whether it is non-empty and shows or hides the next button; does
 * nothing when no view is attached.
 */
package app.login.emailfield

import app.extensions.bindBooleanActions
import base.BasePresenter
import io.reactivex.rxkotlin.addTo

class LoginEmailFieldPresenter() : BasePresenter<LoginEmailFieldView>() {
  fun bindNextButtonState() {
    val view = view ?: return

    view.emailChanges
        .map { it.isNotEmpty() }
        .bindBooleanActions(view::enableNextButton, view::disableNextButton)
        .addTo(disposables)
  }
}
