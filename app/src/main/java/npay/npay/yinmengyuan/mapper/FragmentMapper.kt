/*
 * Wraps the driver-side route, transport-order, service and profile requests as asynchronous form
 * POSTs. Every call except none carries the user_token that identifies the caller. The object
 * holds no state: each method builds one request, attaches its arguments as string fields and
 * hands the reply to the OkGo callback. Paged lists take page as text and keep no cursor.
 * Route-scoped calls take a route_id that must come from an earlier server reply.
 */
package npay.npay.yinmengyuan.mapper

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback

object FragmentMapper {
    fun addRoute(user_token:String,beginaddress:String,endaddress:String,car_type:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Route/addRoute")
                .params("user_token", user_token)
                .params("beginaddress",beginaddress)
                .params("endaddress",endaddress)
                .params("car_type",car_type)
                .execute(callback)
    }

    fun getRouteList(user_token:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Route/getRouteList")
                .params("user_token", user_token)
                .execute(callback)
    }

    /**
     * is_push is passed through unchecked, so whatever text the caller gives becomes the form
     * value.
     */
    fun updatePush(user_token:String,is_push:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Route/updatePush")
                .params("user_token", user_token)
                .params("is_push",is_push)
                .execute(callback)
    }

    fun getMyIsRed(user_token:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Transport/getMyIsRed")
                .params("user_token", user_token)
                .execute(callback)
    }

    fun getMyInfo(user_token:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/My/getMyInfo")
                .params("user_token",user_token)
                .execute(callback)
    }

    /**
     * Paged search where page is a string, so the caller formats the number itself, e.g. "1" for
     * the first page. No paging state is kept here, so fetching the next page needs a new call
     * with "2".
     */
    fun getAllCarOrderList(user_token:String,beginaddress:String,endaddress:String,car_type:String,page:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Transport/getAllCarOrderList")
                .params("user_token",user_token)
                .params("beginaddress",beginaddress)
                .params("endaddress",endaddress)
                .params("car_type",car_type)
                .params("page", page)
                .execute(callback)
    }

    /**
     * Same paging contract as getAllCarOrderList, but scoped by route_id instead of the begin and
     * end addresses.
     */
    fun getRouteAllCarOrderList(user_token: String,route_id:String,car_type:String,page: String, callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Route/getRouteAllCarOrderList")
                .params("user_token",user_token)
                .params("route_id",route_id)
                .params("car_type",car_type)
                .params("page", page)
                .execute(callback)
    }

    /**
     * lon and lat are sent as the caller's strings with no rounding or range check, so any
     * precision formatting must happen before the call.
     */
    fun getServiceList(user_token: String,lon:String,lat:String,page: String,service_area: String,service_type: String, callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Service/getServiceList")
                .params("user_token",user_token)
                .params("lon",lon)
                .params("lat",lat)
                .params("page", page)
                .params("service_area", service_area)
                .params("service_type", service_type)
                .execute(callback)
    }

    /**
     * Unlike getAllCarOrderList, the address filters are always sent empty and car_type is always
     * the literal text "[]". Only page and type vary between calls.
     */
    fun getTransportList(user_token: String,page: String ,type:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Transport/getTransportList")
                .params("user_token",user_token)
                .params("beginaddress","")
                .params("endaddress","")
                .params("car_type","[]")
                .params("page", page)
                .params("type", type)
                .execute(callback)
    }

    fun getCarOrderInfo(user_token: String,order_id:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Transport/getCarOrderInfo")
                .params("user_token",user_token)
                .params("order_id",order_id)
                .execute(callback)
    }

    fun getCargoUserInfo(user_token: String,user_id:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Transport/getCargoUserInfo")
                .params("user_token",user_token)
                .params("user_id",user_id)
                .execute(callback)
    }

    /**
     * address is one free-text field here, unlike the begin and end pair used by the order
     * queries.
     */
    fun getAreaserviceList(user_token: String,address:String,areaservice_type:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Areaservice/getAreaserviceList")
                .params("user_token",user_token)
                .params("address",address)
                .params("areaservice_type",areaservice_type)
                .execute(callback)
    }

    /**
     * Deletes the route named by route_id; the outcome, including any refusal, arrives only
     * through the callback.
     */
    fun delRoute(user_token: String,route_id:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Route/delRoute")
                .params("user_token",user_token)
                .params("route_id",route_id)
                .execute(callback)
    }
}
