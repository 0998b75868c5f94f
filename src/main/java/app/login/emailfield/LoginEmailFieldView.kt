/*
 * Presenter-facing contract: next-button toggles and a stream of the current email text.
 */
package app.login.emailfield

import io.reactivex.Observable
import mvp.MvpView

interface LoginEmailFieldView : MvpView {
  fun enableNextButton()
  fun disableNextButton()

  val emailChanges: Observable<String>
}
