/*
 * Hosts six category list pages in a ViewPager that stays in step with a tab strip, plus a publish
 * button and a region picker. onViewCreated first fills mFragmentList and then runs initTabbar,
 * which builds the tabs, links tab and pager selection both ways and sets an adapter that serves
 * pages from that list. A region chosen in XuanZeDiQuActivity comes back under request code 998.
 * Its name is shown in dizhi_tv, and its id is passed to every page through onMyReFresh, which
 * reloads that page's list.
 */
package npay.npay.yinmengyuan.fragment.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.FaBuActivity
import com.fenroren.zhwlqsj.activity.activity.xuanze.XuanZeDiQuActivity
import com.fenroren.zhwlqsj.activity.entity.TabEntity
import com.fenroren.zhwlqsj.utils.shiming

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_shequfuwu.*

class SheQuFragmentback : Fragment() {
    /**
     * tabbar标题
     */
    lateinit var tabbarTitles: List<String>

    // The pager adapter reads pages from this list by position, so it must be filled before the
    // adapter is set.
    val mFragmentList: ArrayList<Fragment> = ArrayList<Fragment>()

    // Each page is created once per host instance and given its type argument here; the string is
    // passed on unchanged as the type filter of that page's list request.
    var quanBuFragment: SheQuFuWuFenLeiFragment = SheQuFuWuFenLeiFragment().newInstance("")
    var gangCaiFragment: SheQuFuWuFenLeiFragment = SheQuFuWuFenLeiFragment().newInstance("0")
    var jianCaiFragment: SheQuFuWuFenLeiFragment = SheQuFuWuFenLeiFragment().newInstance("1")
    var zhaoMuFragment: SheQuFuWuFenLeiFragment = SheQuFuWuFenLeiFragment().newInstance("2")
    var qiTaFragment: SheQuFuWuFenLeiFragment = SheQuFuWuFenLeiFragment().newInstance("3")
    var wodeFragment: SheQuFuWuFenLeiFragment = SheQuFuWuFenLeiFragment().newInstance("100")
    // Tab entries built from tabbarTitles; clearing them in initTabbar keeps a recreated view from
    // appending a second set of tabs.
    private val mTabEntities = ArrayList<CustomTabEntity>()

    //设置fragment
    private fun setFragment() {
        // Insertion order sets page positions 0 to 5, matching the titles in initTabbar. A new
        // view starts the list anew.
        mFragmentList.clear()
        mFragmentList.add(quanBuFragment);
        mFragmentList.add(gangCaiFragment);
        mFragmentList.add(jianCaiFragment);
        mFragmentList.add(zhaoMuFragment);
        mFragmentList.add(qiTaFragment);
        mFragmentList.add(wodeFragment);
    }

    private fun initTabbar() {
        // The six titles map one to one onto mFragmentList order, so the tab count and page count
        // must stay equal or a tab would point at a page that does not exist.
        tabbarTitles = listOf("全部", "钢材市场", "建材市场", "招募·服务", "社区·店铺", "我的")
        mTabEntities.clear()
        for (tabTitle in tabbarTitles) {
            mTabEntities.add(TabEntity(tabTitle, 0, 0))
        }
        shequfenlei_tab.setTabData(mTabEntities)
        // With a limit of 6, ViewPager keeps up to six pages on each side of the current one, so
        // all six pages stay alive once created instead of being torn down on switches.
        vp_guanli!!.setOffscreenPageLimit(6)
        shequfenlei_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Passing false jumps straight to the page without the scroll animation.
                vp_guanli!!.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {

            }
        })
        vp_guanli!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Swipes move the tab indicator, while the tab listener above moves the pager, so
                // both stay on the same position.
                shequfenlei_tab.setCurrentTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // The adapter uses childFragmentManager, so the pages belong to this fragment rather than
        // to the activity.
        vp_guanli!!.setAdapter(object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return mFragmentList[position]
            }

            override fun getCount(): Int {
                return mFragmentList.size
            }
        })
        // Both tab and pager start on the first page.
        shequfenlei_tab.setCurrentTab(0)
        vp_guanli!!.setCurrentItem(0, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.activity_shequfuwu, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFragment()
        initTabbar()
        faburight_tv.text = "发布"
        faburight_tv.visibility = View.VISIBLE
        //发布
        faburight_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // FaBuActivity is opened only when shiming returns true for this fragment's
                // context.
                if (shiming(this@SheQuFragmentback.context!!)) {
                    val inn = Intent(this@SheQuFragmentback.context, FaBuActivity::class.java)
                    startActivity(inn)
                }
            }
        })

        dizhi_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val inn = Intent(this@SheQuFragmentback.context, XuanZeDiQuActivity::class.java)
                // 998 is the request code that onActivityResult matches below.
                startActivityForResult(inn, 998)
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 998) {
            if (Activity.RESULT_OK == resultCode) {
                // On RESULT_OK the picker is expected to return an intent, since data is
                // force-unwrapped here.
                val dizhi = data!!.getStringExtra("diqu")
                // A null or empty region name falls back to the prompt text instead of blanking
                // the field.
                if (dizhi == null || dizhi.isEmpty()) {
                    dizhi_tv.text = "请选择地址"
                } else {
                    dizhi_tv.text = dizhi
                }

                val dizhiid = data.getStringExtra("diquid")

                // All six pages receive the same region id, including pages that have not been
                // shown yet.
                quanBuFragment.onMyReFresh(dizhiid)
                gangCaiFragment.onMyReFresh(dizhiid)
                jianCaiFragment.onMyReFresh(dizhiid)
                zhaoMuFragment.onMyReFresh(dizhiid)
                qiTaFragment.onMyReFresh(dizhiid)
                wodeFragment.onMyReFresh(dizhiid)

            }
        }
    }
}
