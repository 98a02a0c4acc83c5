/*
 * Runs the app's five-tab main screen. Startup first checks for cached privacy consent, then
 * fetches the global Config through retryRequest. Once App.instance.config is set, executeConfig
 * builds the tabs once, adjusts the stored user based on the audit flag, and shows a one-time tip
 * and a once-per-day ad. mResource and mTabTitles are parallel lists filled in the same order;
 * each tab view's tag holds its index into both. The tab listener, changeTabStatus and onResume
 * all rely on that index, and the last index is always the user center page.
 */
package com.calvomex.mt.ui

import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.calvomex.mt.R
import com.calvomex.mt.adapter.MainPageAdapter
import com.calvomex.mt.bean.Config
import com.calvomex.mt.bean.OrderTip
import com.calvomex.mt.bean.User
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.ActivityMainBinding
import com.calvomex.mt.dialog.CommentDialog
import com.calvomex.mt.dialog.OrderTipDialog
import com.calvomex.mt.dialog.OrderTipSingleDialog
import com.calvomex.mt.dialog.PopAdDialog
import com.calvomex.mt.dialog.PrivateDialog
import com.calvomex.mt.dialog.QuestionTipDialog
import com.calvomex.mt.listener.OnCompleteListener
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.NetService
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.ui.fragment.UserCenterFragment
import com.calvomex.mt.utils.Cache
import com.calvomex.mt.utils.CommUtils
import com.umeng.analytics.MobclickAgent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date

class MainActivity : BaseActivity() {

	/**
	 * Null until initResource runs, so onResume checks it before touching the user center page.
	 */
	private var mAdapter: MainPageAdapter? = null
	/**
	 * Time of the last back press in milliseconds; starting at 0 means the first press always
	 * shows the hint instead of exiting.
	 */
	private var mExitTime: Long = 0
	/**
	 * Tab that currently has the selected look, so a switch restyles only the old and new tabs.
	 */
	private var mLastSelectedTab: TabLayout.Tab? = null
	/**
	 * Counts finished config attempts; it is reset to 0 on success, and from 5 onward retryRequest
	 * shows the failure view instead of requesting.
	 */
	var mTimes = 0

	private val binding: ActivityMainBinding by inflate()

	/**
	 * Each entry is a pair: index 0 is the unselected icon, index 1 the selected one.
	 */
	private val mResource = ArrayList<Array<Drawable>>()
	private val mTabTitles = ArrayList<String>()  //tab文字

	override fun initView() {
		binding.layoutTitle.search.visibility = View.VISIBLE

		val title = binding.layoutTitle.appTitle
		// Applies one absolute size from getFontSize(56) over the whole title text.
		val builder = SpannableString(title.text.toString())
		val span = AbsoluteSizeSpan(CommUtils.getFontSize(56))
		builder.setSpan(
			span, 0, title.text.length, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE
		)
		title.text = builder

		binding.layoutTitle.search.setOnClickListener {
			// Search stays inert until a config has been loaded.
			if (App.instance.config == null) {
				return@setOnClickListener
			}
			startActivity(Intent(this@MainActivity, SearchActivity::class.java))
		}

		// Without cached consent, the dialog runs first; on completion initView runs again, and it
		// reaches startLoadData only once the cached flag reads true.
		if (!Cache.get("hasReadPrivateProtocol", false)) {
			PrivateDialog(this, object : OnCompleteListener<Boolean> {
				override fun onComplete(t: Boolean) {
					initBasicData()
					initView()
				}
			}).show()
			return
		}
		startLoadData()
	}

	private fun startLoadData() {
		retryRequest()
	}

