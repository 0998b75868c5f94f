package ui

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.welretra.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PickerDialogsTest {

    /** A screen whose items each have their own color. */
    class Colors : Fragment(), PickerDialogs.PickerListener {
        override fun getCount(request: Int) = 2
        override fun getItem(request: Int, position: Int) = PickerDialogs.PickerItem("$position", color = listOf(Color.RED, Color.BLUE)[position])
        override fun onItemsSelected(picker: DialogFragment, request: Int, selected: List<Int>) {}
    }

    @Test
    fun eachRowKeepsItsOwnColorAndAPickerWithoutListenerStillSavesItsState() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val host = Colors()
        screen.get().supportFragmentManager.beginTransaction().add(host, "colors").commitNow()
        val picker = PickerDialogs.create(false, 1, emptyList(), host.resources)
        picker.showNow(host.childFragmentManager, "picker")
        val list = picker.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 500, 500)
        assertEquals(listOf(Color.RED, Color.BLUE), (0..1).map { (list.getChildAt(it).findViewById<ImageView>(R.id.icon).drawable as GradientDrawable).color!!.defaultColor })

        // The activity is no listener: this picker makes no view.
        PickerDialogs.create(false, 2, emptyList(), host.resources).showNow(screen.get().supportFragmentManager, "bare")
        screen.pause().stop().saveInstanceState(Bundle())
    }
}
