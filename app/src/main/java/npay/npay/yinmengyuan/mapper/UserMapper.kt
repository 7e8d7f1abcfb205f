/*
 * Wraps each driver-side server action in one call that builds an OkGo form POST to a single
 * script, picks the action through the s query parameter, and hands the raw response text to the
 * caller's Callback<String>. No state is kept between calls, so the caller supplies the token, ids
 * and field values every time, and parsing the reply is left to the callback. Because execute with
 * a callback runs the request asynchronously, every method returns before the server answers, and
 * two calls made back to back may complete in either order.
 */
package npay.npay.yinmengyuan.mapper

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback

/**
 * As a Kotlin object it is one shared instance with no fields, so any screen can call its methods
 * without setup; timeouts, headers and similar behavior come only from OkGo's global
 * configuration.
 */
object UserMapper {
    // 登录
    fun login(user_tel: String, password: String, callback: Callback<String>) {
        // Sends the phone number and password as plain form fields, with no encoding beyond OkGo's
        // form encoding; later calls identify the user by a user_token parameter instead of these
        // fields.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/Login/login")
                .params("user_tel", user_tel)
                .params("password", password)
                .execute(callback)
    }

    // 发送验证码
    fun sendVaild(user_tel: String, callback: Callback<String>) {
        // Only the phone number is posted; register and findPwd each take a separate code argument
        // and post it as the code field.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/Login/sendVaild")
                .params("user_tel", user_tel)
                .execute(callback)
    }

    // 注册
    fun register(user_tel: String, code: String, password: String, password1: String, callback: Callback<String>) {
        // Both password and password1 are posted unchanged, so any check that they match is not
        // made here.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/Login/register")
                .params("user_tel", user_tel)
                .params("code", code)
                .params("password", password)
                .params("password1", password1)
                .execute(callback)
    }

    // 找回密码
    fun findPwd(user_tel: String, code: String, password: String, password1: String, callback: Callback<String>) {
        // Posts exactly the same four fields as register, so the two calls are told apart only by
        // the action name in the s parameter.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/Login/findPwd")
                .params("user_tel", user_tel)
                .params("code", code)
                .params("password", password)
                .params("password1", password1)
                .execute(callback)
    }

    // 修改密码
    fun updateMyPwd(user_token: String, oldpwd: String, newpwd: String, newpwd1: String, callback: Callback<String>) {
        // Unlike the Login-route calls, it identifies the user by user_token rather than phone
        // number, and posts oldpwd, newpwd and newpwd1 exactly as given.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/My/updateMyPwd")
                .params("user_token", user_token)
                .params("oldpwd", oldpwd)
                .params("newpwd", newpwd)
                .params("newpwd1", newpwd1)
                .execute(callback)
    }

    // 消息列表
    fun getMessageList(user_token: String, page: String, callback: Callback<String>) {
        // page is a String, so the caller converts the page number itself, for example passing "1"
        // for the first page; the value is posted as typed.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/My/getMessageList")
                .params("user_token", user_token)
                .params("page", page)
                .execute(callback)
    }

    // 消息详情
    fun getMessageInfo(user_token: String, id: String, callback: Callback<String>) {
        // The id is posted together with the token, and no check is made here that either one is
        // non-empty.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/My/getMessageInfo")
                .params("user_token", user_token)
                .params("id", id)
                .execute(callback)
    }

    // 启动聊天
    fun openChat(fromUserId: String, toUserId: String, callback: Callback<String>) {
        // Identifies both chat parties by user id and sends no user_token, so the request carries
        // only the two ids given.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/Chat/openChat")
                .params("fromUserId", fromUserId)
                .params("toUserId", toUserId)
                .execute(callback)
    }

    // 发送聊天
    fun postChat(fromUserId: String, toUserId: String, content: String, callback: Callback<String>) {
        // Sends the same id pair as openChat plus the message text; content is posted as a form
        // field, so OkGo encodes spaces and special characters.
        OkGo.post<String>("http://api.example//index.php?s=/Driver/Chat/postChat")
                .params("fromUserId", fromUserId)
                .params("toUserId", toUserId)
                .params("content", content)
                .execute(callback)
    }

