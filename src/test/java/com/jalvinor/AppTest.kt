/*
 * Robolectric tests that drive the screens against a python3 HTTP server on port 8090, the port of
 * the default BASE_URL. With trampoline schedulers, each request and its callback finish inside
 * the call that starts them, so asserts can follow at once. Work posted to the main looper, such
 * as the adapter's load-more listener, still needs idle(). Tests host fragments or start
 * activities, click views, and check ids, texts, toasts and started intents.
 */
package com.jalvinor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvinor.login.presenter.modle.bean.LoginStatusBean
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.bean.ApprenticeBean
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.*
import com.jalvinor.ui.ui.adapter.*
import com.jalvinor.ui.ui.fragment.ArticleFragment
import com.jalvinor.utils.rx.RxBus
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_article_detail.*
import kotlinx.android.synthetic.main.activity_center.*
import kotlinx.android.synthetic.main.activity_contribute.*
import kotlinx.android.synthetic.main.activity_input.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.io.File
import java.net.Socket

/** The jobs on the server stand-in of stubs/; Rx runs in line. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
            RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
            val server = ProcessBuilder("python3", "stubs/api_server.py").redirectError(File("target/api_server.log")).start()
            Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
            // Polls up to 50 times, 100 ms apart (about 5 s), until the port accepts a connection;
            // on timeout, setup still returns and requests then fail.
            repeat(50) { if (runCatching { Socket("127.0.0.1", 8090).close() }.isSuccess) return else Thread.sleep(100) }
        }
    }

    /**
     * Runs tasks queued on the main looper, such as the load-more listener the adapter posts while
     * binding its last row.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null) = Robolectric.buildActivity(type, intent).setup().get()

    private fun host(fragment: ArticleFragment) = fragment.also {
        start(AppCompatActivity::class.java).supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        idle()
    }

    private fun ids(fragment: Any?) = ((fragment as ArticleFragment).mRecyclerView.adapter as ArticleAdapter).data.map { it.article_id }

    private fun row(fragment: ArticleFragment, child: Int) = fragment.mRecyclerView.getChildAt(child)

    private fun text(list: ViewGroup, child: Int, id: Int) = list.getChildAt(child).findViewById<TextView>(id).text.toString()

    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity

    @Test
    fun articleListsPageRankRefreshAndShowErrors() {
        // Category 0: asserts the first-page ids in server order and a header TextView at child 0
        // showing today's count of 2.
        val fragment = host(ArticleFragment.newInstance(0))
        assertEquals(listOf(2, 1, 3, 4, 5), ids(fragment))
        assertEquals("今日更新2篇", (row(fragment, 0) as TextView).text)
        // Each scroll binds the last row, which posts load-more; idle runs it, and its request
        // completes in line.
        repeat(2) {
            fragment.mRecyclerView.scrollToPosition(ids(fragment).size)
            idle()
        }
        assertEquals(listOf(7, 0), listOf(ids(fragment).size, fragment.mPage))
        // Status 100 and 99 are posted while the fragment is attached, and 100 again after
        // removal; the list must then hold ids 6 and 7.
        RxBus.post(LoginStatusBean(100))
        RxBus.post(LoginStatusBean(99))
        fragment.requireFragmentManager().beginTransaction().remove(fragment).commitNow()
        RxBus.post(LoginStatusBean(100))
        assertEquals(listOf(6, 7), ids(fragment))
        assertEquals(listOf(6, 3, 1, 2, 4), ids(host(ArticleFragment.newInstance("week"))))
        assertEquals("暂无数据", (row(host(ArticleFragment.newInstance(9)), 0) as TextView).text)
        // The server rejects the period year, and the resulting showErr is expected to toast that
        // message.
        fragment.mPresenter!!.seniorityArticle("year", 1)
        assertEquals("bad request: KeyError('year')", toast())
    }

    @Test
    fun rowsShowTheirFieldsOpenShareDeleteAndGuide() {
        val fragment = host(ArticleFragment.newInstance(0))
        val activity = fragment.requireActivity()
        // Rows 1 and 2 of fragments 0 and 3 are checked for the high-price badge, the active label
        // and the read count; null means that row has no activeTextView.
        val highPrice = host(ArticleFragment.newInstance(3))
        val fields = listOf(row(fragment, 1), row(fragment, 2), row(highPrice, 1), row(highPrice, 2)).map { row ->
            listOf(R.id.highPiceView, R.id.activeTextView).map { row.findViewById<View>(it)?.isShown } + row.findViewById<TextView>(R.id.readTextView).text
        }
        assertEquals(listOf(listOf(false, null, "100条阅读"), listOf(false, true, "150条阅读"), listOf(true, true, "60条阅读"), listOf(true, false, "0条阅读")), fields)
        // A row click starts the detail activity; launching that intent checks that its web view
        // loaded article 1's detail URL.
        row(fragment, 2).performClick()
        assertEquals(ApiManager.detailUrl(1), shadowOf(start(ArticleDetailActivity::class.java, started(activity)).webView).lastLoadedUrl)
        row(fragment, 2).findViewById<View>(R.id.shareView).performClick()
        assertEquals(ApiManager.detailUrl(1), started(activity).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        // Clicking header row 0 and idling should add the guide layer as content's second child.
        // Clicking its highlight frame must open article 2 and leave content with one child.
        row(fragment, 0).performClick()
        idle()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        (content.getChildAt(1) as ViewGroup).getChildAt(0).performClick()
        assertEquals(listOf(2, 1), listOf(started(activity).getIntExtra("article_id", 0), content.childCount))
        row(host(ArticleFragment.newInstance("CONTRIBUTE", 1)), 0).performClick()
        assertEquals("审核通过后才可以分享！", toast())
        val collected = host(ArticleFragment.newInstance("COLLOCT"))
        // The long click opens the delete dialog. Its delete button must drop the row locally, and
        // re-fetching page 1 confirms the server deleted it too.
        assertTrue(row(collected, 0).performLongClick())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.deleteView).performClick()
        assertEquals(listOf(3), ids(collected))
        assertEquals(3, ApiManager.api.collectList(1).blockingFirst().data!!.single().article_id)
    }

    @Test
    fun contributionsShowThreeTabsPublishAndSearch() {
        val contribute = start(ContributeActivity::class.java)
        // Looks up ViewPager pages by FragmentPagerAdapter's tag format, android:switcher:<pager
        // id>:<position>.
        val tab = { position: Int -> ids(contribute.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.vp}:$position")) }
        assertEquals(listOf(10), tab(0))
        contribute.publishView.performClick()
        val publish = start(PublishActivity::class.java, started(contribute))
        // An empty field must toast and send nothing; a non-empty URL must get a 200 reply and
        // finish the activity.
        publish.sendView.performClick()
        assertEquals("请输入文章链接", toast())
        publish.inputEdit.setText("walk")
        publish.sendView.performClick()
        assertTrue(publish.isFinishing)
        contribute.vp.currentItem = 1
        assertEquals(listOf(14, 12), tab(1))
        contribute.searchView.performClick()
        val own = start(ArticleSearchActivity::class.java, started(contribute))
        // Toasts are reset before each search, so each result is that search's toast or else the
        // listed ids; an empty own-search should toast search_nothing.
        val found = listOf(own to "", own to "旅行", start(ArticleSearchActivity::class.java) to "旅行").map { (activity, key) ->
            ShadowToast.reset()
            activity.inputEdit.setText(key)
            activity.sendView.performClick()
            toast() ?: ids(activity.supportFragmentManager.findFragmentById(R.id.container))
        }
        assertEquals(listOf(own.getString(R.string.search_nothing), listOf(10), listOf(5)), found)
    }

    @Test
    fun centerShowsARowPerGivenTypeOrTheEmptyViewAndApprenticeRows() {
        val app = RuntimeEnvironment.getApplication()
        // The types are the first four values; the null and empty ones are dropped, leaving two
        // rows. The all-null list should show one child, the empty view.
        val lists = listOf(listOf("签到", null, "转发", "", "每日签到", "进度", "转发赚钱", "摇钱树"), List(8) { null }).map {
            CenterActivity.newInstance(app, it[0], it[1], it[2], it[3], it[4], it[5], it[6], it[7])
            start(CenterActivity::class.java, shadowOf(app).nextStartedActivity).recyclerview
        }
        assertEquals(listOf("签到", "转发赚钱"), listOf(text(lists[0], 0, R.id.typeView), text(lists[0], 1, R.id.msgView)))
        assertEquals(listOf(2, 1), lists.map { it.childCount })
        val apprentices = listOf("0" to "300.5", "12.5" to "300").map { ApprenticeBean().apply { bonus_amount = it.first; profit_total = it.second } }
        lists[0].adapter = ApprenticeAdapter().apply { setNewData(apprentices) }
        idle()
        assertEquals(listOf("已发完", "300+元", "12.5元", "300元"), (0..1).flatMap { listOf(text(lists[0], it, R.id.tv_bonus_grant), text(lists[0], it, R.id.profit_totalView)) })
    }
}
