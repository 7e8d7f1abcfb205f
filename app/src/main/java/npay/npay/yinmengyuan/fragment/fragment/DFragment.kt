/*
 * Builds the account screen: it inflates a layout, loads the avatar of the stored user, and wires
 * each row to open a screen, share an invitation, switch the host's tab or log out. Every time the
 * fragment resumes, it refetches the user's trade, shipment and balance figures and writes them
 * into three text views. The avatar, the logout call and the refresh all read the user from
 * BaseApplication through `!!`, so they need a logged-in user. The avatar and tab handlers cast
 * the host to MyActivity, so only that host fits them.
 */
package npay.npay.yinmengyuan.fragment.fragment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import cn.sharesdk.onekeyshare.OnekeyShare

import com.facebook.drawee.view.SimpleDraweeView
import com.fenroren.myteacher.activity.activity.YongHuXieYiActivity
import com.fenroren.zhwlqsj.R
import com.fenroren.zhwlqsj.activity.activity.AboutActivity
import com.fenroren.zhwlqsj.activity.activity.ChangePasswordActivity
import com.fenroren.zhwlqsj.activity.activity.FuJinFuWuActivity
import com.fenroren.zhwlqsj.activity.activity.KeFuActivity
import com.fenroren.zhwlqsj.activity.activity.LoginActivity
import com.fenroren.zhwlqsj.activity.activity.MyActivity
import com.fenroren.zhwlqsj.activity.activity.MyInfoActivity
import com.fenroren.zhwlqsj.activity.activity.ShiMingActivity
import com.fenroren.zhwlqsj.activity.activity.YijianActivity
import com.fenroren.zhwlqsj.activity.activity.YueActivity
import com.fenroren.zhwlqsj.activity.bean.ThreeBean
import com.fenroren.zhwlqsj.base.BaseApplication
import com.fenroren.zhwlqsj.base.BaseBean
import com.fenroren.zhwlqsj.config.SHIMINGNAME
import com.fenroren.zhwlqsj.utils.SPUtils
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.mapper.FragmentMapper
import npay.npay.yinmengyuan.mapper.UserMapper

class DFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned by the superclass is ignored. The layout is inflated with attachToRoot
        // set to false because the fragment manager adds the returned view to the container
        // itself.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_d, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The avatar URL is a fixed host prefix joined to the stored user's avatar path. If there
        // is no context or no user, the `!!` throws here before any listener is wired.
        requireView().findViewById<SimpleDraweeView>(R.id.head_img).setImageURI("http://www.freight-app.example/"+ BaseApplication.getUser(context!!)!!.avatar)
        // A tap forwards a camera and storage permission request to MyActivity with code 111. A
        // host of any other type makes the cast throw a ClassCastException.
        requireView().findViewById<SimpleDraweeView>(R.id.head_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val myActivity = activity as MyActivity
                myActivity.getPermissions(111,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        })
        // The rows lin1 to lin9 (except lin7) and the fujin link each start one activity by class,
        // with no extras.
        requireView().findViewById<LinearLayout>(R.id.lin1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val inn = Intent(context, YueActivity::class.java)
                startActivity(inn)
            }
        })
        requireView().findViewById<LinearLayout>(R.id.lin2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val inn = Intent(context, MyInfoActivity::class.java)
                startActivity(inn)
            }
        })
        requireView().findViewById<LinearLayout>(R.id.lin3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val inn = Intent(context, ChangePasswordActivity::class.java)
                startActivity(inn)
            }
        })
        requireView().findViewById<LinearLayout>(R.id.lin4).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val inn = Intent(context, ShiMingActivity::class.java)
                startActivity(inn)
            }
        })
        requireView().findViewById<LinearLayout>(R.id.lin5).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val inn = Intent(context, KeFuActivity::class.java)
                startActivity(inn)

            }
        })
        requireView().findViewById<LinearLayout>(R.id.lin6).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val inn = Intent(context, AboutActivity::class.java)
                startActivity(inn)
            }
        })
        requireView().findViewById<LinearLayout>(R.id.lin7).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {

                // A new share sheet is built on each click. Its text puts the value saved under
                // SHIMINGNAME (an empty string if none is saved) in front of a fixed invitation
                // sentence, and it sets a fixed link and image.
                val oks = OnekeyShare()
                //关闭sso授权
                oks.disableSSOWhenAuthorize();
                oks.setText(SPUtils.getString(context, SHIMINGNAME,"")+"邀请您使用快运帮司机端。快运帮司机版，快速找货，维修，招募，掌握最新货源信息。");
                oks.setUrl("http://www.freight-app.example/index.php?s=/Driver/Down/Down");
                oks.setImageUrl("http://www.freight-app.example/uploadfile/Card/si.png")

                // 启动分享GUI
                oks.show(context);
            }
        })
        requireView().findViewById<LinearLayout>(R.id.lin8).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val inn = Intent(context, YijianActivity::class.java)
                startActivity(inn)
            }
        })
        requireView().findViewById<LinearLayout>(R.id.lin9).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val inn = Intent(context, YongHuXieYiActivity::class.java)
                startActivity(inn)
            }
        })

        requireView().findViewById<TextView>(R.id.fujin).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                val inn = Intent(context, FuJinFuWuActivity::class.java)
                startActivity(inn)
            }
        })
        requireView().findViewById<TextView>(R.id.baoxian).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                // This entry opens no screen and only shows a short toast.
                Toast.makeText(context,"敬请期待",Toast.LENGTH_SHORT).show()
            }
        })
        requireView().findViewById<TextView>(R.id.shequ).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                val myActivity = activity as MyActivity
                // Instead of starting an activity, this switches the host's tab strip to index 3,
                // so it relies on the host having at least four tabs.
                myActivity.slidingtabscurrentTab(3)
            }
        })
        requireView().findViewById<TextView>(R.id.out_btn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                // Logout first sends the stored token to the server. Only the success callback
                // clears the user, finishes the host and opens login, so a failed request leaves
                // the user stored and the screen as it was.
                UserMapper.loginout(BaseApplication.getUser(context!!)!!.user_token,object : OkGoStringCallBack<BaseBean>(context!!, BaseBean::class.java,false){
                    override fun onSuccess2Bean(bean: BaseBean) {
                        // The stored user is set to null before the host finishes and
                        // LoginActivity starts.
                        BaseApplication.setUser(context!!,null)

                        (activity as MyActivity).finish()
                        val inn = Intent(context, LoginActivity::class.java)
                        startActivity(inn)
                    }
                })

            }
        })
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not once in onViewCreated, so figures changed in screens
        // opened from here, such as the balance page, show up when the user comes back.
        FragmentMapper.getMyInfo(BaseApplication.getUser(context!!)!!.user_token,object : OkGoStringCallBack<ThreeBean>(context!!, ThreeBean::class.java,false){
            override fun onSuccess2Bean(bean: ThreeBean) {
                // An answer that comes after the view is gone has nothing to fill.
                if (view == null) return
                // Each count goes on a second line under its label through "\n". For example, a
                // trade value of 5 shows the label, a line break, then 5. The money value is
                // followed by a fixed unit suffix instead of a line break.
                requireView().findViewById<TextView>(R.id.jiaoyi).setText("交易\n"+bean.data.trade)
                requireView().findViewById<TextView>(R.id.fahuo).setText("发货\n"+bean.data.carOrder)
                requireView().findViewById<TextView>(R.id.yue).setText(bean.data.money+"元")
            }
        })

    }

}