    // 获取个人信息
    fun getMyBasicInfo(user_token: String, callback: Callback<String>) {
        // Only the token is sent; getMyAllCash, getAllPrice, getCardInfo, updateIsIos, loginout
        // and getIsCard share this one-field shape and differ only in the route.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/My/getMyBasicInfo")
                .params("user_token", user_token)
                .execute(callback)
    }

    // 获取全部资金
    fun getMyAllCash(user_token: String, callback: Callback<String>) {
        // Shares the Cash route prefix with getAllPrice; the reply is passed to the callback
        // unparsed.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/Cash/getMyAllCash")
                .params("user_token", user_token)
                .execute(callback)
    }

    // 提交支付金额
    fun postPayCash(user_token: String, pay_type: String, paycash: String, callback: Callback<String>) {
        // paycash is a String, so the amount keeps whatever format the caller gives, such as
        // "10.00", and pay_type is posted unchanged.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/Pay/postPayCash")
                .params("user_token", user_token)
                .params("pay_type", pay_type)
                .params("paycash", paycash)
                .execute(callback)
    }

    // 获取全部价格
    fun getAllPrice(user_token: String, callback: Callback<String>) {
        // Posts only the token to the Cash route; nothing here parses the returned prices.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/Cash/getAllPrice")
                .params("user_token", user_token)
                .execute(callback)
    }

    // 申请订单
    fun postMyTransport(user_token: String, order_id: String, callback: Callback<String>) {
        // Each call pairs the token with one order_id, so applying for several orders takes one
        // request per order.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/Transport/postMyTransport")
                .params("user_token", user_token)
                .params("order_id", order_id)
                .execute(callback)
    }

    // 获取证件信息
    fun getCardInfo(user_token: String, callback: Callback<String>) {
        // Posts to the same My route as postCardInfo, but sends only the token.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/My/getCardInfo")
                .params("user_token", user_token)
                .execute(callback)
    }

    // 提交证件信息
    fun postCardInfo(user_token: String, card_name: String, card_num: String, card_just: String, card_back: String,
                     driver_license_just: String, driver_license_back: String, run_license_just: String,
                     run_license_back: String, car_number: String, car_type: String, callback: Callback<String>) {
        // All eleven fields are strings, so the card and license values ending in just and back
        // are posted as text and this method attaches no file.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/My/postCardInfo")
                .params("user_token", user_token)
                .params("card_name", card_name)
                .params("card_num", card_num)
                .params("card_just", card_just)
                .params("card_back", card_back)
                .params("driver_license_just", driver_license_just)
                .params("driver_license_back", driver_license_back)
                .params("run_license_just", run_license_just)
                .params("run_license_back", run_license_back)
                .params("car_number", car_number)
                .params("car_type", car_type)
                .execute(callback)
    }

    // 上传车照
    fun upCarPic(user_token: String, pic_list: String, callback: Callback<String>) {
        // pic_list is a single String, so several pictures must be combined into one value by the
        // caller before the call.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/My/upCarPic")
                .params("user_token", user_token)
                .params("pic_list", pic_list)
                .execute(callback)
    }

    // 更新 isIos 标记
    fun updateIsIos(user_token: String, callback: Callback<String>) {
        // The request carries only the token and no value for the flag itself.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/Login/updateIsIos")
                .params("user_token", user_token)
                .execute(callback)
    }

    // 退出登录
    fun loginout(user_token: String, callback: Callback<String>) {
        // Nothing in this object holds the token, so no local state is cleared here; the callback
        // receives the server's reply.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/Login/loginout")
                .params("user_token", user_token)
                .execute(callback)
    }

    // 查询 isCard 状态
    fun getIsCard(user_token: String, callback: Callback<String>) {
        // Posts only the token to the My route; the reply reaches the callback as raw text.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/My/getIsCard")
                .params("user_token", user_token)
                .execute(callback)
    }

