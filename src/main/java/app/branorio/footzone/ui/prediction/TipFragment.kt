/*
 * Builds a tabbed pager of five tip lists, one for each day from today through four days ahead.
 * Each page is a TipListFragment that gets a URL built from the tips root and the day as a
 * yyyyMMdd string. The tab layout is then linked to the pager. Only initView does any work; the
 * other lifecycle overrides are empty, apart from the framework onCreateView, which inflates the
 * layout.
 */
package app.branorio.footzone.ui.prediction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import app.branorio.footzone.DateTimeUtil
import app.branorio.footzone.R
import app.branorio.footzone.ViewPagerAdapter
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.data.model.Setting
import app.branorio.footzone.ui.base.BaseVMFragment

import com.google.android.material.tabs.TabLayout

class TipFragment : BaseVMFragment<TipViewModel>() {

    override fun getLayoutResId(): Int = R.layout.fragment_tip

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(getLayoutResId(), container, false)

    override fun onCreateView() {

    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onViewCreated() {
    }

    override fun onLoadData() {
    }

    override fun initData() {
    }

    override fun initView() {
        // requireView throws if the fragment has no view yet, so this must run after onCreateView
        // has returned one.
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        setupViewPager(viewPager)
    }
    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = ViewPagerAdapter(childFragmentManager)
        // Falls back to a default Setting's tips_url when DataHelper.setting, or its tips_url, is
        // null.
        val root = DataHelper.setting?.tips_url ?: Setting().tips_url
        // The number is a day offset from today. The yyyyMMdd strings identify each page's day,
        // and the dd MMM strings become titles for the three later days.
        val todayStr: String = DateTimeUtil.getDate(0, "yyyyMMdd")
        val tomorrowStr: String = DateTimeUtil.getDate(1, "yyyyMMdd")
        val nextDayStr: String = DateTimeUtil.getDate(2, "yyyyMMdd")
        val nextDay2Str: String = DateTimeUtil.getDate(3, "yyyyMMdd")
        val nextDay3Str: String = DateTimeUtil.getDate(4, "yyyyMMdd")
        val nextDayTitle: String = DateTimeUtil.getDate(2, "dd MMM")
        val nextDay2Title: String = DateTimeUtil.getDate(3, "dd MMM")
        val nextDay3Title: String = DateTimeUtil.getDate(4, "dd MMM")

            // Today uses the bare root, tomorrow adds "tomorrow/", and each later day adds its
            // yyyyMMdd string and a slash.
            adapter.addFragment(
                TipListFragment.newInstance(root, todayStr),
                "Today"
            )
            adapter.addFragment(
                TipListFragment.newInstance(
                    root + "tomorrow/",
                    tomorrowStr
                ), "Tomorow"
            )
            adapter.addFragment(
                TipListFragment.newInstance(
                    root + nextDayStr + "/",
                    nextDayStr
                ), nextDayTitle
            )
            adapter.addFragment(
                TipListFragment.newInstance(
                    root + nextDay2Str + "/",
                    nextDay2Str
                ), nextDay2Title
            )
            adapter.addFragment(
                TipListFragment.newInstance(
                    root + nextDay3Str + "/",
                    nextDay3Str
                ), nextDay3Title
            )

        // With five pages, a limit of 5 keeps every list alive once it is created, so swiping back
        // does not rebuild pages.
        viewPager.offscreenPageLimit = 5
        viewPager.adapter = adapter
        requireView().findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(requireView().findViewById(R.id.viewPager))
    }
}