	override fun retryRequest() {
		// A config already held in App skips the network and goes straight to building the screen.
		if (App.instance.config != null) {
			executeConfig()
			return
		}
		showLoading()
		// After five counted attempts the request is no longer sent and the failure view is shown.
		if (mTimes >= 5) {
			dismissLoading()
			showFailView(
				R.mipmap.icon_failed, "加载遇到了一丢丢问题", "联系客服", 0
			)
			return
		}

		// 请求全局配置信息
		showLoading()
		NetService.instance.dataService.initApp().subscribeOn(Schedulers.newThread())
			.observeOn(AndroidSchedulers.mainThread()).subscribe(
				object : SuccessConsumer<Response<Config>>(this) {
					override fun onResult(response: Response<Config>) {
						// Every answered request counts as an attempt, including a successful one
						// before the reset below.
						mTimes++
						if (response.code == 200 && response.data != null && !CommUtils.isEmpty(
								response.data?.features
							)
						) {
							mTimes = 0
							App.instance.config = response.data!!
							executeConfig()
							// initBasicInfo runs only outside audit mode.
							if (!response.data!!.isAudit) {
								// 保存基础信息
								App.instance.initBasicInfo()
							}
						} else {
							showDefaultFailView()
						}
					}

					override fun fail(response: Response<Config>) {
						super.fail(response)
						showDefaultFailView()
					}
				}, object : ErrorConsumer(this) {
					override fun onError() {
						showDefaultFailView()
						mTimes++
					}
				}
			)
	}

	fun executeConfig() {
		// Both callers run this only after config is set, so the non-null assertion holds.
		val config = App.instance.config!!
		startInitUi()
		// In audit mode the user is loaded for the fixed uid. Outside audit mode, a stored user
		// with that same uid is cleared from memory and from the cache.
		if (config.isAudit) {
			// 在审核期间用第二登录用户刷新用户信息
			requestUserInfo()
		} else {
			if (App.instance.user != null && App.instance.user!!.uid == "2210585205825") { // 退出
				App.instance.user = null
				Cache.delete("user")
			}
		}

		showTipDialog()

		// 弹出广告框
		val popAd = config.popAd
		// The cache key is the ad id joined to today's yyyy-MM-dd date. For example, ad id 7 gives
		// "7" followed by the day, so each ad shows at most once per calendar day.
		val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
		if (popAd != null) {
			val key = popAd.id + simpleDateFormat.format(Date())
			// The flag is stored before the dialog shows, so a repeated executeConfig the same day
			// does not show the ad again.
			if (!Cache.get(key, false)) {
				Cache.put(key, true)
				PopAdDialog(this, config.popAd!!).show()
			}
		}
	}

	private fun startInitUi() {
		// Guards against rebuilding the tabs when executeConfig runs again, because the resource
		// list is filled only once.
		if (CommUtils.isEmpty(mResource)) {
			initParams()
			initResource()
		}
	}

	private fun initLocalIcons() {
		// Insertion order fixes the tab indices: index 2 is the tab that hides the title bar, and
		// the last entry is the user center.
		var content = arrayOf(
			resources.getDrawable(R.mipmap.icon_main_normal),
			resources.getDrawable(R.mipmap.icon_main_pressed)
		)
		mResource.add(content)
		mTabTitles.add("首页")

		content = arrayOf(
			resources.getDrawable(R.mipmap.tab_coutique_gray),
			resources.getDrawable(R.mipmap.tab_coutique_pink)
		)
		mResource.add(content)
		mTabTitles.add("逛逛")

		content = arrayOf(
			resources.getDrawable(R.mipmap.icon_perference_normal),
			resources.getDrawable(R.mipmap.icon_perference_pressed)
		)
		mResource.add(content)
		mTabTitles.add("榜单")


		content = arrayOf(
			resources.getDrawable(R.mipmap.icon_menu_circle_normal),
			resources.getDrawable(R.mipmap.icon_menu_circle_red)
		)
		mResource.add(content)
		mTabTitles.add("线报")

		content = arrayOf(
			resources.getDrawable(R.mipmap.tab_user_normal),
			resources.getDrawable(R.mipmap.tab_user_pressed)
		)
		mResource.add(content)
		mTabTitles.add("我的")
	}

