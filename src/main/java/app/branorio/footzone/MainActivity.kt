/*
 * Main screen on BaseActivity: supplies its layout, sets the title to the app name and fills a
 * view pager with Home, Tips and Chat fragments, its tab strip labelled from the adapter's titles.
 */
package app.branorio.footzone

import androidx.viewpager.widget.ViewPager

import app.branorio.footzone.ui.base.BaseActivity
import app.branorio.footzone.ui.chat.ChatFragment
import app.branorio.footzone.ui.home.HomeFragment
import app.branorio.footzone.ui.prediction.TipFragment

import com.google.android.material.tabs.TabLayout

/**
 * The three top screens, each a page of the view pager under its tab.
 */
class MainActivity : BaseActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_main

    override fun initView() {
        titleName = getString(R.string.app_name)
        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        val adapter = ViewPagerAdapter(supportFragmentManager)
        adapter.addFragment(HomeFragment(), "Home")
        adapter.addFragment(TipFragment(), "Tips")
        adapter.addFragment(ChatFragment(), "Chat")
        // With three pages, a limit of 3 keeps every page's fragment alive, so switching tabs does
        // not rebuild one.
        viewPager.offscreenPageLimit = 3
        viewPager.adapter = adapter
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)
    }

    override fun initData() {
    }
}
