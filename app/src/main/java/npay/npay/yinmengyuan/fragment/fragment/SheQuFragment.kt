/*
 * Hosts a six-page pager of SheQuFuWuFenLeiFragment pages, switched by six text tabs, plus a
 * publish button and an address picker. onViewCreated fills mFragmentList before initTabbar
 * attaches the adapter, so the pager sees all six pages. The publish tap asks UserMapper.getIsCard
 * for the user's status and, depending on is_card, opens FaBuActivity or shows one of two dialogs
 * that share the alertDialog2 field. The address picker returns through onActivityResult with
 * request code 998, which updates the address label and passes the chosen region id to every page
 * through onMyReFresh.
 */
package npay.npay.yinmengyuan.fragment.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.flyco.tablayout.listener.CustomTabEntity
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.FaBuActivity
import com.fenroren.zhwlqsj.activity.activity.KeFuActivity
import com.fenroren.zhwlqsj.activity.activity.ShiMingActivity
import com.fenroren.zhwlqsj.activity.activity.xuanze.XuanZeDiQuActivity
import com.fenroren.zhwlqsj.activity.bean.TanBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack
import com.fenroren.zhwlqsj.view.NoScrollViewPager

import npay.npay.yinmengyuan.mapper.UserMapper

class SheQuFragment : Fragment() {

    /**
     * Holds the one dialog used by both tanchuang1 and tanchuang2, so a new prompt can dismiss
     * whichever one is already showing.
     */
    var alertDialog2: AlertDialog? = null


    lateinit var tabbarTitles: List<String>

    /**
     * Backs the pager adapter: getItem and getCount read this list directly, so its order decides
     * which page each index shows.
     */
    val mFragmentList = java.util.ArrayList<Fragment>()
    /**
     * The six pages are fields, so the same instances live as long as this fragment, including
     * when its view is rebuilt. onActivityResult refreshes these exact objects. Each one gets its
     * own string argument: "", "0" to "3", or "100".
     */
    var quanBuFragment: SheQuFuWuFenLeiFragment = SheQuFuWuFenLeiFragment().newInstance("")
    var gangCaiFragment: SheQuFuWuFenLeiFragment = SheQuFuWuFenLeiFragment().newInstance("0")
    var jianCaiFragment: SheQuFuWuFenLeiFragment = SheQuFuWuFenLeiFragment().newInstance("1")
    var zhaoMuFragment: SheQuFuWuFenLeiFragment = SheQuFuWuFenLeiFragment().newInstance("2")
    var qiTaFragment: SheQuFuWuFenLeiFragment = SheQuFuWuFenLeiFragment().newInstance("3")
    var wodeFragment: SheQuFuWuFenLeiFragment = SheQuFuWuFenLeiFragment().newInstance("100")

    private val mTabEntities = ArrayList<CustomTabEntity>()


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_shequfuwu_xiugai, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters here. The list must be full before initTabbar sets the adapter, because
        // the adapter reads its size when it is attached.
        setFragment()
        initTabbar()