	private fun initResource() {
		if (mResource.size == 0) {
			initLocalIcons()
		}
		mAdapter = MainPageAdapter(supportFragmentManager)
		binding.viewPager.adapter = mAdapter
		binding.tab.setupWithViewPager(binding.viewPager)
		// Sets the limit to the tab count so every page stays in memory instead of being recreated
		// while paging.
		binding.viewPager.offscreenPageLimit = mTabTitles.size
		// Clears the tabs setupWithViewPager created from the adapter, so only the custom views
		// added below remain.
		binding.tab.removeAllTabs()
		var i = 0
		val mTabTitleSize = mTabTitles.size
		while (i < mTabTitleSize) {
			val mTabView = LayoutInflater.from(this).inflate(R.layout.item_main_tab, null)
			val mTabIcon = mTabView.findViewById<ImageView>(R.id.icon)
			mTabIcon.setImageDrawable(mResource[i][0])
			val mTabText = mTabView.findViewById<TextView>(R.id.text)
			mTabText.text = mTabTitles[i]
			val builder = SpannableString(mTabText.text.toString())
			val span = AbsoluteSizeSpan(CommUtils.getFontSize(40))
			builder.setSpan(
				span, 0, mTabText.text.length, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE
			)
			mTabText.text = builder
			// The index stored here is how the listener and changeTabStatus find the tab's icons
			// and title.
			mTabView.tag = i
			// Tab 0 starts with the selected icon and color to match mLastSelectedTab.
			if (i == 0) {
				mTabIcon.setImageDrawable(mResource[i][1])
				mTabText.setTextColor(resources.getColor(R.color.main_color))
			}
			binding.tab.addTab(binding.tab.newTab().setCustomView(mTabView))
			i++
		}
		mLastSelectedTab = binding.tab.getTabAt(0)
		binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
			override fun onTabSelected(tab: TabLayout.Tab) {
				// Selecting the already styled tab does nothing, including skipping the order tip
				// request.
				if (tab === mLastSelectedTab) {
					return
				}
				val index = tab.customView!!.tag as Int
				// Index 2 hides the whole title bar. The last tab keeps the bar but hides the
				// title and search, and refreshes user info when the login check passes.
				if (index == 2) {
					binding.layoutTitle.root.visibility = View.GONE
				} else if (index == mTabTitles.size - 1) {
					binding.layoutTitle.root.visibility = View.VISIBLE
					if (CommUtils.checkLogin(this@MainActivity)) {
						(mAdapter!!.getItem(
							mTabTitles.size - 1
						) as UserCenterFragment).requestUserInfo()
					}
					binding.layoutTitle.appTitle.visibility = View.INVISIBLE
					binding.layoutTitle.search.visibility = View.INVISIBLE
				} else {
					binding.layoutTitle.root.visibility = View.VISIBLE
					binding.layoutTitle.appTitle.visibility = View.VISIBLE
					binding.layoutTitle.search.visibility = View.VISIBLE

				}
				// The previous tab goes back to the unselected look, then the new tab takes the
				// selected one.
				if (mLastSelectedTab != null) {
					changeTabStatus(mLastSelectedTab!!, false)
				}
				// Each switch to a different tab also requests order tips.
				mLastSelectedTab = tab
				changeTabStatus(mLastSelectedTab!!, true)
				// 请求订单提示
				requestOrderTip()
			}

			override fun onTabReselected(tab: TabLayout.Tab) {}
			override fun onTabUnselected(tab: TabLayout.Tab) {}
		})
	}

	/**
	 * Swaps the icon and color and rebuilds the title span: 48 when selected, 38 otherwise, both
	 * scaled through getFontSize.
	 */
	private fun changeTabStatus(tab: TabLayout.Tab, isSelected: Boolean) {
		val index = tab.customView!!.tag as Int
		val mTabIcon = tab.customView!!.findViewById<ImageView>(R.id.icon)
		val mTabText = tab.customView!!.findViewById<TextView>(R.id.text)
		val textSize: Int
		if (isSelected) {
			mTabIcon.setImageDrawable(mResource[index][1])
			mTabText.setTextColor(resources.getColor(R.color.main_color))
			textSize = 48
		} else {
			mTabIcon.setImageDrawable(mResource[index][0])
			mTabText.setTextColor(resources.getColor(R.color.default_text_color))
			textSize = 38
		}
		mTabText.text = mTabTitles[index]
		val builder = SpannableString(mTabText.text.toString())
		val span = AbsoluteSizeSpan(CommUtils.getFontSize(textSize))
		builder.setSpan(
			span, 0, mTabText.text.length, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE
		)
		mTabText.text = builder
	}

	private fun initParams() {
		// Set true when the tabs are first built and cleared in onDestroy.
		App.instance.isStartMainActivity = true
	}

	override fun onResume() {
		super.onResume()
		// On every resume after the tabs exist, the user center page refreshes; the cast relies on
		// the last page being a UserCenterFragment.
		if (mAdapter != null) {
			(mAdapter!!.getItem(mTabTitles.size - 1) as UserCenterFragment).requestUserInfo()
		}
		// The comment prompt is checked only for a logged-in user whose uid is not the fixed one.
		if (App.instance.user != null && App.instance.user!!.uid != "2210585205825") {
			requestShowComment()
		}
	}

	private fun showTipDialog() {
		// Shown at most once ever, only with a loaded config and outside audit mode; the flag is
		// saved right after showing.
		if (!Cache.get("has_tip", false) && App.instance.config != null && !App.instance.config!!.isAudit) {
			QuestionTipDialog(
				this,
				"温馨提示",
				"感谢您使用美兔优选，如果您在使用过程中遇到任何问题，或者需要一些功能需求，请与我们的官方客服联系。对于有价值的意见反馈，我们将适当提供红包奖励，感谢亲们对美兔的关注。"
			).show()
			Cache.put("has_tip", true)
		}
	}

	/**
	 * 判断是否显示评论引导框
	 */
	private fun requestShowComment() {
		coreService.requestShowComment().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
			object : SuccessConsumer<Response<Int>>(this) {
				override fun onResult(response: Response<Int>) {
					dismissLoading()
					if (response.data == null) {
						CommUtils.log("return data is null")
						return
					}
					// Only a value of 1 opens the comment dialog; any other value is ignored.
					if (response.data == 1) {
						showComment()
					}
				}

				override fun fail(response: Response<Int>) {
					dismissLoading()
					CommUtils.toast(response.msg)
				}
			}, object : ErrorConsumer(this) {
				override fun onError() {
					dismissLoading()
				}
			})
	}

	fun showComment() {
		CommentDialog(this).show()
	}

	override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
			// The first press records the time and shows the hint. A second press within 2000 ms
			// reports to analytics and finishes. For example, presses at 10000 and 11500 ms differ
			// by 1500, so the app exits.
			if (System.currentTimeMillis() - mExitTime > 2000) {
				CommUtils.toast("再按一次退出")
				mExitTime = System.currentTimeMillis()
			} else {
				MobclickAgent.onKillProcess(application)
				finishAfterTransition()
			}
			return true
		}
		return super.onKeyDown(keyCode, event)
	}

	/**
	 * 刷新用户信息
	 */
	private fun requestUserInfo() {
		// Fetches the user for the fixed uid with an empty second argument; a non-null result
		// replaces both the in-memory user and the cached "user" entry.
		coreService.userInfo("2210585205825", "").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				object : SuccessConsumer<Response<User>>(this) {
					override fun onResult(response: Response<User>) {
						dismissLoading()
						if (response.data == null) {
							CommUtils.log("return data is null")
							return
						}
						val user = response.data!!
						App.instance.user = user
						Cache.put("user", user)
					}

					override fun fail(response: Response<User>) {
						dismissLoading()
						CommUtils.toast(response.msg)
					}
				}, object : ErrorConsumer(this) {
					override fun onError() {
						dismissLoading()
					}
				})
	}

	/**
	 * 请求订单提示
	 */
	private fun requestOrderTip() {
		coreService.requestOrderTip().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
			object : SuccessConsumer<Response<List<OrderTip>>>(this) {
				override fun onResult(response: Response<List<OrderTip>>) {
					dismissLoading()
					if (response.data == null) {
						CommUtils.log("return data is null")
						return
					}
					val list = response.data!!
					if (!CommUtils.isEmpty(list)) {
						// One tip opens the single-tip dialog, several open the list dialog, and
						// an empty list shows nothing.
						if (list.size == 1) {
							OrderTipSingleDialog(this@MainActivity, list[0]).show()
						} else {
							OrderTipDialog(this@MainActivity, list).show()
						}
					}
				}

				override fun fail(response: Response<List<OrderTip>>) {
					dismissLoading()
					CommUtils.toast(response.msg)
				}
			}, object : ErrorConsumer(this) {
				override fun onError() {
					dismissLoading()
				}
			})
	}

	override fun onDestroy() {
		// The flag is cleared before the base class tears down.
		App.instance.isStartMainActivity = false
		super.onDestroy()
	}

	override fun initData() {}
}