    // 意见建议
    fun postAsk(user_token: String, ask_content: String, callback: Callback<String>) {
        // ask_content is posted as given, so an empty string is sent as-is with no check here.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/My/postAsk")
                .params("user_token", user_token)
                .params("ask_content", ask_content)
                .execute(callback)
    }

    // 添加区域服务
    fun addAreaservice(user_token: String, areaservice_area: String, areaservice_type: String,
                       areaservice_company: String, areaservice_company_address: String, areaservice_tel: String,
                       areaservice_work: String, areaservice_content: String, areaservice_table: String,
                       areaservice_img: String, areaservice_one_img: String, callback: Callback<String>) {
        // Posts eleven named fields, the same set as editAreaservice minus areaservice_id, so
        // adding a field means changing both methods.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/Areaservice/addAreaservice")
                .params("user_token", user_token)
                .params("areaservice_area", areaservice_area)
                .params("areaservice_type", areaservice_type)
                .params("areaservice_company", areaservice_company)
                .params("areaservice_company_address", areaservice_company_address)
                .params("areaservice_tel", areaservice_tel)
                .params("areaservice_work", areaservice_work)
                .params("areaservice_content", areaservice_content)
                .params("areaservice_table", areaservice_table)
                .params("areaservice_img", areaservice_img)
                .params("areaservice_one_img", areaservice_one_img)
                .execute(callback)
    }

    // 编辑区域服务
    fun editAreaservice(user_token: String, areaservice_id: String, areaservice_area: String,
                        areaservice_type: String, areaservice_company: String, areaservice_company_address: String,
                        areaservice_tel: String, areaservice_work: String, areaservice_content: String,
                        areaservice_table: String, areaservice_img: String, areaservice_one_img: String,
                        callback: Callback<String>) {
        // areaservice_id selects the record, and every other field is a required non-null String,
        // so the caller must resend unchanged values along with the edited ones.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/Areaservice/editAreaservice")
                .params("user_token", user_token)
                .params("areaservice_id", areaservice_id)
                .params("areaservice_area", areaservice_area)
                .params("areaservice_type", areaservice_type)
                .params("areaservice_company", areaservice_company)
                .params("areaservice_company_address", areaservice_company_address)
                .params("areaservice_tel", areaservice_tel)
                .params("areaservice_work", areaservice_work)
                .params("areaservice_content", areaservice_content)
                .params("areaservice_table", areaservice_table)
                .params("areaservice_img", areaservice_img)
                .params("areaservice_one_img", areaservice_one_img)
                .execute(callback)
    }

    // 获取区域服务
    fun getAreaserviceInfo(areaservice_id: String, callback: Callback<String>) {
        // Sends only areaservice_id, with no user_token and no chat ids.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/Areaservice/getAreaserviceInfo")
                .params("areaservice_id", areaservice_id)
                .execute(callback)
    }

    // 删除区域服务
    fun delAreaservice(user_token: String, areaservice_id: String, callback: Callback<String>) {
        // Pairs the token with areaservice_id, unlike getAreaserviceInfo, which sends the id
        // alone.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/Areaservice/delAreaservice")
                .params("user_token", user_token)
                .params("areaservice_id", areaservice_id)
                .execute(callback)
    }

    // 添加服务
    fun addService(user_token: String, service_area: String, service_type: String,  service_name: String,
                   service_address: String, service_work: String, service_tel: String, service_image: String,
                   callback: Callback<String>) {
        // Uses the separate Service route and service_ field names rather than the Areaservice
        // ones; service_image is a String like the other image fields, so no file is attached.
        OkGo.post<String>("http://api.example/index.php?s=/Driver/Service/addService")
                .params("user_token", user_token)
                .params("service_area", service_area)
                .params("service_type", service_type)
                .params("service_name", service_name)
                .params("service_address", service_address)
                .params("service_work", service_work)
                .params("service_tel", service_tel)
                .params("service_image", service_image)
                .execute(callback)
    }
}