        requireView().findViewById<TextView>(R.id.faburight_tv).text = "发布"
        requireView().findViewById<TextView>(R.id.faburight_tv).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.faburight_tv).setOnClickListener {

            // The status is fetched again on every tap, using the stored user's token. The !!
            // means a stored user must exist when the button is pressed.
            UserMapper.getIsCard(BaseApplication.getUser(requireContext())!!.user_token, object : OkGoStringCallBack<TanBean>
            (requireContext(), TanBean::class.java, false) {

                // Branches on is_card: "0" shows the waiting-for-review dialog, "3" shows the
                // verification prompt, and "1" opens the publish screen. Any other value does
                // nothing visible.
                override fun onSuccess2Bean(bean1: TanBean) {

                    if (bean1.data.is_card == "0") {
                        tanchuang2()

                    } else if (bean1.data.is_card == "3") {//3&&0是 前后台没有审核通过
                        tanchuang1()

                    } else if (bean1.data.is_card == "1") {

                        val inn = Intent(getContext(), FaBuActivity::class.java)
                        startActivity(inn)
                    }


                }
            })

        }

        // Request code 998 is the one onActivityResult matches to read the chosen region.
        requireView().findViewById<TextView>(R.id.dizhi_tv).setOnClickListener {

            val inn = Intent(getContext(), XuanZeDiQuActivity::class.java)
            startActivityForResult(inn, 998)
        }


    }


    private fun setFragment() {

        // List order is the page index. Tab clicks in initTabbar select pages 0 to 5, so this
        // order must match the tab labels. A new view starts the list anew.
        mFragmentList.clear()
        mFragmentList.add(quanBuFragment)
        mFragmentList.add(gangCaiFragment)
        mFragmentList.add(jianCaiFragment)
        mFragmentList.add(zhaoMuFragment)
        mFragmentList.add(qiTaFragment)
        mFragmentList.add(wodeFragment)
    }

    private fun initTabbar() {
        // Each tab handler follows the same steps: clear all six colours, highlight itself with
        // color4, then jump to its page without animation. The index must match the position set
        // in setFragment.
        requireView().findViewById<TextView>(R.id.quanbu).setOnClickListener {
            resetStyle()
            requireView().findViewById<TextView>(R.id.quanbu).setTextColor(resources.getColor(R.color.color4))

            requireView().findViewById<NoScrollViewPager>(R.id.vp_guanli).setCurrentItem(0, false)
        }
        requireView().findViewById<TextView>(R.id.gangcaishichagn).setOnClickListener {
            resetStyle()
            requireView().findViewById<TextView>(R.id.gangcaishichagn).setTextColor(resources.getColor(R.color.color4))

            requireView().findViewById<NoScrollViewPager>(R.id.vp_guanli).setCurrentItem(1, false)
        }
        requireView().findViewById<TextView>(R.id.jiancaishichang).setOnClickListener {
            resetStyle()
            requireView().findViewById<TextView>(R.id.jiancaishichang).setTextColor(resources.getColor(R.color.color4))

            requireView().findViewById<NoScrollViewPager>(R.id.vp_guanli).setCurrentItem(2, false)
        }
        requireView().findViewById<TextView>(R.id.zhaopingfuwu).setOnClickListener {
            resetStyle()
            requireView().findViewById<TextView>(R.id.zhaopingfuwu).setTextColor(resources.getColor(R.color.color4))

            requireView().findViewById<NoScrollViewPager>(R.id.vp_guanli).setCurrentItem(3, false)
        }
        requireView().findViewById<TextView>(R.id.shequdianpu).setOnClickListener {
            resetStyle()
            requireView().findViewById<TextView>(R.id.shequdianpu).setTextColor(resources.getColor(R.color.color4))

            requireView().findViewById<NoScrollViewPager>(R.id.vp_guanli).setCurrentItem(4, false)
        }
        requireView().findViewById<TextView>(R.id.wode).setOnClickListener {
            resetStyle()
            requireView().findViewById<TextView>(R.id.wode).setTextColor(resources.getColor(R.color.color4))

            requireView().findViewById<NoScrollViewPager>(R.id.vp_guanli).setCurrentItem(5, false)
        }

        // With six pages, a limit of 6 keeps every page retained once it is created, so switching
        // tabs does not tear down page views.
        requireView().findViewById<NoScrollViewPager>(R.id.vp_guanli).setOffscreenPageLimit(6)
        // Uses childFragmentManager because the pages are nested inside this fragment. getItem
        // hands back the stored instances by index instead of building new ones.
        requireView().findViewById<NoScrollViewPager>(R.id.vp_guanli).adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(i: Int): Fragment {
                return mFragmentList[i]
            }

            override fun getCount(): Int {
                return mFragmentList.size
            }
        }

        // Opens on page 0. No tab colour is set here, so the first highlight comes from the
        // layout's own text colours.
        requireView().findViewById<NoScrollViewPager>(R.id.vp_guanli).setCurrentItem(0, false)


    }

    /**
     * Sets all six tabs back to textcolor, so the caller only has to recolour the tab that was
     * tapped.
     */
    private fun resetStyle() {
        requireView().findViewById<TextView>(R.id.quanbu).setTextColor(resources.getColor(R.color.textcolor))
        requireView().findViewById<TextView>(R.id.gangcaishichagn).setTextColor(resources.getColor(R.color.textcolor))
        requireView().findViewById<TextView>(R.id.jiancaishichang).setTextColor(resources.getColor(R.color.textcolor))
        requireView().findViewById<TextView>(R.id.zhaopingfuwu).setTextColor(resources.getColor(R.color.textcolor))
        requireView().findViewById<TextView>(R.id.shequdianpu).setTextColor(resources.getColor(R.color.textcolor))
        requireView().findViewById<TextView>(R.id.wode).setTextColor(resources.getColor(R.color.textcolor))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            998 -> {
                // Only RESULT_OK is handled. A cancelled picker leaves both the label and the
                // pages unchanged.
                if (Activity.RESULT_OK == resultCode) {

                    val dizhi = data!!.getStringExtra("diqu")
                    // A missing or empty region name shows the select-address placeholder instead
                    // of a blank label.
                    if (dizhi.isNullOrEmpty()) {
                        requireView().findViewById<TextView>(R.id.dizhi_tv).text = "请选择地址"
                    } else {
                        requireView().findViewById<TextView>(R.id.dizhi_tv).text = dizhi
                    }

                    // The region id is required, as the !! shows. It goes to all six pages, not
                    // just the visible one, so every tab filters by the new region.
                    val dizhiid = data.getStringExtra("diquid")!!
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

    fun tanchuang1() {

        // Dismissing the earlier dialog first keeps at most one status dialog on screen when the
        // button is tapped again.
        if (alertDialog2 != null) {
            alertDialog2!!.dismiss()
        }
        alertDialog2 = null

        // Cannot be cancelled, so the user has to press the button. Pressing it opens
        // ShiMingActivity, while the dialog's own default button handling closes it.
        alertDialog2 = AlertDialog.Builder(requireContext())
                .setTitle("请实名认证")
                .setMessage("实名认证前无法获取全部功能")
                .setCancelable(false)
                .setPositiveButton("确定", { dialog, which ->
                    val inn = Intent(getContext(), ShiMingActivity::class.java)
                    startActivity(inn)
                })
                .show()
    }

    fun tanchuang2() {
        if (alertDialog2 != null) {
            alertDialog2!!.dismiss()
        }
        alertDialog2 = null
        // Also cannot be cancelled. The positive button only closes the dialog, and the negative
        // button opens KeFuActivity.
        alertDialog2 = AlertDialog.Builder(requireContext())
                .setTitle("实名认证审核中")
                .setMessage("等待实名认证通过")
                .setCancelable(false)
                .setPositiveButton("确定", { dialog, which -> })
                .setNegativeButton("联系客服", { dialog, which ->
                    val inn = Intent(getContext(), KeFuActivity::class.java)
                    startActivity(inn)
                })
                .show()
    }

}
