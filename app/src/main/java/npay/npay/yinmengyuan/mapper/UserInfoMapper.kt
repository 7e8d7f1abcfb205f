/*
 * Sends the driver's order-agreement and order-status requests, each as one asynchronous form POST
 * keyed by user_token and order_id. The object keeps no record of an order's state, so nothing
 * here enforces the order in which these calls are made. Each call's outcome arrives only through
 * its callback.
 */
package npay.npay.yinmengyuan.mapper

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback

object UserInfoMapper {
    /**
     * Reads the agreement for order_id; the reply is not cached here, so every call hits the
     * server again.
     */
    fun getProtocolInfo(user_token:String,order_id:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Transport/getProtocolInfo")
                .params("user_token",user_token)
                .params("order_id",order_id)
                .execute(callback)
    }
    /**
     * deposit_cost and order_price are sent as the caller's strings, so a value such as "200.00"
     * reaches the server exactly as typed, with no numeric parsing or rounding here.
     */
    fun postProtocol(user_token:String,order_id:String,deposit_cost:String,order_price:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Transport/postProtocol")
                .params("user_token",user_token)
                .params("order_id",order_id)
                .params("deposit_cost",deposit_cost)
                .params("order_price",order_price)
                .execute(callback)
    }

    fun delCargoProtocol(user_token:String,order_id:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Transport/delCargoProtocol")
                .params("user_token",user_token)
                .params("order_id",order_id)
                .execute(callback)
    }

    fun postSureProtocol(user_token:String,order_id:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Transport/postSureProtocol")
                .params("user_token",user_token)
                .params("order_id",order_id)
                .execute(callback)
    }

    /**
     * Carries the same two fields as updateCarOrderStatus, and only the endpoint distinguishes
     * them. Swapping the two methods would still compile and send well-formed requests.
     */
    fun postCarOrderStatus(user_token:String,order_id:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Transport/postCarOrderStatus")
                .params("user_token",user_token)
                .params("order_id",order_id)
                .execute(callback)
    }

    fun updateCarOrderStatus(user_token:String,order_id:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Transport/updateCarOrderStatus")
                .params("user_token",user_token)
                .params("order_id",order_id)
                .execute(callback)
    }

    /**
     * sum is a string, so a rating of 5 must be passed as "5"; evaluate_content goes out as free
     * text without trimming.
     */
    fun postCarOrderEvaluate(user_token:String,order_id:String,evaluate_content:String,sum:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Transport/postCarOrderEvaluate")
                .params("user_token",user_token)
                .params("order_id",order_id)
                .params("evaluate_content",evaluate_content)
                .params("sum",sum)
                .execute(callback)
    }

    /**
     * Takes the same two fields as postCarOrderCancel below but targets a separate endpoint.
     */
    fun sureCarOrderCancel(user_token:String,order_id:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Transport/sureCarOrderCancel")
                .params("user_token",user_token)
                .params("order_id",order_id)
                .execute(callback)
    }

    /**
     * Sends the same user_token and order_id fields as FragmentMapper.getCarOrderInfo but posts to
     * a different endpoint.
     */
    fun getCarOrderInfo1(user_token:String,order_id:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Transport/getCarOrderInfo1")
                .params("user_token",user_token)
                .params("order_id",order_id)
                .execute(callback)
    }

    // 取消订单
    fun postCarOrderCancel(user_token:String,order_id:String,callback: Callback<String>){
        // Sends only user_token and order_id; no reason or amount accompanies the cancellation.
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Transport/postCarOrderCancel")
                .params("user_token",user_token)
                .params("order_id",order_id)
                .execute(callback)
    }
}
